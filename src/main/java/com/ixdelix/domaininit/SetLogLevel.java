/*
 * Ant task that sets the log level of one logging category in the server configuration. It does
 * this with an admin "set" command on the module-log-levels property path, run through the
 * TaskBase delegate. Like CreateConnectionPool, it runs only when ifdefined is absent or names a
 * property whose value reads as true.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.BuildException;

public class SetLogLevel extends TaskBase {

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

            // The Java literal "\\\\." stands for two backslashes and a dot, so "javax.enterprise"
            // becomes "javax\\.enterprise". The dotted name in the command also uses dots to
            // separate its parts.
            String cat = category.replace(".", "\\\\.");

            final AdminTask delegate  = createAdminTask();

            // For example, category "a.b" with level "FINE" gives: set
            // server.log-service.module-log-levels.property.a\\.b=FINE
            final String command = "set server.log-service.module-log-levels.property." + cat + "=" + level;
            delegate.setCommand(command);

            delegate.execute();

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    private String category;
    private String level;
    private String ifdefined;
}
