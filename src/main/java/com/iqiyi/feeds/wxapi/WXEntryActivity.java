/*
 * Empty, kept subclass exposing the inherited activity under this package.
 */
package com.iqiyi.feeds.wxapi;

import android.support.annotation.Keep;

@Keep
public class WXEntryActivity extends com.velreren.video.wxapi.WXEntryActivity {
}
