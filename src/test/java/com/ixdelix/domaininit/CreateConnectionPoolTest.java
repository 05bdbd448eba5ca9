/*
 * Checks that CreateConnectionPool sends a connector pool and two resources bound to it, each only
 * once even when the task runs twice. It also checks that an ifdefined property set to a value
 * such as yes skips everything.
 */
package com.ixdelix.domaininit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CreateConnectionPoolTest extends AdminJobTestBase {

    private CreateConnectionPool pool() {
        CreateConnectionPool task = admin(new CreateConnectionPool());
        task.setName("orderPool");
        task.setText("Order queue");
        task.setTarget("server");
        task.setJndiname("jms/Orders");
        task.setSecondjndiname("jms/Replies");
        task.setSecondjnditext("Replies");
        return task;
    }

    @Test
    public void createsPoolAndResourcesOnce() throws Exception {
        CreateConnectionPool task = pool();
        task.execute();
        // The second run must add nothing to domain.txt, so the three lines checked below come
        // from the first run alone.
        task.execute();

        List<String> sent = sent();
        assertEquals(3, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("create-connector-connection-pool "));
        assertTrue(sent.get(0), sent.get(0).endsWith(" orderPool"));
        // Each resource names the pool and pairs its own description with its JNDI name: Order
        // queue with jms/Orders here, and Replies with jms/Replies on the next line.
        assertTrue(sent.get(1), sent.get(1).endsWith("--poolname \"orderPool\" --description \"Order queue\" \"jms/Orders\""));
        assertTrue(sent.get(2), sent.get(2).endsWith("--poolname \"orderPool\" --description \"Replies\" \"jms/Replies\""));
    }

    @Test
    public void ifdefinedNotTrueSkips() throws Exception {
        // Unlike ifdefined in CreateApplicationRef, where any set value counts, a set value of yes
        // is expected to skip this task.
        project.setProperty("pool.enabled", "yes");
        CreateConnectionPool task = pool();
        task.setIfdefined("pool.enabled");
        task.execute();
        assertTrue(sent().isEmpty());
    }
}
