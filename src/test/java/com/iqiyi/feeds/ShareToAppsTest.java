package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import venus.FeedJSONObject;

/**
 * A feed's share panel hands a share to the app's share screen, which gives it to the chosen
 * app's SDK (its stand-in for Weibo, the real one for WeChat); and a signed-in user reports a feed
 * with one of the report reasons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareToAppsTest {
    private ScreenApiServer server;
    private ActivityController<DetailShareDialogWrapper2> panel;

    @After
    public void tearDown() throws Exception {
        panel.pause().stop().destroy();
        server.stop();
    }

    private DetailShareDialogWrapper2 openPanel() throws Exception {
        server = new ScreenApiServer();
        Application app = ScreenApiServer.startApp();
        ApmqProxy.init(app);
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        PingbackSwitch.getInstance().init(app, true);
        CurrentFeedHolder.currentFeed = JSON.parseObject(SharePanelTest.FEED, FeedJSONObject.class);
        panel = Robolectric.buildActivity(DetailShareDialogWrapper2.class,
                new Intent(app, DetailShareDialogWrapper2.class).putExtra("s2", "home")).setup();
        return panel.get();
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        ScreenApiServer.waitUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void weiboShareGoesThroughTheShareScreenAndItsAnswerIsReported() throws Exception {
        DetailShareDialogWrapper2 wrapper = openPanel();
        Application app = wrapper.getApplication();
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);

        butterknife.internal.ClickDebounce.reset();
        wrapper.findViewById(2131297735).performClick();
        Intent share = nextStarted(app);
        assertEquals(app.getPackageName() + ".passport.share", share.getAction());
        assertEquals("SinaWeibo", share.getStringExtra("platformName"));

        // Android delivers the share intent to the share screen, which hands the page to Weibo
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, share).setup();
        WeiboShare weiboShare = (WeiboShare) screen.get().shareHandler;
        assertEquals("Cat plays piano", weiboShare.shareApi.getLastMessage().mediaObject.d);
        // Weibo answers "shared": the share screen is done
        screen.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void wechatShareWithoutWechatClosesTheShareScreen() throws Exception {
        DetailShareDialogWrapper2 wrapper = openPanel();
        Application app = wrapper.getApplication();

        butterknife.internal.ClickDebounce.reset();
        wrapper.findViewById(R.id.sv_share_wechat).performClick();
        Intent share = nextStarted(app);
        assertEquals("Wechat", share.getStringExtra("platformName"));

        // the WeChat SDK finds no WeChat app: the share screen closes without sharing
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, share).setup();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void signedInUserReportsTheFeedWithAReason() throws Exception {
        DetailShareDialogWrapper2 wrapper = openPanel();
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
        assertTrue(PassportUtil.isLogin());

        butterknife.internal.ClickDebounce.reset();
        wrapper.findViewById(R.id.v_report_rl).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String[] reasons = wrapper.getResources().getStringArray(R.array.feed_report_reasons);
        assertEquals(reasons.length, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog.getListView()).performItemClick(1);

        assertTrue(server.waitFor("/api/news/v1/complain"));
        String sent = null;
        for (String r : server.requests) {
            if (r.startsWith("/api/news/v1/complain")) sent = java.net.URLDecoder.decode(r, "UTF-8");
        }
        assertTrue(sent, sent.contains("feedId=31&reason=2&") && sent.contains("description=" + reasons[1]));
        assertEquals(wrapper.getString(R.string.kx), ShadowToast.getTextOfLatestToast());
    }
}
