/*
 * Checks, under Robolectric with a plain Application, that building VipPayDummyNavigationActivity
 * after the shared app start fires one VIEW intent for the VIP cashier deep link, pinned to the
 * app's own package so it resolves to PhonePayActivity, and then finishes itself.
 */
package com.iqiyi.feeds.wallet.activity;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's way into the VIP cashier: the pay pages are set up, the VIP pay screen opens, the entry closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipPayDummyNavigationActivityTest {

    @Test
    public void entryOpensTheVipCashierAndCloses() {
        // The shared app start runs before the entry is built, so the entry launches against the
        // set-up pay pages rather than a bare Application.
        startApp();
        // setup() drives create, start and resume, so anything the entry launches during its
        // lifecycle is already recorded when get() returns.
        VipPayDummyNavigationActivity entry = Robolectric.buildActivity(VipPayDummyNavigationActivity.class).setup().get();

        // getNextStartedActivity takes the earliest recorded start; if the entry launched nothing
        // it is null and the next line throws.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("iqiyi://mobile/vippay?vipCashierType=vip", next.getDataString());
        // The package pin keeps the VIEW intent inside this app, so resolving it below lands on
        // the app's own activity and not on another handler of the scheme.
        assertEquals(entry.getPackageName(), next.getPackage());
        assertEquals("com.iqiyi.pay.vip.activity.PhonePayActivity",
                entry.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // isFinishing is true once finish() has been called, so the entry does not stay in the
        // back stack behind the cashier.
        assertTrue(entry.isFinishing());
    }
}
