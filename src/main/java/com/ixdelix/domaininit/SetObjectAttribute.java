/*
 * Ant task that runs an admin "set" command to assign a value to a configuration attribute given
 * by its dotted name. It is gated by ifdefined in the same way as SetLogLevel and
 * CreateConnectionPool, and it runs through the TaskBase delegate.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.BuildException;

public class SetObjectAttribute extends TaskBase {

    public String getAttributename() {
        return attributename;
    }

    public void setAttributename(String attributename) {
        this.attributename = attributename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIfdefined() {
        return ifdefined;
    }

    public void setIfdefined(String ifdefined) {
        this.ifdefined = ifdefined;
    }


    @Override
    public void execute()
            throws BuildException {

        if (getIfdefined() != null && !(getProject().getProperty(getIfdefined()) != null && Boolean.valueOf(getProject().getProperty(getIfdefined())))) {
            System.out.println("ifdefined=\"" + getIfdefined() + "\" not defined; skipping this command");
            return;
        }

        try {

            // Only the value is escaped, not the attribute name: each dot becomes two backslashes
            // and a dot, so "1.5" becomes "1\\.5".
            String val = value.replace(".", "\\\\.");

            final AdminTask delegate  = createAdminTask();

            // For example, attributename "server.x.y" with value "1.5" gives: set server.x.y=1\\.5
            final String command = "set " + attributename + "=" + val;
            delegate.setCommand(command);

            delegate.execute();

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    private String attributename;
    private String value;
    private String ifdefined;
}
