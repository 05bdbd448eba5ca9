/*
 * Stand-in for the application server's admin Ant task, the one a build defines as
 * sun-appserv-admin. It runs no server: the domain is the text file domain.txt in asinstalldir
 * (the project's base dir when that is not set), which records each command sent to it, and a
 * list-X command answers from what that file records.
 */
package appserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class StandInAdminTask extends Task {

    public void setCommand(String command) {
        this.command = command;
    }

    public void setAsinstalldir(File asinstalldir) {
        this.asinstalldir = asinstalldir;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    /**
     * Taken and never logged; there is no server to log in to.
     */
    public void setPassword(String password) {
    }

    public void setPasswordfile(String passwordfile) {
        this.passwordfile = passwordfile;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    /**
     * Taken and not used; there is no installation to run from.
     */
    public void setSunonehome(File sunonehome) {
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public void execute()
            throws BuildException {
        if (command == null)
            throw new BuildException("No command given");

        File domain = new File(asinstalldir != null ? asinstalldir : getProject().getBaseDir(), "domain.txt");
        String verb = command.trim().split("\\s+")[0];
        try {
            if (verb.startsWith("list-")) {
                // list-lifecycle-modules prints the name of each create-lifecycle-module recorded.
                String noun = verb.substring("list-".length());
                String create = "create-" + noun.substring(0, noun.length() - 1);
                if (domain.exists()) {
                    for (String line : Files.readAllLines(domain.toPath(), StandardCharsets.UTF_8)) {
                        String[] words = line.trim().split("\\s+");
                        if (words[0].equals(create))
                            System.out.println(words[words.length - 1].replace("\"", ""));
                    }
                }
                return;
            }
            Files.write(domain.toPath(), (command + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ex) {
            throw new BuildException(ex);
        }

        StringBuilder sent = new StringBuilder();
        option(sent, "host", host);
        option(sent, "port", port);
        option(sent, "user", user);
        option(sent, "secure", secure);
        option(sent, "instance", instance);
        option(sent, "passwordfile", passwordfile);
        log(sent + command);
    }

    private static void option(StringBuilder sent, String name, Object value) {
        if (value != null)
            sent.append("--").append(name).append(' ').append(value).append(' ');
    }

    private String command;
    private File asinstalldir;
    private String host;
    private String instance;
    private String passwordfile;
    private Integer port;
    private String secure;
    private String user;
}
