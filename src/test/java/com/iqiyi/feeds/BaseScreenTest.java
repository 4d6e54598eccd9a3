package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A screen on the feed bases (SwipeBackActivity over BaseFeedsActivity, a BaseFeedFragment in it)
 * starts as Android starts it, shows its fragment, and refreshes what it shows when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreenTest {

    @Test
    public void privacySettingsScreenStartsAndRefreshesOnResume() {
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        // The manifest names no version; ARouter's start needs one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        ActivityController<PrivacySettingActivity> controller = Robolectric.buildActivity(PrivacySettingActivity.class).setup();
        PrivacySettingActivity activity = controller.get();

        TextView camera = (TextView) activity.findViewById(R.id.go_setting_camera);
        assertEquals(app.getString(R.string.video_capture_permission_denied), camera.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals(app.getString(R.string.video_capture_permission_allowed), camera.getText().toString());
        controller.pause().stop().destroy();
    }
}
