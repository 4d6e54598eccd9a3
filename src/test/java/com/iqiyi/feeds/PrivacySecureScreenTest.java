/*
 * Opens the privacy and security screens after the same setup the app's start performs, then
 * checks the intents they launch. startApp creates a local API server and initialises the context,
 * preferences, pingbacks, network, images, package version, routing and an App delegate, in that
 * order, before any screen is built. Each test clicks one row and reads the next started intent
 * from the activity's shadow. It then drives the activity through pause, stop and destroy, and
 * tearDown stops the server.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The privacy and security page: its privacy policy row opens the app's web page on the policy's
 * address, under the policy's title; the privacy settings page shows each permission as allowed
 * or denied and sends the user to the app's system settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacySecureScreenTest {
    /**
     * Created only in startApp, so every test must call startApp, or tearDown fails on a null
     * server.
     */
    private LocalApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void policyRowOpensThePolicyInTheWebPage() throws Exception {
        startApp();
        ActivityController<PrivacySecureActivity> controller = Robolectric.buildActivity(PrivacySecureActivity.class,
                new Intent().putExtra("s2", "settings")).setup();
        PrivacySecureActivity page = controller.get();
        // Lets the work posted while the activity was being set up finish before the row is
        // clicked.
        ShadowLooper.idleMainLooper();

        // Clears the debounce state before the click, so that a click coming right after setup is
        // counted.
        butterknife.internal.ClickDebounce.reset();
        page.findViewById(com.iqiyi.article.R.id.diff).performClick();
        // Robolectric records started activities instead of opening them, so the next one is the
        // intent the policy row launched.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page.getString(com.iqiyi.article.R.string.privacy_url), web.getStringExtra("url"));
        assertEquals(page.getString(com.iqiyi.article.R.string.feeds_sub_my_score_privacy_title), web.getStringExtra("title"));
        // Takes the page through the rest of its lifecycle before tearDown stops the server.
        controller.pause().stop().destroy();
    }

    @Test
    public void privacySettingsShowPermissionsAndOpenTheAppSettings() throws Exception {
        startApp();
        // Only the camera permission is granted, so the page should show camera as Allowed and
        // location as Denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as the privacy page's settings row routes to /app/PRIVACY_SETTING with its s2
        ActivityController<PrivacySettingActivity> settings = Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent().putExtra("s2", "settings")).setup();
        ShadowLooper.idleMainLooper();

        assertEquals("Allowed", ((TextView) settings.get().findViewById(R.id.go_setting_camera)).getText().toString());
        assertEquals("Denied", ((TextView) settings.get().findViewById(R.id.go_setting_location)).getText().toString());
        butterknife.internal.ClickDebounce.reset();
        settings.get().findViewById(R.id.read_location_agreement).performClick();
        // The row opens the system app-details screen for this app; its data is a package: URI
        // built from the app's own package name.
        Intent system = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + settings.get().getPackageName(), system.getDataString());
        settings.pause().stop().destroy();
    }

    /**
     * The calls run in the order the start modules use; the last call needs a delegate that
     * already has its base context.
     */
    private void startApp() throws Exception {
        server = new LocalApiServer();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        Fresco.initialize(app);
        // Sets a version name on the app's package info before the route and pingback setup reads
        // the package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // Pingback setup runs last and is passed the delegate and the name of the current process.
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }
}
