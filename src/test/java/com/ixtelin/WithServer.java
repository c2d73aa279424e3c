package com.ixtelin;

import org.junit.After;
import org.junit.Before;

import server.ReplacementServer;

/** Base of the tests that run the app against a replacement server of their own: started before each test, stopped after. */
public abstract class WithServer {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
