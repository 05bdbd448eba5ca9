/*
 * Checks that EvalPath stores input1 in the result property as given when it names an existing
 * path. Otherwise it stores the absolute path of input2, and it fails when input2 does not exist
 * either.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvalPathTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String eval(String input1, File input2) {
        Project project = new Project();
        project.init();
        EvalPath task = new EvalPath();
        task.setProject(project);
        task.setProperty("result");
        task.setInput1(input1);
        task.setInput2(input2);
        task.execute();
        return project.getProperty("result");
    }

    @Test
    public void existingInput1IsKeptAsGiven() {
        // Relative to the working folder, which Maven sets to the project's.
        assertEquals("src", eval("src", tmp.getRoot()));
    }

    @Test
    public void emptyOrMissingInput1FallsBackToInput2() {
        // The expected value is getAbsolutePath() of this same File, so the trailing dot must be
        // kept rather than normalized away.
        File input2 = new File(tmp.getRoot(), ".");
        assertEquals(input2.getAbsolutePath(), eval("", input2));
        assertEquals(input2.getAbsolutePath(), eval(new File(tmp.getRoot(), "missing").getPath(), input2));
    }

    @Test(expected = BuildException.class)
    public void missingInput2Fails() {
        // A null input1 falls back to input2, and because that path does not exist either, a
        // BuildException is expected.
        eval(null, new File(tmp.getRoot(), "missing"));
    }
}
