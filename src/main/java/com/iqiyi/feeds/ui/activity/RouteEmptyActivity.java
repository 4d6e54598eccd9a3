/*
 * Records an "emptyRoute" analytics event through MobclickAgent on creation and then finishes at
 * once, so it never stays on screen.
 */
package com.iqiyi.feeds.ui.activity;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;

import iqiyi.com.dynamic.umeng.MobclickAgent;

@Keep
public class RouteEmptyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(RouteEmptyActivity.this,"emptyRoute");
        finish();
    }
}
