/*
 * Checks that SetObjectAttribute escapes dots in the value but not in the attribute name. So 1.5
 * is sent as 1\\.5, while server.http.ratio stays as given.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class SetObjectAttributeTest extends AdminJobTestBase {

    @Test
    public void onlyValueDotsAreEscaped() throws Exception {
        SetObjectAttribute task = admin(new SetObjectAttribute());
        task.setAttributename("server.http.ratio");
        task.setValue("1.5");
        task.execute();

        assertEquals(Collections.singletonList("set server.http.ratio=1\\\\.5"), sent());
    }
}
