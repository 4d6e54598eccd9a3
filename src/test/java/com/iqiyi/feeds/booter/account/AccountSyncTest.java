package com.iqiyi.feeds.booter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.iqiyi.feeds.ScreenApiServer;

import iqiyi.com.dyinterfaces.IUmeng;
import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account sync the start sets going: FeedsInitModule adds the app's sync account (its type's
 * authenticator is AccountAuthService) and its periodic sync; Android finds AccountSyncService by
 * its sync-adapter filter, binds it, and the sync it runs reports its event.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    static final String AUTHORITY = "com.iqiyi.feeds.account.sync.authority";

    @After
    public void tearDown() {
        MobclickAgent.umengRef = null;
    }

    @Test
    public void startAddsTheSyncAccountAndTheBoundServiceSyncs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(app);
        // The start's async init (a background thread after FeedsApp's onCreate) adds the account
        // in the SDK module's late step.
        assertTrue(ScreenApiServer.waitUntil(() -> accounts.getAccountsByType("com.iqiyi.feeds.account").length > 0));
        Account account = accounts.getAccountsByType("com.iqiyi.feeds.account")[0];
        assertEquals(app.getString(org.velreren.widget.R.string.app_name), account.name);
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        // Push and notifications are on for a new user: a sync every 15 minutes.
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        assertEquals(900L, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);

        // The account type's authenticator is the app's own, so Android lets it add the account.
        List<ResolveInfo> authenticators = app.getPackageManager().queryIntentServices(
                new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName()), 0);
        assertEquals(AccountAuthService.class.getName(), authenticators.get(0).serviceInfo.name);
        assertNotNull(Robolectric.buildService(AccountAuthService.class).create().get().onBind(new Intent()));

        List<ResolveInfo> adapters = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0);
        assertEquals(AccountSyncService.class.getName(), adapters.get(0).serviceInfo.name);
        AccountSyncService service = Robolectric.buildService(AccountSyncService.class).create().get();
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));

        final List<String> events = new ArrayList<>();
        MobclickAgent.umengRef = new WeakReference<>((IUmeng) Proxy.newProxyInstance(IUmeng.class.getClassLoader(),
                new Class<?>[]{IUmeng.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onEvent")) events.add((String) args[1]);
                    return null;
                }));
        AccountSyncService.syncAdapter.onPerformSync(account, new Bundle(), AUTHORITY, null, new SyncResult());
        assertEquals(Arrays.asList("sync"), events);
    }
}
