/*
 * Tests of the plugin install path from a network listing to an installed record: each test builds
 * an OnLineInstance from listing JSON through CertainPlugin and pushes it through its state
 * object. The download helper imitates a finished download by writing a file where PluginConfig
 * expects it and firing the downloading and downloaded events. The tests then ask the state
 * whether it can install, install through PluginController, and check the resulting state class,
 * PluginManager's answer and the stored JSON record. @Before rebuilds the listed instance, so no
 * state carries over between tests.
 */
package org.velreren.video.module.plugincenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.plugin.config.PluginConfig;
import org.velreren.android.plugin.core.PluginController;
import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.CertainPlugin;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.RelyOnInstance;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

/**
 * A plugin listed by the network is downloaded and installed; the install is recorded, and the
 * plugin-change broadcast tells the app that the plugin is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginInstallTest {
    /**
     * One package name is used both in the listing JSON and for PluginManager's installed check,
     * so both refer to the same plugin.
     */
    private static final String PKG = "com.iqiyi.news.plugin.baiduloc";
    private OnLineInstance instance;

    @Before
    public void listPlugin() throws Exception {
        // App.get() is set by App's own attach, which the plain test application skips.
        java.lang.reflect.Field context = App.class.getDeclaredField("sContext");
        // setAccessible lets the reflective write get past Java's access checks on a field that
        // need not be public.
        context.setAccessible(true);
        // The receiver is null because sContext is a static field.
        context.set(null, RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject().put("plugin_id", "1001").put("pak_name", PKG)
                .put("plugin_ver", "2.1").put("size", 5).put("md5", "5d41402abc4b2a76b9719d911017c592");
        // Size 5 matches the five-byte contents both download tests write, so a refusal of "hellx"
        // cannot come from its length.
        instance = CertainPlugin.from(json, "network").getNeedToDownloadInstance(BasePluginState.EVENT_MANUALLY_DOWNLOAD);
    }

    /**
     * Lists a version 1.0 plugin whose "baseplugins" names the plugin it relies on; an empty
     * string lists one that relies on none.
     */
    private static OnLineInstance listed(String pkg, String refs) throws Exception {
        JSONObject json = new JSONObject().put("pak_name", pkg).put("plugin_ver", "1.0").put("baseplugins", refs);
        return CertainPlugin.from(json, "network").getNeedToDownloadInstance(BasePluginState.EVENT_MANUALLY_DOWNLOAD);
    }

    private static void download(OnLineInstance instance, String content) throws Exception {
        PluginDownloadObject download = new PluginDownloadObject();
        // The state receives the same download object at both steps; the path and byte counts are
        // filled in between, as a real download would fill them.
        instance.mPluginState.downloading(BasePluginState.EVENT_MANUALLY_DOWNLOAD, download);
        download.downloadPath = PluginConfig.getFullSavePluginPath(instance.packageName);
        // try-with-resources closes the file before the downloaded event, so the state sees the
        // whole content.
        try (FileOutputStream out = new FileOutputStream(new File(download.downloadPath))) {
            out.write(content.getBytes("UTF-8"));
        }
        // Both counts are the String length, which equals the byte count only for ASCII content
        // such as these: "hello" gives 5 of 5 bytes, a complete download.
        download.downloadedBytes = download.totalSizeBytes = content.length();
        instance.mPluginState.downloaded(BasePluginState.EVENT_DOWNLOADED, download);
    }

    @Test
    public void downloadedPluginInstallsAndTheAppSeesIt() throws Exception {
        // Only this test loads PluginManager's static host info, before it asks PluginManager
        // whether the plugin is installed.
        PluginManager.hostInfo = PluginHostInfo.load();
        assertFalse(PluginManager.isPluginInstalled(PKG));
        download(instance, "hello");

        assertTrue(instance.mPluginState.canInstall(BasePluginState.EVENT_MANUALLY_INSTALL));
        PluginController.getInstance().installPlugin(instance, BasePluginState.EVENT_MANUALLY_INSTALL);
        // Runs the work installPlugin left on the main looper, so the checks below see its
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(instance.mPluginState instanceof InstalledState);
        assertTrue(PluginManager.isPluginInstalled(PKG));
        // the stored record comes back installed
        JSONObject stored = instance.certainPlugin.toJSON().getJSONArray("certainInstances").getJSONObject(0);
        // Rebuilding an instance from the first element of certainInstances in CertainPlugin's
        // JSON shows that the installed state survives a save and reload.
        assertTrue(OnLineInstance.create(new CertainPlugin(), stored).mPluginState instanceof InstalledState);
    }

    @Test
    public void corruptDownloadIsRefusedAndMayDownloadAgain() throws Exception {
        download(instance, "hellx");

        // The assertions below expect this check itself to move the instance to
        // DownloadFailedState and set its error code.
        assertEquals(BasePluginState.CAN_INSTALL_HINT_FILE_INCORRECT,
                instance.mPluginState.canInstallExt(BasePluginState.EVENT_MANUALLY_INSTALL));
        assertTrue(instance.mPluginState instanceof DownloadFailedState);
        assertEquals(2000, instance.errorCode);
        // After the refusal the plugin may be downloaded again, here by an automatic download.
        assertTrue(instance.mPluginState.canDownload(BasePluginState.EVENT_AUTO_DOWNLOADING));
    }

    @Test
    public void pluginWaitsForThePluginItReliesOn() throws Exception {
        // The cast holds only if a listing with a non-empty "baseplugins" gives a RelyOnInstance.
        RelyOnInstance share = (RelyOnInstance) listed("com.iqiyi.plugin.share", "com.iqiyi.plugin.base");
        OnLineInstance base = listed("com.iqiyi.plugin.base", "");
        // Hands share the listing of the plugin it relies on; registering it as an observer lets
        // it hear of base's install.
        share.onPluginListChanged(java.util.Collections.singletonMap("com.iqiyi.plugin.base", base.certainPlugin));
        PluginController.getInstance().registerPluginObserver(share);

        download(share, "share");
        // share's own file is complete, yet it cannot install while base is not installed.
        assertFalse(share.mPluginState.canInstall(BasePluginState.EVENT_AUTO_INSTALL));
        download(base, "base");
        PluginController.getInstance().installPlugin(base, BasePluginState.EVENT_AUTO_INSTALL);

        // the base's install lets the waiting plugin install itself
        assertTrue(share.mPluginState instanceof InstalledState);
        // Checks both share and the instance held in its mSelfInstance field.
        assertTrue(share.mSelfInstance.mPluginState instanceof InstalledState);
    }
}
