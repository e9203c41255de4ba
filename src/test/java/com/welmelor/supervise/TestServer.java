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

    /** Signs in as the seed's manager of company N001 (王建国, F001), as his login would. */
    public static User signInManager() {
        User u = new User();
        u.token = "t-f001";
        u.nodeTag = "N001";
        u.nodeName = "济南泉城味道餐饮有限公司";
        u.functionaryTag = "F001";
        u.functionaryType = "1";
        u.weChatId = "wx_wangjianguo";
        u.keyUsed = 1;
        u.index = 11;
        User.setUser(u);
        return u;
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
