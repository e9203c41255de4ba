package com.welmelor.supervise.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.main.bean.User;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import supervise.server.SuperviseServer;

/** Shared steps of the sign-in tests. */
final class Signing {
    private Signing() {
    }

    /** A fresh server and an account id that LoginActivity has just signed in as a new user. */
    static SuperviseServer newcomer() {
        SuperviseServer server = TestServer.start();
        User user = new User();
        user.weChatId = "wx_newcomer";
        User.setUser(user);
        return server;
    }

    /** The server's record in table whose field holds value, or null. */
    static JsonObject row(SuperviseServer server, String table, String field, String value) {
        JsonObject db = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "db");
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (value.equals(row.getAsJsonObject().get(field).getAsString())) return row.getAsJsonObject();
        }
        return null;
    }

    /** The values of the row's fields, joined by spaces. */
    static String fields(JsonObject row, String... names) {
        StringBuilder all = new StringBuilder();
        for (String name : names) all.append(' ').append(row.get(name).getAsString());
        return all.substring(1);
    }

    /** Waits for the screen to finish or show a message; then the screen it opened, or null. */
    static Intent opened(Activity activity) {
        TestServer.waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
