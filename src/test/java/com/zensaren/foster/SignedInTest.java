package com.zensaren.foster;

import com.zensaren.foster.server.ServerState;

import org.junit.Before;

/** A test against the server stand-in with a parent signed in (TestSupport.signIn) and its first child. */
public abstract class SignedInTest extends ServerTest {
    protected ServerState.Child child;

    @Before
    public void signIn() {
        // JUnit runs ServerTest.startServer first, so the server exists; signIn gives the parent
        // exactly one child.
        child = TestSupport.signIn(server, "13800138000").children.get(0);
    }
}
