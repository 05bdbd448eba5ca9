package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class CreateApplicationRefTest extends AdminJobTestBase {

    private void ref(String ifdefined) {
        CreateApplicationRef task = admin(new CreateApplicationRef());
        task.setName("orders");
        task.setTarget("server");
        task.setIfdefined(ifdefined);
        task.execute();
    }

    @Test
    public void runsOnlyWhenIfdefinedNamesASetProperty() throws Exception {
        // Only a property whose name is the literal text ${app.deployed} is set here; app.deployed
        // itself stays unset for the first two calls.
        project.setProperty("${app.deployed}", "true");
        ref("app.deployed");
        ref("${app.deployed}");
        // Any value counts as set, "false" too.
        project.setProperty("app.deployed", "false");
        ref("app.deployed");

        // One line in all, so only one of the three calls may send the command.
        assertEquals(Collections.singletonList("create-application-ref --target \"server\" orders"), sent());
    }
}
