/*
 * Ant task that makes sure a connector connection pool exists, together with up to two connector
 * resources (JNDI names) bound to it. Each object is handled in two steps: a list command runs
 * through TaskBase.executeWithCapture, and its output lines are compared with the wanted name. A
 * create command runs only when no line matches, so rerunning the task on a configured server
 * changes nothing. The pool is handled before the resources because each create-connector-resource
 * names the pool with --poolname. The ifdefined gate, the admin delegate and error wrapping follow
 * the same pattern as the other tasks in this package.
 */
package com.ixdelix.domaininit;

import org.apache.tools.ant.BuildException;

public class CreateConnectionPool extends TaskBase {

    public String getIfdefined() {
        return ifdefined;
    }

    public void setIfdefined(String ifdefined) {
        this.ifdefined = ifdefined;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getConnectiondefinition() {
        return connectiondefinition;
    }

    public void setConnectiondefinition(String connectiondefinition) {
        this.connectiondefinition = connectiondefinition;
    }


    public boolean isFailconnection() {
        return failconnection;
    }

    public void setFailconnection(boolean failconnection) {
        this.failconnection = failconnection;
    }

    public int getIdletimeout() {
        return idletimeout;
    }

    public void setIdletimeout(int idletimeout) {
        this.idletimeout = idletimeout;
    }

    public boolean isIsconnectvalidatereq() {
        return isconnectvalidatereq;
    }

    public void setIsconnectvalidatereq(boolean isconnectvalidatereq) {
        this.isconnectvalidatereq = isconnectvalidatereq;
    }

    public String getJndiname() {
        return jndiname;
    }

    public String getSecondjndiname() {
        return secondjndiname;
    }

    public String getSecondjnditext() {
        return secondjnditext;
    }

    public void setSecondjnditext(String secondjnditext) {
        this.secondjnditext = secondjnditext;
    }

    public void setSecondjndiname(String secondjndiname) {
        this.secondjndiname = secondjndiname;
    }

    public void setJndiname(String jndiname) {
        this.jndiname = jndiname;
    }


    public int getMaxpoolsize() {
        return maxpoolsize;
    }

    public void setMaxpoolsize(int maxpoolsize) {
        this.maxpoolsize = maxpoolsize;
    }

    public int getMaxwait() {
        return maxwait;
    }

    public void setMaxwait(int maxwait) {
        this.maxwait = maxwait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoolresize() {
        return poolresize;
    }

    public void setPoolresize(int poolresize) {
        this.poolresize = poolresize;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getRaname() {
        return raname;
    }

    public void setRaname(String raname) {
        this.raname = raname;
    }

    public int getSteadypoolsize() {
        return steadypoolsize;
    }

    public void setSteadypoolsize(int steadypoolsize) {
        this.steadypoolsize = steadypoolsize;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTransactionsupport() {
        return transactionsupport;
    }

    public void setTransactionsupport(String transactionsupport) {
        this.transactionsupport = transactionsupport;
    }


    @Override
    public void execute()
            throws BuildException {

        // The task is skipped unless the named property holds a value that Boolean.valueOf reads
        // as true, meaning "true" in any case; a value such as "yes" or "1" counts as false. If
        // ifdefined is null the task always runs.
        if (getIfdefined() != null && !(getProject().getProperty(getIfdefined()) != null && Boolean.valueOf(getProject().getProperty(getIfdefined())))) {
            System.out.println("ifdefined=\"" + getIfdefined() + "\" not defined; skipping this command");
            return;
        }

        try {

            /**
             * Check for existence
             */
            boolean alreadyExists = false;
            {
                // A fresh delegate is created for every admin command, so settings from one
                // command never carry into the next.
                final AdminTask delegate = createAdminTask();

                final String command = "list-connector-connection-pools ";
                delegate.setCommand(command);

                // executeWithCapture returns the trimmed, non-blank lines printed by the list
                // command; only a line equal to the whole pool name counts as a match.
                for (String s : executeWithCapture(delegate.xxxgetTarget())) {
                    if (s.equals(getName())) {
                        alreadyExists = true;
                        System.out.println("Already there: " + s);
                        break;
                    }
                }

            }

            if (!alreadyExists) {

                final AdminTask delegate = createAdminTask();

                // Every numeric and boolean option is always sent, so any attribute left unset
                // goes out as 0 or false. Only raname and the description are quoted, and the pool
                // name comes last as the operand.
                final String command =
                        "create-connector-connection-pool --steadypoolsize " + steadypoolsize + " "
                                + "--maxpoolsize " + maxpoolsize + " "
                                + "--maxwait "+ maxwait +" "
                                + "--poolresize "+poolresize+" "
                                + "--idletimeout "+idletimeout+" "
                                + "--failconnection="+failconnection+" "
                                + "--raname \"" + raname +"\" "
                                + "--connectiondefinition "+connectiondefinition+" "
                                + "--transactionsupport "+transactionsupport+" "
                                + "--isconnectvalidatereq="+isconnectvalidatereq+" "
                                + "--description \"" + text + "\" "
                                + "--property "+property+" "
                                + name;


                delegate.setCommand(command);

                delegate.execute();
            }


            /**
             * Jndi name
             */

            final String jndinames[] = {jndiname, secondjndiname};


            // The primary JNDI name is handled before the secondary one, and a null entry is
            // skipped. The resource list is read again on each pass, so if both names are equal
            // the second pass finds the resource just created and skips it.
            for (String j : jndinames) {

                if (j != null) {

                    /**
                     *
                     * Check for existence
                     */
                    alreadyExists = false;

                    {
                        final AdminTask delegate = createAdminTask();

                        // Lists the resources on the `target` field, the same target that the
                        // create command below passes with --target.
                        final String command = "list-connector-resources " + target;
                        delegate.setCommand(command);

                        for (String s : executeWithCapture(delegate.xxxgetTarget())) {
                            if (s.equals(j)) {
                                alreadyExists = true;
                                System.out.println("Already there: " + s);
                                break;
                            }
                        }

                    }
                    /**
                     * done checking
                     */

                    if (!alreadyExists) {


                        final AdminTask delegate = createAdminTask();

                        // The description is `text` for the primary JNDI name and `secondjnditext`
                        // for the secondary one; every value in the command except the option
                        // names is quoted.
                        final String command =
                                "create-connector-resource --target \"" + getTarget() + "\" "
                                        + "--poolname \"" + name + "\" "
                                        + "--description \"" + (j.equals(jndiname) ? text : secondjnditext) + "\" "
                                        + "\"" + j + "\"";
                        delegate.setCommand(command);

                        delegate.execute();

                    } // !alreadyExists
                } // if j!=null
            }

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }


    /**
     * Pool sizing and timing values, each sent as-is in the create command; any left unset is sent
     * as 0.
     */
    private int steadypoolsize;
    private int maxpoolsize;
    private int maxwait;
    private int poolresize;
    private int idletimeout;
    private boolean failconnection;
    private String raname;
    private String connectiondefinition;
    private String transactionsupport;
    private boolean isconnectvalidatereq;
    private String text;
    private String property;
    /**
     * Primary and optional secondary JNDI names for connector resources that point at the pool
     * `name`; a null name creates no resource.
     */
    private String jndiname;
    private String secondjndiname;
    private String secondjnditext;
    private String name;
    private String ifdefined;
    private String target;
}
