/*
 * Shows nothing. onCreate records an emptyRoute event through MobclickAgent and then finishes the
 * activity immediately.
 */
package com.iqiyi.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;

import iqiyi.com.dynamic.umeng.MobclickAgent;

/**
 * 空白页
 */
@Keep
public class RouteEmptyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "emptyRoute");
        finish();
    }
}
