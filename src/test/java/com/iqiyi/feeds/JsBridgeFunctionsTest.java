package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.iqiyi.feeds.jsbridge.BaseWebViewFragment;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.feeds.ui.activity.NewsArticleActivity;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The JS bridge functions a page calls, each family as a page calls it: the H5 page's queue handed
 * to its web view client (the task classes of com.iqiyi.feeds.jsbridge.funcTask run the page
 * fragment's handlers), the article page's messages and commands, and what the app answers the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRouteClassScan.class)
public class JsBridgeFunctionsTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        PassportFacade.saveUserInfo(null, false);
        if (server != null) server.stop();
    }

    private static void pageCalls(WebView web, String queue) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "qynews://private/setresult/SCENE_FETCHQUEUE&" + queue);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void h5PageGetsItsStartDataAndTheReadersLoginAndItsTaskWaitsForTheLogin() throws Exception {
        server = new ScreenApiServer();
        Application app = ScreenApiServer.startApp();
        ApmqProxy.init(app);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://h5.test/vote.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((BaseWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BaseWebViewFragment")).getWebView();
        ShadowWebView page = shadowOf(web);

        pageCalls(web, "[{\"func\":\"jsBridgeInit\",\"__callback_id\":\"i1\"}]");
        String answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('"));
        assertTrue(answer, answer.contains("i1") && answer.contains("ANDROID_PHONE_IQIYI") && answer.contains("sign"));

        // Signed out: the page's login call and its task wait while the login page is open.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l1\"},"
                + "{\"func\":\"postTaskInfo\",\"params\":{\"taskName\":\"vote_h5\"}}]");
        assertEquals(answer, page.getLastLoadedUrl());
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("getTaskReward")));

        CommentListTest.signIn("9");
        EventBusUtils.post(new LoginSuccessEvent(13, 0, 29, 0, LoginParams.create(0, 2, 0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("l1") && answer.contains("status\\\":1") && answer.contains("c00kie"));
        assertTrue(server.waitFor("/api/route/haoduo/cash/getTaskReward"));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("taskId=vote_h5")));

        // Signed in already: answered at once.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l2\"}]");
        answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("l2") && answer.contains("status\\\":0") && answer.contains("ppuid\\\":\\\"9"));
    }

    @Test
    public void articlePageIsAnsweredForItsImagesAndFollowAndShowsItsToastAndPicture() throws Exception {
        server = new ScreenApiServer().answer("/api/news/v1/info", "{\"code\":\"A00000\",\"data\":{\"newsId\":4711,"
                + "\"content\":\"<p>Rain</p>\",\"image\":[{\"url\":\"http://img.test/a.jpg\"}]}}");
        Application app = ScreenApiServer.startApp();
        NewsArticleActivity activity = Robolectric.buildActivity(NewsArticleActivity.class,
                new Intent(app, NewsArticleActivity.class).putExtra(NewsArticleActivity.NEWS_ID_KEY, "4711")).setup().get();
        assertTrue(server.waitFor("/api/news/v1/info?newsId=4711"));
        WebView web = (WebView) ((NestedWebContainer) activity.findViewById(R.id.container_layout)).getTopWebView();
        ShadowWebView page = shadowOf(web);
        assertTrue(ScreenApiServer.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null));

        // An image in the cache: the page gets it at once; one not cached is fetched first.
        Uri cached = Uri.parse("http://img.test/a.jpg");
        ImagePipelineFactory.getInstance().getMainFileCache().insert(ImageCacheHelper.buildCacheKey(cached),
                (WriterCallback) os -> os.write(new byte[]{1}));
        pageCalls(web, "[{\"func\":\"loadDetailImage\",\"params\":{\"type\":\"lite\",\"index\":0,\"src\":\"http://img.test/a.jpg\"},"
                + "\"__callback_id\":\"img0\"}]");
        String answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:QYNewsJSBridge._handleMessageFromQYNews("));
        assertTrue(answer, answer.contains("\"__callback_id\":\"img0\"") && answer.contains("\"status\":1"));
        pageCalls(web, "[{\"func\":\"loadDetailImage\",\"params\":{\"type\":\"lite\",\"index\":1,\"src\":\"http://img.test/b.jpg\"},"
                + "\"__callback_id\":\"img1\"}]");
        assertEquals(answer, page.getLastLoadedUrl());
        assertNotNull(ArticleHtmlBuilder.getInstance().getMessageCache().remove("http://img.test/b.jpg"));

        pageCalls(web, "[{\"func\":\"followButtonClick\",\"params\":{\"isFollowed\":true},\"__callback_id\":\"f1\"}]");
        answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"__callback_id\":\"f1\"") && answer.contains("\"followed\":true"));

        pageCalls(web, "[{\"func\":\"toast\",\"params\":{\"text\":\"networkErrType\"}}]");
        assertEquals(app.getString(com.iqiyi.article.R.string.str_network_error2), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(org.teldetix.android.widgets.R.id.toast_textView)).getText().toString());

        // A tap on a picture of the article opens it.
        shadowOf(app).clearNextStartedActivities();
        page.getWebViewClient().shouldOverrideUrlLoading(web,
                "qynews://full_image?url=http%3A%2F%2Fimg.test%2Fa.jpg&index=0&left=1&top=2&height=30&width=40");
        assertTrue(ScreenApiServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://img.test/a.jpg", opened.getStringExtra("url"));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
