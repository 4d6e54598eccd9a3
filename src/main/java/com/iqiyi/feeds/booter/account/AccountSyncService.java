/*
 * Android service that gives the system the binder of one FeedsSyncAdapter, which every instance
 * of the service shares through a static field.
 */
package com.iqiyi.feeds.booter.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.FeedsSyncAdapter;

/**
 * 用户账户服务
 */
public class AccountSyncService extends Service {

    static FeedsSyncAdapter syncAdapter = null;

    public AccountSyncService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null when adapter construction in onCreate failed, so the bind gets no binder.
        return syncAdapter == null ? null : syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        if (syncAdapter == null) {
            // Double-checked creation under the class lock lets concurrent onCreate calls build at
            // most one adapter; any Throwable during construction leaves the field null.
            synchronized (AccountSyncService.class) {
                if (syncAdapter == null) {
                    try {
                        syncAdapter = new FeedsSyncAdapter(getApplicationContext(), true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
