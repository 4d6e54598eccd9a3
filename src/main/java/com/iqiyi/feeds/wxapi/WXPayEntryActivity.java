/*
 * Activity that extends QYWXPayEntryActivity and changes only resource lookup, passing the base
 * Resources through ResourceLoader before each return.
 */
package com.iqiyi.feeds.wxapi;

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
