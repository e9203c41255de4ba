/*
 * Keeps one process-wide handle to the Application and the single ChatManager it builds in
 * onCreate; getInstance returns null until Android has called onCreate.
 */
package com.welmelor.supervise;

import android.app.Application;

import com.welmelor.supervise.main.manager.ChatManager;

public class SuperviseApplication extends Application {

    private static SuperviseApplication instance;
    private ChatManager chatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        chatManager = new ChatManager(this);
    }

    public static SuperviseApplication getInstance() {
        return instance;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }
}
