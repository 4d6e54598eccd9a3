/*
 * Entry activity that keeps its parent's behavior but passes resources through ResourceLoader on
 * each lookup before returning them.
 */
package com.velreren.video.wxapi;

import android.content.res.Resources;

import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.pay.api.QYWXPayEntryActivity;

public class WXPayEntryActivity extends QYWXPayEntryActivity {
    @Override
    public Resources getResources() {
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

}
