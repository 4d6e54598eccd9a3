package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ui.activity.AdvertisingDetailActivity;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web pages: an ad landing page (a task-list web fragment in its activity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {

    @Before
    public void setUp() {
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
    }

    @Test
    public void adLandingPageLoadsTheUrlItWasGiven() {
        Application app = RuntimeEnvironment.getApplication();
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisingDetailActivity.class)
                .putExtra("url", "https://ad.test/landing.html").putExtra("title", "Ad");
        AdvertisingDetailActivity activity = Robolectric.buildActivity(AdvertisingDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TaskListWebFragment fragment = (TaskListWebFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AdvertisingDetailFragment");
        WebView webView = fragment.getWebView();
        assertEquals(R.id.webview_container, ((android.view.View) webView.getParent()).getId());
        assertEquals("https://ad.test/landing.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("mission_center", activity.getRpage());
    }
}
