/*
 * Ant task that runs the admin command create-application-ref for the application `name` on
 * `target`, through the admin task delegate built by TaskBase.createAdminTask. It runs only when
 * the project property named by ifdefined is set; otherwise it prints a skip message and does
 * nothing.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.BuildException;

public class CreateApplicationRef extends TaskBase {


    public String getIfdefined() {
        return ifdefined;
    }

    public void setIfdefined(String ifdefined) {
        this.ifdefined = ifdefined;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public void execute()
            throws BuildException {

        // Proceeds only when ifdefined is given, is not an unexpanded "${...}" reference, and
        // names a property that has any value, even "false". A null ifdefined therefore skips the
        // command, whereas the other tasks run it.
        if (getIfdefined() != null && !getIfdefined().startsWith("${") && getProject().getProperty(getIfdefined()) != null) {

            try {

                final AdminTask delegate = createAdminTask();

                // The target is wrapped in quotes but the application name is passed bare.
                final String command = "create-application-ref --target \"" + getTarget() + "\" " + getName();
                delegate.setCommand(command);

                delegate.execute();

            } catch (Exception ex) {
                throw new BuildException(ex);
            }
        } else {
            System.out.println(getIfdefined() + " not defined; skipping this command");
        }
    }


    private String name;
    private String target;
    private String ifdefined;
}
