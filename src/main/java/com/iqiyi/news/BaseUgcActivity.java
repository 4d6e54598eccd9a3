package com.iqiyi.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * Base of the short-video screens: keeps the time the screen was entered (for the stay-time
 * pingback) and applies the status bar style a screen asks for; type 3 is full screen.
 */
public class BaseUgcActivity extends FragmentActivity {
    protected long enterTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarType() == 3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        enterTime = System.currentTimeMillis();
    }

    protected int statusBarType() {
        return 0;
    }
}
