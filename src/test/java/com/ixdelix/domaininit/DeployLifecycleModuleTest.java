/*
 * Checks that DeployLifecycleModule sends one create-lifecycle-module with its options in a fixed
 * order and the module name last.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class DeployLifecycleModuleTest extends AdminJobTestBase {

    @Test
    public void createdOnce() throws Exception {
        DeployLifecycleModule task = admin(new DeployLifecycleModule());
        task.setName("startup");
        task.setClassname("com.example.Startup");
        task.setLoadorder(100);
        task.setDescriptiontext("Starts");
        task.setTarget("server");
        task.execute();
        // The second run must send nothing, since the expected list holds a single line.
        task.execute();

        assertEquals(Collections.singletonList("create-lifecycle-module --classname \"com.example.Startup\" "
                + "--loadorder 100 --description \"Starts\" --target \"server\" startup"), sent());
    }
}
