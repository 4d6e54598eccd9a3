/*
 * Sync adapter whose sync pass only reports a "sync" analytics event tagged with the device
 * manufacturer; it reads and writes no feed data and leaves syncResult untouched.
 */
package com.iqiyi.feeds;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import com.iqiyi.App;

import iqiyi.com.dynamic.umeng.MobclickAgent;

/**
 * 同步adapter.
 */

public class FeedsSyncAdapter extends AbstractThreadedSyncAdapter {
    public FeedsSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        // Runs once for each sync the system performs for this adapter, including the periodic
        // ones set up in SyncAccountManager.
        MobclickAgent.onEvent(App.get(), "sync", Build.MANUFACTURER);
    }
}
