/*
 * Builds fake version folders under the app's and Qigsaw's split directories, asks Qigsaw to take
 * split info version "6", then runs the clean service that this call starts and checks which
 * entries are left. App's static sContext is pointed at the test application through reflection
 * before PathManager is asked for any folder.
 */
package com.iqiyi.android.qigsaw.core.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.android.qigsaw.core.Qigsaw;
import com.iqiyi.feeds.PathManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A patch's new split info is taken, then the clean service drops the splits of other versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplitCleanServiceTest {

    /**
     * Creates parent/name with an empty split.apk directory inside it. mkdirs returns false if the
     * folder already exists, which fails the assertion, so each name can be used once per test.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        assertTrue(dir.mkdirs() && new File(dir, "split.apk").mkdir());
        return dir;
    }

    @Test
    public void splitsOfOtherVersionsGoAfterASplitInfoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Private static field set by reflection with a null target, because it belongs to the
        // class rather than to an instance.
        java.lang.reflect.Field context = App.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, app);
        File appSplits = PathManager.getInstance().getAppSplitsDir();
        File qigsawSplits = PathManager.getInstance().getQigsawSplitsDir();
        // Two version folders under each root; of each pair, the test expects the first to be
        // removed and the second kept.
        File oldApp = dir(appSplits, "0.9");
        File currentApp = dir(appSplits, "1.0");
        File oldInfo = dir(qigsawSplits, "5");
        File newInfo = dir(qigsawSplits, "6");
        // A plain file next to the version folders; the test expects the clean to leave it alone.
        File plainFile = new File(qigsawSplits, "notes");
        assertTrue(plainFile.createNewFile());

        // As PatchManager does once a verified split-info patch is downloaded.
        Qigsaw.updateSplits(app, "6", new File(app.getFilesDir(), "qigsaw.json").getPath());
        // Robolectric only records started services, so the test checks that the intent names
        // SplitCleanService and then feeds it to onHandleIntent itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SplitCleanService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SplitCleanService.class, started).create().get().onHandleIntent(started);

        assertFalse(oldApp.exists());
        assertFalse(oldInfo.exists());
        assertTrue(currentApp.isDirectory() && newInfo.isDirectory() && plainFile.isFile());
    }
}
