package com.zensaren.foster;

import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;

import org.junit.After;
import org.junit.Before;

/** A test against the server stand-in with a parent signed in (TestSupport.signIn) and its first child; one teardown. */
public abstract class SignedInTest {
    protected FosterServer server;
    protected ServerState.Child child;

    @Before
    public void startServerAndSignIn() {
        server = TestSupport.startServer();
        child = TestSupport.signIn(server, "13800138000").children.get(0);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
    }
}
