package io.ralbetia.padamvx;

import org.junit.After;
import org.junit.Before;

import server.LocalServer;

/** A test of the app against the local server: each test starts it as the app's server (AppRun.startServer) and stops it after. */
public abstract class AppTest {
    protected LocalServer server;

    @Before
    public void startAppServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopAppServer() {
        server.stop();
    }
}
