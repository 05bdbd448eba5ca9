/*
 * Ant task that creates a lifecycle module called `name` on `target`, unless that module is
 * already there. It runs list-lifecycle-modules through TaskBase.executeWithCapture and looks for
 * an output line equal to the name. Only if none matches does it run create-lifecycle-module with
 * the class name, load order, description and target. Unlike the other tasks here, it has no
 * ifdefined gate, and any failure reaches Ant as a BuildException.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.BuildException;

public class DeployLifecycleModule extends TaskBase {

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDescriptiontext() {
        return descriptiontext;
    }

    public void setDescriptiontext(String descriptiontext) {
        this.descriptiontext = descriptiontext;
    }

    public int getLoadorder() {
        return loadorder;
    }

    public void setLoadorder(int loadorder) {
        this.loadorder = loadorder;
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

        try {

            /**
             * Check for existence
             */
            boolean alreadyExists = false;
            {
                final AdminTask delegate = createAdminTask();

                final String command = "list-lifecycle-modules " + getTarget();
                delegate.setCommand(command);

                // A match needs the whole trimmed output line to equal the module name, so any
                // extra text on the line hides an existing module.
                for (String s : executeWithCapture(delegate.xxxgetTarget())) {
                    if (s.equals(getName())) {
                        alreadyExists = true;
                        System.out.println("Already deployed: " + s);
                        break;
                    }
                }

            }

            if (!alreadyExists) {

                final AdminTask delegate = createAdminTask();

                // The load order is sent as a bare number and is 0 when unset; the class name,
                // description and target are quoted, and the module name is the final bare
                // operand.
                final String command = "create-lifecycle-module --classname \"" + getClassname() + "\" "
                        + "--loadorder " + getLoadorder() + " "
                        + "--description \"" + getDescriptiontext() + "\" "
                        + "--target \"" + getTarget() + "\" " + getName();
                delegate.setCommand(command);

                delegate.execute();
            }


        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }


    private String name;

    private String classname;
    private int loadorder;
    private String descriptiontext;
    private String target;
}
