/*
 * Runs the app's upgrade flow against a JDK HttpServer on a loopback port chosen by the OS, which
 * serves either APK bytes or a 404 page. A pending UpgradeEntity is handed to UpgradeManager, and
 * checkPendingUpgrade shows an UpgradeDialog. Tapping submit starts the download, and the test
 * then polls the main looper until an install intent appears or the dialog closes. The third test
 * skips the download: it writes an APK into the cache directory and asks for the installer through
 * the retry broadcast and through InstallAppService. Before each test, reflection clears
 * FileProvider's static root cache, EventBus's default instance and DGoService's static fields, so
 * no test sees another's directories or download state.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.upgrade.UpgradeDialog;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.news.utils.update.AppUpdateReceiver;
import com.iqiyi.news.utils.update.InstallAppService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import venus.UpgradeEntity;

/** A newer version from the server is offered; on consent its APK is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpgradeTest {

    /**
     * Title and description are fixed, and the description is what the dialog's desc view is
     * checked against; only the version code and the download URL vary from test to test.
     */
    static UpgradeEntity upgrade(int versionCode, String archive) {
        UpgradeEntity entity = new UpgradeEntity();
        entity.title = "New version";
        entity.desc = "Faster feeds";
        entity.versionCode = versionCode;
        entity.archive = archive;
        return entity;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The body is plain text, since only the install intent's action and MIME type are checked
        // and never the file's content.
        final byte[] apk = "apk-bytes".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the OS pick a free port, which is read back with getAddress().getPort() when
        // the archive URL is built; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feeds.apk", exchange -> {
            // The Content-Length is fixed to the body's length before the body is written, so the
            // client reads exactly these bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        // The server is started before the try, so the finally block only stops a server that is
        // running.
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The Application here is the plain Android one (see @Config), so none of the start's
            // modules have run; these calls set up what they would otherwise set up.
            Utils.init(app);
            AppContextHolder.init(app);
            Ipv6Manager.init(app);
            ApiFactory.init(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // As MainActivity and MainFragment do when the dynamic config carries an upgrade.
            UpgradeManager.resetCheckers();
            // A version code of 0 must not count as newer: checkPendingUpgrade answers false and
            // shows no dialog, so the dialog fetched below can only be the one for version 1000.
            UpgradeManager.setPendingUpgrade(upgrade(0, "http://127.0.0.1:1/old.apk"));
            assertFalse(UpgradeManager.checkPendingUpgrade(activity));
            // 1000 is above the running version code, so this entry is offered; its URL points at
            // this test's server.
            UpgradeManager.setPendingUpgrade(upgrade(1000, "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds.apk"));
            assertTrue(UpgradeManager.checkPendingUpgrade(activity));

            // getLatestDialog returns the dialog shown most recently; the cast fails if any other
            // dialog was shown after the upgrade dialog.
            UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Faster feeds", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.submit).getVisibility());
            dialog.findViewById(R.id.submit).performClick();
            // The progress layout is visible right after the tap, before the download has had a
            // chance to finish.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_layout).getVisibility());

            // Polls up to 200 times, 20 ms apart (about 4 s). Each turn sleeps so the download
            // thread can make progress, idles the main looper so posted callbacks run, then takes
            // the next started activity, which getNextStartedActivity also removes from the queue.
            Intent install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Handing the APK to the installer also closes the dialog.
            assertFalse(dialog.isShowing());
            // the APK is kept in the app's own storage, where no other app can replace it before the install
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/.temp").exists());
        } finally {
            // Runs pass or fail, so the checkers and the server never outlive the test.
            UpgradeManager.releaseCheckers();
            server.stop(0);
        }
    }

    /** A server's error page is not taken for the APK: the dialog closes and no installer opens. */
    @Test
    public void anErrorAnswerIsNotHandedToTheInstaller() throws Exception {
        // A 404 with an HTML body: the download gets bytes, but they are not an APK.
        final byte[] page = "<html>not found</html>".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feeds.apk", exchange -> {
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Utils.init(app);
            AppContextHolder.init(app);
            Ipv6Manager.init(app);
            ApiFactory.init(app);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            UpgradeManager.resetCheckers();
            UpgradeManager.setPendingUpgrade(upgrade(1000, "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds.apk"));
            assertTrue(UpgradeManager.checkPendingUpgrade(activity));
            UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.submit).performClick();

            // Same polling as the download test, but the exit condition is the dialog closing,
            // because no install intent is expected.
            for (int i = 0; i < 200 && dialog.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
            // Null means no activity was started at all, so the error page never reached the
            // installer.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            UpgradeManager.releaseCheckers();
            server.stop(0);
        }
    }

    /** The installer is offered again for an APK already downloaded: by the retry broadcast and by the install service. */
    @Test
    public void aDownloadedApkIsOfferedAgainByTheRetryBroadcastAndTheInstallService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The APK sits in the app's own cache directory, and its path is passed in the intent
        // below.
        File apk = new File(app.getCacheDir(), "feeds.apk");
        Files.write(apk.toPath(), "apk-bytes".getBytes(StandardCharsets.UTF_8));
        // One intent serves both routes: it is broadcast first, then used as the service's start
        // intent.
        Intent retry = new Intent(AppUpdateReceiver.ACTION).putExtra(AppUpdateReceiver.P_FILE_PATH, apk.getPath());

        app.sendBroadcast(retry);
        // The broadcast reaches its receivers only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Flags 0 and start id 1; create and then startCommand follow the order in which Android
        // drives a started service.
        Robolectric.buildService(InstallAppService.class, retry).create().startCommand(0, 1);
        // Both routes must point the installer at the same content URI.
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
        // This test's own roots are cleared again, so the cache does not carry its directories
        // into the next test.
        forgetFileProviderRoots();
    }

    /** An earlier test's install (or share) leaves FileProvider's roots at its own directories. */
    @Before
    public void startWithThisTestsFileProviderRoots() throws Exception {
        // Runs before each test in this class; the two helpers are public static so other tests
        // can call them too.
        forgetFileProviderRoots();
        forgetDownloadService();
    }

    /** FileProvider keeps each authority's roots in a static cache; the next test has other directories. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is read by reflection; if the library lacks the
        // field, getDeclaredField throws and the setup fails.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** An earlier test's download service keeps that test's event bus and task store: start new ones. */
    public static void forgetDownloadService() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance set to null, the next EventBus.getDefault call builds a new
        // bus.
        bus.set(null, null);
        // instance is set to null and hasInit to false, so the next use of DGoService starts it
        // over; Boolean.FALSE is accepted whether hasInit is declared as boolean or Boolean.
        for (String name : new String[]{"instance", "hasInit"}) {
            java.lang.reflect.Field field = com.iqiyi.downloadgo.DGoService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : Boolean.FALSE);
        }
    }
}
