package com.zensaren.foster;

import com.zensaren.foster.server.FosterServer;

import org.junit.After;
import org.junit.Before;

/** A test against the server stand-in, which it starts before each test; one teardown (TestSupport.stopServer). */
public abstract class ServerTest {
    protected FosterServer server;

    /**
     * A fresh server for every test, so no server state carries over.
     */
    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Settles pending work before the server stops; see TestSupport.stopServer.
        TestSupport.stopServer(server);
    }
}
