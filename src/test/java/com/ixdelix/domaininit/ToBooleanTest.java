/*
 * Checks that ToBoolean sets a property that is not yet set to false, and leaves a property that
 * is already set alone. Here that is yes, which is not turned into a boolean.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import org.apache.tools.ant.Project;
import org.junit.Test;

public class ToBooleanTest {

    @Test
    public void onlyAnUnsetPropertyBecomesFalse() {
        Project project = new Project();
        project.init();
        project.setProperty("set", "yes");
        for (String name : new String[] {"unset", "set"}) {
            ToBoolean task = new ToBoolean();
            task.setProject(project);
            task.setProperty(name);
            task.execute();
        }
        assertEquals("false", project.getProperty("unset"));
        assertEquals("yes", project.getProperty("set"));
    }
}
