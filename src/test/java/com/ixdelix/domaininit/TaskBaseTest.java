/*
 * Checks, through SetLogLevel, the behaviour that TaskBase provides: handing the connection
 * settings on to the task defined as sun-appserv-admin, and failing when that task is not defined.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.junit.Test;

public class TaskBaseTest extends AdminJobTestBase {

    private SetLogLevel logLevel() {
        SetLogLevel task = admin(new SetLogLevel());
        task.setCategory("com");
        task.setLevel("FINE");
        return task;
    }

    @Test
    public void onlySetConnectionSettingsAreHandedOn() {
        final List<String> logged = new ArrayList<String>();
        project.addBuildListener(new DefaultLogger() {
            @Override
            public void messageLogged(BuildEvent event) {
                logged.add(event.getMessage());
            }
        });
        SetLogLevel task = logLevel();
        task.setHost("localhost");
        task.setPort(4848);
        task.setSecure(true);
        task.execute();

        assertEquals("--host localhost --port 4848 --secure true "
                + "set server.log-service.module-log-levels.property.com=FINE", logged.get(logged.size() - 1));
    }

    @Test(expected = BuildException.class)
    public void noAdminTaskDefinedFails() {
        // A bare Project has no sun-appserv-admin definition, so the admin command cannot be run.
        Project bare = new Project();
        bare.init();
        SetLogLevel task = logLevel();
        task.setProject(bare);
        task.execute();
    }
}
