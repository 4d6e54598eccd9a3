/*
 * Registers an Android account and a sync authority so the system runs periodic and on-demand
 * syncs for the feeds. setupSync adds the account once, keeps it syncable, and moves the existing
 * periodic sync between a frequent and a daily period to match the push state. A preference flag
 * records that the first immediate sync was requested. getSyncAccount builds the account from the
 * app_name string and a fixed type, so repeated calls yield equal Account values.
 */
package com.iqiyi.feeds;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.iqiyi.datasource.utils.SystemUtil;

import java.util.List;

/**
 * 同步帐号管理
 */

public class SyncAccountManager {

    static Account getSyncAccount(Context context) {
        String packageName = context.getString(org.velreren.widget.R.string.app_name);
        String accountType = "com.iqiyi.feeds.account";
        return new Account(packageName, accountType);
    }

    public static void setupSync(Context context) {
        boolean newAccount = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean setupComplete = preferences.getBoolean("setup_complete", false);

        Account account = getSyncAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        // addAccountExplicitly returns true only when the account is newly added, so this block
        // runs once per account and starts a 900-second periodic sync.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, "com.iqiyi.feeds.account.sync.authority", 1);
            ContentResolver.setSyncAutomatically(account, "com.iqiyi.feeds.account.sync.authority", true);
            long syncInterval = 15 * 60; // 15 min, unit is second
            ContentResolver.addPeriodicSync(account, "com.iqiyi.feeds.account.sync.authority", new Bundle(), syncInterval);
            newAccount = true;
        }

        // Only an explicit 0 is corrected; a negative value, meaning the state is not yet known,
        // is left as it is.
        if (ContentResolver.getIsSyncable(account, "com.iqiyi.feeds.account.sync.authority") == 0) {
            ContentResolver.setIsSyncable(account, "com.iqiyi.feeds.account.sync.authority", 1);
        }

        // sync every 15 minutes (900s) while push notifications are on, otherwise once a day
        boolean isPushing = PushSwitchManager.getInstance().isEnabled() && SystemUtil.isNotifyEnable(context);
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, "com.iqiyi.feeds.account.sync.authority");
        for (PeriodicSync sync : syncs) {
            // Periods are in seconds: a 900 s sync with push off becomes 86400 s, and an 86400 s
            // sync with push on becomes 900 s, while a period such as 3600 s with push on stays
            // unchanged. Removal matches account, authority and extras, so the empty Bundle equals
            // the one used when adding.
            if (sync.period < 86400L && !isPushing) {
                // switch from frequent to daily
                ContentResolver.removePeriodicSync(account, "com.iqiyi.feeds.account.sync.authority", new Bundle());
                ContentResolver.addPeriodicSync(account, "com.iqiyi.feeds.account.sync.authority", new Bundle(), 86400L);
            } else if (sync.period == 86400L && isPushing) {
                // switch from daily to frequent
                ContentResolver.removePeriodicSync(account, "com.iqiyi.feeds.account.sync.authority", new Bundle());
                ContentResolver.addPeriodicSync(account, "com.iqiyi.feeds.account.sync.authority", new Bundle(), 900L);
            }
        }

        // Requests an immediate sync the first time setup runs or whenever a new account was
        // created, then records the flag.
        if (newAccount || !setupComplete) {
            requestSync(context);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setup_complete", true).apply();
        }
    }

    /**
     * The manual and expedited extras ask the system to start the sync now, ahead of the periodic
     * schedule and regardless of the automatic-sync setting.
     */
    static void requestSync(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(getSyncAccount(context), "com.iqiyi.feeds.account.sync.authority", bundle);
    }
}
