/*
 * Ant task that gives the named property the value "false" when it has no value, and leaves any
 * existing value untouched.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.Task;

public class ToBoolean extends Task
{
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void execute() {
        final String v = getProject().getProperty(getProperty());
        // Only a missing property is changed; an existing value such as "" or "no" is kept as it
        // is.
        if (v == null) {
             getProject().setProperty(getProperty(), "false");
        }
    }

    private String property;
}
