package com.welmelor.supervise;

import android.support.v4.content.FileProvider;

import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.main.bean.User;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import supervise.server.SuperviseServer;

/**
 * Starts the server replacement once for the test run, points the app at it (supervise.server)
 * and gives each test fresh server data and a signed-out app.
 */
public final class TestServer {
    private static SuperviseServer server;

    private TestServer() {
    }

    public static SuperviseServer start() {
        if (server == null) {
            server = SuperviseServer.start(0, "stubs/server/seed.json");
            System.setProperty("supervise.server", "http://127.0.0.1:" + server.port());
        }
        server.reset();
        // a new test is a new process: no cached user, no token
        ReflectionHelpers.setStaticField(User.class, "user", null);
        URLConstant.TOKEN = null;
        // nor the FileProvider roots of the last test's directories
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return server;
    }

    /** Runs part with the server stopped, then starts it again on the same port. */
    public static void withoutServer(Runnable part) {
        int port = server.port();
        server.stop();
        try {
            part.run();
        } finally {
            server = SuperviseServer.start(port, "stubs/server/seed.json");
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
