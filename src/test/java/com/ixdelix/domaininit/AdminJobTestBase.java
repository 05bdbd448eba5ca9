package com.ixdelix.domaininit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.Project;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import appserver.StandInAdminTask;

/**
 * Base of the admin jobs' tests: a Project with the stand-in defined as sun-appserv-admin, whose
 * domain.txt in a temporary folder records what was sent.
 */
public abstract class AdminJobTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Project project;

    @Before
    public void defineStandIn() {
        project = new Project();
        project.init();
        project.addTaskDefinition("sun-appserv-admin", StandInAdminTask.class);
    }

    protected <T extends TaskBase> T admin(T task) {
        task.setProject(project);
        task.setAsinstalldir(tmp.getRoot());
        return task;
    }

    protected List<String> sent() throws Exception {
        File domain = new File(tmp.getRoot(), "domain.txt");
        return domain.exists() ? Files.readAllLines(domain.toPath(), StandardCharsets.UTF_8)
                : Collections.<String>emptyList();
    }
}
