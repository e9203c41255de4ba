package com.welmelor.supervise.main.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.welmelor.supervise.R;
import com.welmelor.supervise.SuperviseApplication;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.home.ui.HomeActivity;

/**
 * The hub every "home" icon returns to: two tabs holding HomeActivity and CenterActivity. Each of
 * them handles back itself (twice within two seconds ends the app). Opening the hub also signs
 * the user in to RTM, so incoming video calls can reach the app.
 */
public class MainActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
                .setContent(new Intent(this, HomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("center").setIndicator("个人中心")
                .setContent(new Intent(this, CenterActivity.class)));
        SuperviseApplication.getInstance().getChatManager().login();
    }
}
