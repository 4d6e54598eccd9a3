/*
 * Drives the app's JS bridge from the page side in three screens: an H5 page in WebViewActivity, a
 * news article in NewsArticleActivity, and a passport page in H5WebViewActivity. Page calls reach
 * the app either as a qynews queue URL handed to the web view client's shouldOverrideUrlLoading
 * (pageCalls) or through the IqiyiJsBridge interface's invoke, reached by reflection. The app's
 * answer is read back as the last URL the shadow web view loaded. tearDown signs the reader out
 * and stops the server if one was made.
 */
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
import com.iqiyi.App;
import com.iqiyi.feeds.jsbridge.BaseWebViewFragment;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.feeds.ui.activity.NewsArticleActivity;
import com.iqiyi.passportsdkagent.client.login.LoginCloseEvent;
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
@Config(application = Application.class)
public class JsBridgeFunctionsTest {
    /**
     * Left null by the passport test, which fakes its own server; tearDown therefore checks for
     * null.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // Signs the reader out after every test, so the next test starts signed out whatever this
        // one did.
        PassportFacade.saveUserInfo(null, false);
        if (server != null) server.stop();
    }

    /**
     * The URL names the SCENE_FETCHQUEUE scene followed by the JSON array of calls. Idling the
     * main looper runs what the handlers posted there, so answers made on the main thread are
     * loaded before this returns; answers produced on other threads are not waited for.
     */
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
        // Idling after setup lets the fragment be attached, so findFragmentByTag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((BaseWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BaseWebViewFragment")).getWebView();
        ShadowWebView page = shadowOf(web);

        pageCalls(web, "[{\"func\":\"jsBridgeInit\",\"__callback_id\":\"i1\"}]");
        String answer = page.getLastLoadedUrl();
        // The init answer is a javascript: URL that passes a quoted JSON string through JSON.parse
        // to _handleMessageFromQYNews.
        assertTrue(answer, answer.startsWith("javascript:window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('"));
        assertTrue(answer, answer.contains("i1") && answer.contains("ANDROID_PHONE_IQIYI") && answer.contains("sign"));

