/*
 * Boots the local test server, builds LoginActivity under Robolectric and pumps the main looper
 * for two seconds so replies can land. It then walks the window's view tree depth-first and prints
 * every visible text view with its kind, resource id and text.
 */
package com.welmelor.supervise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmelor.supervise.main.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start here: runs it in Robolectric against the server replacement and prints what
 * the launcher screen shows (README: mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        // setup() runs create, start and resume, so the layout is inflated before the looper is
        // pumped.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // let the version check answer
        long end = System.currentTimeMillis() + 2000;
        // The wait is a fixed two-second window rather than a condition, so whatever has arrived
        // by then is what gets printed.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Replies are posted to the main looper, and under Robolectric they are only handled
            // when it is idled.
            ShadowLooper.idleMainLooper();
        }
        LoginActivity activity = controller.get();
        System.out.println("=== " + activity.getClass().getSimpleName() + " (server " + System.getProperty("supervise.server") + ") ===");
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, LoginActivity activity) {
        // A hidden or gone view cuts off its whole subtree, so children of an invisible group are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId());
            // EditText is tested first because it is also a TextView; other clickable text views
            // are labelled as buttons.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            // The hint is appended only when the text is empty, as it would appear on screen.
            System.out.println(kind + " " + id + ": " + text.getText()
                    + (text.getHint() != null && text.getText().length() == 0 ? " (" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
