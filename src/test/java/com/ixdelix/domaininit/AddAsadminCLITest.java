/*
 * Checks that AddAsadminCLI records each jar once in the Class-Path attribute of a registration
 * jar's manifest. Each add() runs a new task on a new Project, and classPath() reads the attribute
 * back from the file. So the test sees only what the task wrote to disk between calls, with jars
 * kept in the order they were added and separated by a space.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AddAsadminCLITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void add(File registration, String jar) {
        Project project = new Project();
        project.init();
        AddAsadminCLI task = new AddAsadminCLI();
        task.setProject(project);
        task.setRegistration(registration);
        task.setJar(jar);
        task.execute();
    }

    private static String classPath(File registration) throws Exception {
        JarFile jf = new JarFile(registration);
        try {
            return jf.getManifest().getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
        } finally {
            jf.close();
        }
    }

    @Test
    public void addsEachJarOnce() throws Exception {
        File registration = new File(tmp.getRoot(), "registration.jar");

        add(registration, "lib/a.jar");
        assertEquals("lib/a.jar", classPath(registration));

        add(registration, "lib/b.jar");
        assertEquals("lib/a.jar lib/b.jar", classPath(registration));

        // A fixed timestamp shows whether adding a jar already listed rewrites the file: any write
        // would move lastModified away from this value.
        registration.setLastModified(1000000000000L);
        add(registration, "lib/a.jar");
        assertEquals(1000000000000L, registration.lastModified());
        assertEquals("lib/a.jar lib/b.jar", classPath(registration));
    }

    @Test(expected = BuildException.class)
    public void noJarFails() {
        add(new File(tmp.getRoot(), "registration.jar"), null);
    }
}