        // Signed out: the page's login call waits for the login; closed without a login, it is told so.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l0\"}]");
        // An unchanged last URL means the logon call has no answer yet: it waits for a login.
        assertEquals(answer, page.getLastLoadedUrl());
        EventBusUtils.post(new LoginCloseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        answer = page.getLastLoadedUrl();
        // The answer's JSON sits inside a JavaScript string literal, so its quotes are escaped:
        // the Java literal status\\\":2 is the text status\":2.
        assertTrue(answer, answer.contains("l0") && answer.contains("status\\\":2"));

        // The page's login call and its task wait while the login page is open.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l1\"},"
                + "{\"func\":\"postTaskInfo\",\"params\":{\"taskName\":\"vote_h5\"}}]");
        assertEquals(answer, page.getLastLoadedUrl());
        // No getTaskReward request has been made yet, so the task call waits for the login as
        // well.
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("getTaskReward")));

        CommentListTest.signIn("9");
        // The success event is posted after signIn, so the pending calls find a signed-in reader
        // when they resume.
        EventBusUtils.post(new LoginSuccessEvent(13, 0, 29, 0, LoginParams.create(0, 2, 0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("l1") && answer.contains("status\\\":1") && answer.contains("c00kie"));
        assertTrue(server.waitFor("/api/route/haoduo/cash/getTaskReward"));
        // The reward request carries the taskName from postTaskInfo as taskId.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("taskId=vote_h5")));

        // Signed in already: answered at once.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l2\"}]");
        answer = page.getLastLoadedUrl();
        // Already signed in, the call is answered during pageCalls itself, with status 0 and the
        // reader's id 9.
        assertTrue(answer, answer.contains("l2") && answer.contains("status\\\":0") && answer.contains("ppuid\\\":\\\"9"));

        // A link of the page to a screen of the app opens it.
        shadowOf(app).clearNextStartedActivities();
        page.getWebViewClient().shouldOverrideUrlLoading(web,
                "iqiyifeeds://com.iqiyi.feeds/route?viewType=1005&url=https%3A%2F%2Fh5.test%2Frules.html");
        // Polled until an activity starts, since the route may open it asynchronously.
        assertTrue(ScreenApiServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The url parameter is percent-decoded before it is passed on as the extra.
        assertEquals("https://h5.test/rules.html", opened.getStringExtra("url"));
    }

    @Test
    public void articlePageIsAnsweredForItsImagesAndFollowAndShowsItsToastAndPicture() throws Exception {
        // The article info answer: article 4712 with one paragraph and one image at a.jpg.
        server = new ScreenApiServer().answer("/api/news/v1/info", "{\"code\":\"A00000\",\"data\":{\"newsId\":4712,"
                + "\"content\":\"<p>Rain</p>\",\"image\":[{\"url\":\"http://img.test/a.jpg\"}]}}");
        Application app = ScreenApiServer.startApp();
        NewsArticleActivity activity = Robolectric.buildActivity(NewsArticleActivity.class,
                new Intent(app, NewsArticleActivity.class).putExtra(NewsArticleActivity.NEWS_ID_KEY, "4712")).setup().get();
        assertTrue(server.waitFor("/api/news/v1/info?newsId=4712"));
        WebView web = (WebView) ((NestedWebContainer) activity.findViewById(R.id.container_layout)).getTopWebView();
        ShadowWebView page = shadowOf(web);
        // Polled until the article HTML has been loaded into the web view with
        // loadDataWithBaseURL.
        assertTrue(ScreenApiServer.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null));

        // An image in the cache: the page gets it at once; one not cached is fetched first.
        Uri cached = Uri.parse("http://img.test/a.jpg");
        // Writes a one-byte entry into Fresco's main file cache under the key ImageCacheHelper
        // builds for a.jpg, so that image counts as cached.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(ImageCacheHelper.buildCacheKey(cached),
                (WriterCallback) os -> os.write(new byte[]{1}));
        pageCalls(web, "[{\"func\":\"loadDetailImage\",\"params\":{\"type\":\"lite\",\"index\":0,\"src\":\"http://img.test/a.jpg\"},"
                + "\"__callback_id\":\"img0\"}]");
        String answer = page.getLastLoadedUrl();
        // The article page's answer has a different form from the H5 page's: no window prefix, no
        // JSON.parse, and quotes that are not escaped.
        assertTrue(answer, answer.startsWith("javascript:QYNewsJSBridge._handleMessageFromQYNews("));
        assertTrue(answer, answer.contains("\"__callback_id\":\"img0\"") && answer.contains("\"status\":1"));
        pageCalls(web, "[{\"func\":\"loadDetailImage\",\"params\":{\"type\":\"lite\",\"index\":1,\"src\":\"http://img.test/b.jpg\"},"
                + "\"__callback_id\":\"img1\"}]");
        // No new URL is loaded for the uncached b.jpg; its answer is held back until the image is
        // fetched.
        assertEquals(answer, page.getLastLoadedUrl());
        // remove returning non-null proves the pending message was stored under the image's src,
        // and it also takes that message out of the singleton's cache.
        assertNotNull(ArticleHtmlBuilder.getInstance().getMessageCache().remove("http://img.test/b.jpg"));

        pageCalls(web, "[{\"func\":\"followButtonClick\",\"params\":{\"isFollowed\":true},\"__callback_id\":\"f1\"}]");
        answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"__callback_id\":\"f1\"") && answer.contains("\"followed\":true"));

        // "Load all pictures": the article's pictures load whole from now on, on mobile data too.
        pageCalls(web, "[{\"func\":\"loadAllImageClick\",\"params\":{}}]");
        // The click adds the article's id, 4712, to ArticleHtmlBuilder's set of articles whose
        // pictures load in full.
        assertTrue(ArticleHtmlBuilder.getInstance().containsArticleId(4712));

        pageCalls(web, "[{\"func\":\"toast\",\"params\":{\"text\":\"networkErrType\"}}]");
        // The toast uses a custom view, so its text is read from the widgets library's
        // toast_textView; the networkErrType key maps to str_network_error2.
        assertEquals(app.getString(com.iqiyi.article.R.string.str_network_error2), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(org.teldetix.android.widgets.R.id.toast_textView)).getText().toString());

        // A tap on a picture of the article opens it.
        shadowOf(app).clearNextStartedActivities();
        page.getWebViewClient().shouldOverrideUrlLoading(web,
                "qynews://full_image?url=http%3A%2F%2Fimg.test%2Fa.jpg&index=0&left=1&top=2&height=30&width=40");
        assertTrue(ScreenApiServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryLiteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://img.test/a.jpg",
                ((java.util.List<venus.ImageEntity>) opened.getSerializableExtra("intent_gallery_image_list")).get(0).url);
        assertEquals(0, opened.getIntExtra("gallery_position", -1));
        // No second activity is queued, so the tap opened exactly one screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void passportPageSyncsTheReadersCookie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // The passport module is initialised for the current process before the reader signs in.
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        CommentListTest.signIn("9");
        com.iqiyi.passportsdk.model.UserInfo reader = PassportFacade.getUserInfo();
        FakePassportServer passport = new FakePassportServer().start(app);
        PassportFacade.saveUserInfo(reader, false);
        // The fake passport server answers the cookie fetch with code A00000 and the new cookie
        // that the last assertion expects.
        passport.answers.put("fetch_cookie_data.action", "{code:'A00000',data:'n3wc00kie'}");
        H5WebViewActivity.start(app, "https://m.passport.example/sync.html");
        // start only records the intent under Robolectric; the activity is built here from that
        // recorded intent.
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.jssdkWebview);
        Object bridge = shadowOf(web).getJavascriptInterface("IqiyiJsBridge");
        java.lang.reflect.Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class);
        // invoke(String) is looked up on the object registered as IqiyiJsBridge; setAccessible
        // allows the call if the method is not public.
        invoke.setAccessible(true);

        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_SYNC_USER\",\"request\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        // With no authcookie in the request, the sync answers result 0 and says the cookie is
        // missing.
        assertTrue(answer, answer.contains("JSBRIDGE_SYNC_USER") && answer.contains("\"result\":0")
                && answer.contains("authcookie is null"));

        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_SYNC_USER\",\"request\":{\"authcookie\":\"t0ken\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("JSBRIDGE_SYNC_USER") && answer.contains("\"result\":1"));
        assertNotNull(passport.last("fetch_cookie_data.action"));
        // With an authcookie, the sync answers result 1, asks the passport server for cookie data,
        // and stores the cookie that server returned.
        assertEquals("n3wc00kie", UserStateUtils.getCookieQencry());
    }
}
