/*
 * Base class for the tasks that drive the application server's admin Ant task, which is registered
 * in the project as "sun-appserv-admin". It holds the connection attributes shared by every
 * subclass. createAdminTask makes a new instance of that registered task for each call and returns
 * it as an AdminTask, with only the attributes that were set copied across. A subclass then either
 * sets a command and calls execute, or passes xxxgetTarget() to executeWithCapture to read the
 * command's printed output line by line.
 */
package com.ixdelix.domaininit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class TaskBase extends Task {

    public File getAsinstalldir() {
        return asinstalldir;
    }

    public void setAsinstalldir(File asinstalldir) {
        this.asinstalldir = asinstalldir;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordfile() {
        return passwordfile;
    }

    public void setPasswordfile(String passwordfile) {
        this.passwordfile = passwordfile;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean getSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public File getSunonehome() {
        return sunonehome;
    }

    public void setSunonehome(File sunonehome) {
        this.sunonehome = sunonehome;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The name under which the admin task must already be defined in the project; if it is
     * missing, the lookup in createAdminTask yields null and the call throws.
     */
    public final String ADMINCMD = "sun-appserv-admin";

    /**
     * Each call instantiates a new admin task bound to this project, so commands run by one
     * subclass never share state.
     */
    protected AdminTask createAdminTask()
            throws Exception {

        Class c = getProject().getTaskDefinitions().get(ADMINCMD);
        final Task t = (Task) c.newInstance();
        t.setProject(getProject());
        t.setTaskName(ADMINCMD);

        // The AdminTask view of t is produced by Undep.create, using AdminTask's own class loader.
        AdminTask ret = (AdminTask) Undep.create(AdminTask.class, t,
                AdminTask.class.getClassLoader());

        // Only values that were set are forwarded, so the admin task keeps its own defaults for
        // the rest. The port is sent only when it is not -1, and secure is sent only when true, as
        // the string "true".
        if (asinstalldir != null)
            ret.setAsinstalldir(asinstalldir);
        if (host != null)
            ret.setHost(host);
        if (instance != null)
            ret.setInstance(instance);
        if (password != null)
            ret.setPassword(password);
        if (passwordfile != null)
            ret.setPasswordfile(passwordfile);
        if (port != -1)
            ret.setPort(port);
        if (secure)
            ret.setSecure("true");
        if (sunonehome != null)
            ret.setSunonehome(sunonehome);
        if (user != null)
            ret.setUser(user);

        return ret;
    }

    /**
     * The calls the subclasses make on the admin task; xxxgetTarget returns the Task that is
     * passed to executeWithCapture.
     */
    public static interface AdminTask {
        void setCommand(String s);

        void setAsinstalldir(File asinstalldir);

        void setHost(String host);

        void setInstance(String instance);

        void setPassword(String password);

        void setPasswordfile(String passwordfile);

        void setPort(int port);

        void setSecure(String secure);

        void setSunonehome(File sunonehome);

        void setUser(String user);

        void execute()
                throws BuildException;

        Task xxxgetTarget();
    }

    /**
     * Runs the task while System.out is pointed at an in-memory buffer, and restores the original
     * stream in finally even when the task fails. The captured text is decoded with the platform's
     * default charset and returned as trimmed, non-blank lines. For example, output "pool1\r\n
     * poolB \n" gives ["pool1", "poolB"].
     */
    public static String[] executeWithCapture(Task t)
            throws BuildException {
        final PrintStream out = System.out;
        try {

            ByteArrayOutputStream s = new ByteArrayOutputStream();
            PrintStream p = new PrintStream(s);

            System.setOut(p);

            t.execute();

            String ret = new String(s.toByteArray());
            // Each CR is turned into an LF so that CRLF, CR and LF line endings all split the same
            // way; the empty piece this leaves between CR and LF is dropped by the blank-line
            // filter.
            ret = ret.replace('\r', '\n');
            String[] rets = ret.split("\n");
            ArrayList<String> lines = new ArrayList<String>();
            for (String str : rets) {
                str = str.trim();
                if (str.length() > 0)
                    lines.add(str);
            }
            return lines.toArray(new String[0]);
        } finally {
            System.setOut(out);
        }
    }

    private File asinstalldir;
    private String host;
    private String instance;
    private String password;
    private String passwordfile;
    /**
     * -1 marks the port as unset; any other value, including 0, is passed to the admin task.
     */
    private int port = -1;
    private boolean secure;
    private File sunonehome;
    private String user;
}
