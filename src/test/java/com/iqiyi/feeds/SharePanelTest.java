/*
 * Drives the share panel activity under Robolectric against a local API server. open() sets up the
 * process-wide singletons, puts the sample feed in CurrentFeedHolder and builds the activity from
 * the caller's intent. tearDown() drives that activity to destroyed and stops the server, so every
 * test must call open() first; otherwise controller and server are null there. Before each click
 * the tests reset the click debouncer, and after it they idle the main looper so the panel's
 * posted work has run before the assertions.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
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

import venus.FeedJSONObject;

/**
 * A feed's share panel: it shows the feed's likes and favorite state, the share-type rules hide
 * channels, and "copy link" puts the feed's page address on the clipboard and closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePanelTest {
    /**
     * Sample feed, also used by ShareToAppsTest: id 31, the page address that copy-link must put
     * on the clipboard, and a like count of 12 that the like label must show.
     */
    static final String FEED = "{\"newsId\":31,\"base\":{\"displayName\":\"Cat plays piano\",\"summary\":\"A cat\"},"
            + "\"h5PageUrl\":\"http://feeds.example/a/31\",\"likeDetail\":{\"totalCount\":12}}";
    /**
     * Created in open() and stopped in tearDown(); the negative-feedback test polls it for the
     * request path it recorded.
     */
    private LocalApiServer server;
    /**
     * Kept so tearDown() can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<DetailShareDialogWrapper2> controller;

    @After
    public void tearDown() {
        // the panel leaves the event bus as Android would destroy it
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * CurrentFeedHolder.currentFeed is assigned before buildActivity, so the feed is in place when
     * the activity is created. setup() runs create, start and resume, so the returned panel is
     * already showing.
     */
    DetailShareDialogWrapper2 open(Intent intent) throws Exception {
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
        // Sets the version name on Robolectric's record of the app's own package, so any lookup of
        // the installed version sees 1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        // App is built through an empty anonymous subclass. Its base-context hook is then called
        // by hand, and the result is given to the pingback initializer together with the current
        // process.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        CurrentFeedHolder.currentFeed = JSON.parseObject(FEED, FeedJSONObject.class);
        // Points the caller's intent at the panel class and keeps the extras the test already put
        // on it.
        intent.setClass(app, DetailShareDialogWrapper2.class);
        controller = Robolectric.buildActivity(DetailShareDialogWrapper2.class, intent).setup();
        return controller.get();
    }

    @Test
    public void copyLinkPutsTheFeedsPageOnTheClipboardAndCloses() throws Exception {
        DetailShareDialogWrapper2 panel = open(new Intent().putExtra("s2", "home"));

        // The like label is a fixed prefix followed by likeDetail.totalCount, 12. The favorite
        // label shows its plain text, and the report row stays visible because this intent carries
        // no flag to hide it.
        assertEquals("喜欢 12", ((TextView) panel.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("收藏", ((TextView) panel.findViewById(R.id.tv_favorite)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.v_report_rl).getVisibility());

        // Resetting the click debouncer first keeps this click from being swallowed as too soon
        // after an earlier one.
        butterknife.internal.ClickDebounce.reset();
        panel.findViewById(R.id.rl_copy).performClick();
        // Runs the copy click's posted work for up to one simulated second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must be exactly the feed's h5PageUrl, and isFinishing then shows
        // the panel has closed itself.
        assertEquals("http://feeds.example/a/31", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(panel.isFinishing());
    }

    /**
     * "Not interested": the reasons come from the feed's negative tags; the picked one's pingback
     * goes to the negative-feedback API with the feed's id, and the panel closes.
     */
    @Test
    public void notInterestedSendsThePickedReasonToTheServer() throws Exception {
        DetailShareDialogWrapper2 panel = open(new Intent().putExtra("s2", "home"));
        // Two negative tags are injected into the panel's feed after it has opened, each with a
        // distinct pingback tag, so the sent form can show which one was picked.
        panel.feedsInfo._putValue("negativeTags", JSON.parseArray(
                "[{\"display\":\"Seen it\",\"pingback\":{\"tag\":\"old\"}},{\"display\":\"Too long\",\"pingback\":{\"tag\":\"long\"}}]"));

        butterknife.internal.ClickDebounce.reset();
        panel.findViewById(R.id.v_no_interest_rl).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The reasons dialog is the latest dialog shown. Its list is measured and laid out by hand
        // at 1080 by 1920 so its adapter binds rows as child views to inspect.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView reasons = dialog.findViewById(2131296698);
        reasons.measure(1080, 1920);
        reasons.layout(0, 0, 1080, 1920);
        assertEquals(2, reasons.getChildCount());
        // Rows follow the tag array's order, so the second row is "Too long".
        assertEquals("Too long", ((TextView) reasons.getChildAt(1).findViewById(2131296836)).getText().toString());

        butterknife.internal.ClickDebounce.reset();
        reasons.getChildAt(1).performClick();
        // Clicking a row updates the selection label to one picked reason; the following click, on
        // another dialog view, submits the choice.
        assertEquals("已选1个理由", ((TextView) dialog.findViewById(2131296637)).getText().toString());
        butterknife.internal.ClickDebounce.reset();
        dialog.findViewById(2131296643).performClick();

        // The request leaves asynchronously, so the loop polls the server up to 50 times, idling
        // the main looper 100 ms and sleeping 100 ms each round, about five seconds at most. sent
        // stays null if nothing arrives.
        String sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            sent = server.requestTo("/api/route/feedback/negative");
        }
        assertTrue("no negative feedback sent", sent != null);
        // Decoding twice turns a doubly percent-encoded body back into plain text, so the
        // parameters and the JSON tag can be matched as written.
        String form = java.net.URLDecoder.decode(java.net.URLDecoder.decode(sent, "UTF-8"), "UTF-8");
        assertTrue(form, form.contains("contid=31") && form.contains("rseat=uninterested"));
        // Only the picked row's tag "long" may appear; "old", from the row left unpicked, must be
        // absent.
        assertTrue(form, form.contains("\"tag\":\"long\"") && !form.contains("\"tag\":\"old\""));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void shareTypeFourKeepsOnlyTheWechatChannels() throws Exception {
        // Share type "4" together with the no-report flag must leave only the two WeChat rows
        // visible, with QQ, Weibo, copy and report hidden.
        DetailShareDialogWrapper2 panel = open(new Intent().putExtra(DetailShareDialogWrapper2.keyShareType, "4")
                .putExtra(DetailShareDialogWrapper2.noReportIconKey, true));

        assertEquals(View.GONE, panel.findViewById(R.id.rl_share_qq).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.rl_share_weibo).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.rl_copy).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.v_report_rl).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_share_wechat).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_share_circle).getVisibility());
    }
}
