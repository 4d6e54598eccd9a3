/*
 * Checks the first-start privacy notice in Robolectric, from the gate that opens it to the consent
 * it stores. setUp binds preferences and prepares the app context, utilities and an App delegate.
 * openNoticeOnFirstStart then flags a PrivacyEntity and runs PrivacyGate from a plain home
 * activity. It builds PrivacyDialogActivity from the exact intent the gate started. Each test
 * reads the stored consent through rightToKnow, and the entity must be set before checkPrivacy
 * runs.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.iqiyi.App;
import com.iqiyi.privacydialog.R;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SPKitReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import venus.startup.PrivacyEntity;

/**
 * On the first start the privacy notice opens over the home screen; agreeing records it and closes
 * the notice, disagreeing asks again and keeps it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Before
    public void setUp() {
        // Runs before the other init calls, so the preference reads in this test go through the
        // application Robolectric created for it.
        SPKitReset.bindTo(RuntimeEnvironment.getApplication());
        // as the start does (FeedsInitModule): the pingbacks the notice sends read the app context
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        com.iqiyi.libraries.utils.Utils.init(RuntimeEnvironment.getApplication());
        ApmqProxy.init(RuntimeEnvironment.getApplication());
        // The anonymous subclass exists only to call onBaseContextAttached with the application's
        // base context; the tests never read its constructor values back.
        new App(RuntimeEnvironment.getApplication(), 3, false, 0, 0, new Intent()) {
        }.onBaseContextAttached(RuntimeEnvironment.getApplication().getBaseContext());
    }

    /**
     * A missing key reads as false, which means no consent has been recorded yet.
     */
    static boolean rightToKnow() {
        return SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_RIGHT_TO_KONW", false);
    }

    ActivityController<PrivacyDialogActivity> openNoticeOnFirstStart() {
        // The gate needs a started activity to launch from; Robolectric records the intent the
        // gate starts instead of running it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyEntity entity = new PrivacyEntity();
        entity.flag = true;
        PrivacyGate.setPrivacyEntity(entity);
        // On a first start, with the entity flagged and no consent stored, the gate is expected to
        // return true and start the notice.
        assertTrue(new PrivacyGate(home, PrivacyDialogActivity.createIntent(home, "ce1")).checkPrivacy());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyDialogActivity.class.getName(), started.getComponent().getClassName());
        // Building the notice from the recorded intent means its extras reach the activity just as
        // they would in a real launch.
        return Robolectric.buildActivity(PrivacyDialogActivity.class, started).setup();
    }

    @Test
    public void agreeingRecordsItAndClosesTheNotice() {
        PrivacyDialogActivity notice = openNoticeOnFirstStart().get();
        assertFalse(rightToKnow());
        notice.findViewById(R.id.privacy_tv_agree).performClick();
        assertTrue(rightToKnow());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void disagreeingAsksAgainAndKeepsTheNoticeOpen() {
        PrivacyDialogActivity notice = openNoticeOnFirstStart().get();
        notice.findViewById(R.id.privacy_tv_disagree).performClick();
        // Disagreeing does not close the notice; it shows a confirmation dialog, which is read
        // here as the latest dialog shown.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button click posted before the stored flag and
        // finishing state are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(rightToKnow());
        assertFalse(notice.isFinishing());

        // Asked again, the user agrees after all.
        notice.findViewById(R.id.privacy_tv_disagree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rightToKnow());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void noticeShowsOnlyOnce() {
        // The notice is opened but never answered, and a second gate check still returns false, so
        // showing the notice once is enough to stop it showing again.
        openNoticeOnFirstStart();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(new PrivacyGate(home, PrivacyDialogActivity.createIntent(home, "ce2")).checkPrivacy());
    }
}
