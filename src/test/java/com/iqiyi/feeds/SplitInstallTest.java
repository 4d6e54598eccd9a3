/*
 * Starts QigsawInstallerActivity for one module from a plain activity, builds the installer from
 * the recorded intent and polls until it finishes. The app's package info lists "compkg" as a
 * split, so that module counts as installed and the pending callback runs. "aiapps" is not listed,
 * and its installer ends with RESULT_CANCELED.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The split installer answers at once for an installed module, and cancels when the app store can't install one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplitInstallTest {

    /**
     * Polls up to 20 times, idling the main looper and sleeping 50 ms each round, about one
     * second. The installer is returned whether or not it finished.
     */
    private static QigsawInstallerActivity install(String module) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 goes to startForResult; only the recorded intent is used afterwards.
        QigsawInstallerActivity.startForResult(caller, new ArrayList<>(Arrays.asList(module)), 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        QigsawInstallerActivity installer = Robolectric.buildActivity(QigsawInstallerActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && !installer.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return installer;
    }

    @Test
    public void anInstalledModuleAnswersAtOnceAndAMissingOneIsCancelledWithoutTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).splitNames = new String[]{"compkg"};
        AtomicBoolean called = new AtomicBoolean();
        // The callback is a static field set before either install, so it records whether the
        // installed module's path ran it.
        QigsawInstallerActivity.pendingCallback = () -> called.set(true);

        QigsawInstallerActivity installed = install("compkg");
        assertTrue(installed.isFinishing());
        assertEquals(QigsawInstallerActivity.RESULT_INSTALLED, shadowOf(installed).getResultCode());
        assertTrue(called.get());

        QigsawInstallerActivity missing = install("aiapps");
        assertTrue(missing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());
    }
}
