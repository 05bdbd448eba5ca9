/*
 * Checks that SetLogLevel escapes the category's dots. The Java literal com\\\\.foo is the text
 * com\\.foo, with two backslashes before the dot.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class SetLogLevelTest extends AdminJobTestBase {

    @Test
    public void categoryDotsAreEscaped() throws Exception {
        SetLogLevel task = admin(new SetLogLevel());
        task.setCategory("com.foo");
        task.setLevel("FINE");
        task.execute();

        assertEquals(Collections.singletonList("set server.log-service.module-log-levels.property.com\\\\.foo=FINE"),
                sent());
    }
}
