package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.iqiyi.App;
import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.article.provider.ImageProvider;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.jsbridge.BaseWebViewFragment;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.feeds.ui.activity.AdvertisingDetailActivity;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;

import butterknife.internal.ClickDebounce;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import venus.FeedJSONObject;

/**
 * The web pages: the H5 page with its JS bridge, an ad landing page (a task-list web fragment in
 * its activity), and the images an article page's H5 reads from the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        // Every init call below takes the same Robolectric application, so all services share one
        // context per test.
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        // Clears click debouncing so a click in this test is not dropped for following too soon
        // after one in an earlier test.
        ClickDebounce.reset();
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        // The manifest names no version; ARouter's start needs one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // Must come after the version name is written above, because the router's start reads it.
        RouteNavigator.init(app, false);
    }

    @Test
    public void adLandingPageLoadsTheUrlItWasGiven() {
        // Runs the pingback initializer against a fresh App delegate before the screen opens.
        startPingbacks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisingDetailActivity.class)
                .putExtra("url", "https://ad.test/landing.html").putExtra("title", "Ad");
        AdvertisingDetailActivity activity = Robolectric.buildActivity(AdvertisingDetailActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, including the fragment transaction, so
        // the fragment can be found by tag below.
        shadowOf(Looper.getMainLooper()).idle();

        // The tag "AdvertisingDetailFragment" must hold a TaskListWebFragment, or this cast fails.
        TaskListWebFragment fragment = (TaskListWebFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AdvertisingDetailFragment");
        WebView webView = fragment.getWebView();
        // The WebView is added at runtime into the webview_container view rather than being placed
        // directly in the layout.
        assertEquals(R.id.webview_container, ((android.view.View) webView.getParent()).getId());
        assertEquals("https://ad.test/landing.html", shadowOf(webView).getLastLoadedUrl());
        // The landing screen reports its page name as "mission_center".
        assertEquals("mission_center", activity.getRpage());
    }

    @Test
    public void articleImagesAreServedFromTheImageCacheAndUncachedOnesAreFetchedFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco must be initialized before ImagePipelineFactory.getInstance below is called.
        Fresco.initialize(app);
        // Registers the provider under the same authority the content URIs below use.
        ImageProvider provider = Robolectric.setupContentProvider(ImageProvider.class, "com.iqiyi.article.provider.ImageProvider");
        Uri image = Uri.parse("http://img.test/a.jpg");
        // Builds the key with ImageCacheHelper.buildCacheKey, the same helper the provider uses to
        // look up the image URL.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(ImageCacheHelper.buildCacheKey(image),
                new WriterCallback() {
                    @Override
                    public void write(OutputStream os) throws IOException {
                        // Writes exactly four bytes, which is why the read buffer below is four
                        // long.
                        os.write("JPEG".getBytes("UTF-8"));
                    }
                });

        // The page asks for <url_prefix><kind>/<type>/<image url>/<callback id> (see the article html test).
        ParcelFileDescriptor served = provider.openFile(
                Uri.parse("content://com.iqiyi.article.provider.ImageProvider/image/lite/http://img.test/a.jpg/7"), "r");
        byte[] bytes = new byte[4];
        FileInputStream in = new FileInputStream(served.getFileDescriptor());
        // One read returns all four cached bytes, showing the provider served the file straight
        // from the disk cache.
        assertEquals(4, in.read(bytes));
        in.close();
        assertEquals("JPEG", new String(bytes, "UTF-8"));

        // b.jpg was never cached, so openFile returns null instead of a descriptor.
        assertNull(provider.openFile(Uri.parse("content://com.iqiyi.article.provider.ImageProvider/image/lite/http://img.test/b.jpg/8"), "r"));
    }

    @Test
    public void h5PageLoadsItsUrlAndThePageSetsItsMenuAndClosesItself() {
        startPingbacks();
        // The url and title extras drive, respectively, what the WebView loads and the toolbar
        // title text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://h5.test/tasks.html").putExtra("title", "Tasks");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseWebViewFragment fragment = (BaseWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BaseWebViewFragment");
        WebView webView = fragment.getWebView();
        assertEquals("https://h5.test/tasks.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Tasks", ((TextView) activity.findViewById(R.id.txt_webview_title)).getText().toString());

        // The page adds a menu item through the bridge; tapping it runs the page's action.
        JsWebViewClient client = (JsWebViewClient) shadowOf(webView).getWebViewClient();
        // Command format: the prefix, SCENE_FETCHQUEUE, an ampersand, then an encoded array of
        // {func, params} objects; here setMenu with display true shows tipName "Rules" and keeps
        // url for the click.
        client.shouldOverrideUrlLoading(webView, "qynews://private/setresult/SCENE_FETCHQUEUE&" + Uri.encode(
                "[{\"func\":\"setMenu\",\"params\":{\"display\":true,\"tipName\":\"Rules\",\"url\":\"javascript:rules()\"}}]"));
        // The bridge reuses the toolbar's share view as the page's menu item.
        TextView menu = (TextView) activity.findViewById(R.id.toolbar_share);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Rules", menu.getText().toString());
        // Cleared again so performClick is not swallowed by debouncing.
        butterknife.internal.ClickDebounce.reset();
        menu.performClick();
        // Tapping the menu loads its javascript: URL into the same WebView, so it becomes the last
        // loaded URL.
        assertEquals("javascript:rules()", shadowOf(webView).getLastLoadedUrl());

        // A pop command needs no params and finishes the hosting activity.
        client.shouldOverrideUrlLoading(webView, "qynews://private/setresult/SCENE_FETCHQUEUE&" + Uri.encode("[{\"func\":\"pop\"}]"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesTaskIsRewardedAndItsShareOpensTheSharePanel() throws Exception {
        // Started before the screen opens and stopped in the finally block, so a failed assertion
        // still frees it.
        LocalApiServer server = new LocalApiServer();
        try {
            startPingbacks();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("url", "https://h5.test/tasks.html");
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = ((BaseWebViewFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("BaseWebViewFragment")).getWebView();
            JsWebViewClient client = (JsWebViewClient) shadowOf(webView).getWebViewClient();
            // These three steps run after the screen is open and before any bridge command is
            // sent.
            ApmqProxy.init(RuntimeEnvironment.getApplication());
            // Lets the share screen opened by the router start from this test's application.
            routeFromThisApp();
            // Signs in user "9" so the reward request is sent as a logged-in user.
            CommentListTest.signIn("9");

            client.shouldOverrideUrlLoading(webView, "qynews://private/setresult/SCENE_FETCHQUEUE&" + Uri.encode(
                    "[{\"func\":\"postTaskInfo\",\"params\":{\"taskName\":\"read_h5\"}}]"));
            // The reward request is sent asynchronously, so the test waits until the server
            // records it.
            FavoritesTest.await(() -> server.requestTo("/api/route/haoduo/cash/getTaskReward") != null);
            // The page's taskName read_h5 is sent to the server as taskId=read_h5.
            assertTrue(server.requests.toString(), server.requestTo("/api/route/haoduo/cash/getTaskReward").contains("taskId=read_h5"));

            // A share command with title, desc and link.
            client.shouldOverrideUrlLoading(webView, "qynews://private/setresult/SCENE_FETCHQUEUE&" + Uri.encode(
                    "[{\"func\":\"share\",\"params\":{\"title\":\"Earn\",\"desc\":\"Join\",\"link\":\"https://h5.test/invite\"}}]"));
            // (the router's interceptors run off the main thread)
            ScreenApiServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent that the peek above only looked at.
            Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2.class.getName(), shared.getComponent().getClassName());
            // The page's title maps to keyTitle and its link to keyUrl on the share screen's
            // intent.
            assertEquals("Earn", shared.getStringExtra(com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2.keyTitle));
            assertEquals("https://h5.test/invite", shared.getStringExtra(com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2.keyUrl));
        } finally {
            server.stop();
            // Logs out so later tests start without the user signed in here.
            PassportFacade.saveUserInfo(null, false);
        }
    }

    @Test
    public void articleHtmlCarriesTheTextTheFontSizeAndTheImageProvider() {
        startPingbacks();
        Application app = RuntimeEnvironment.getApplication();
        // Font size 3 is expected in the page as the fontSize meta tag's name.
        PrefsHelper.getInstance(app).putInt("news_article_font_size", 3);
        // Slot 0 receives the base URL and slot 1 the HTML string.
        final String[] loaded = new String[2];
        INestedArticleWebView page = (INestedArticleWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{INestedArticleWebView.class}, (proxy, method, args) -> {
                    // Only loadDataWithBaseURLProxy is recorded; every other call on the proxy
                    // returns null.
                    if ("loadDataWithBaseURLProxy".equals(method.getName())) {
                        loaded[0] = (String) args[0];
                        loaded[1] = (String) args[1];
                    }
                    return null;
                });
        FeedJSONObject article = new FeedJSONObject();
        article.put("content", "<p>Rain tomorrow</p>");

        // Default config and null, false, zero or empty values for every other argument, so only
        // the content, font size and asset paths shape the output.
        ArticleHtmlBuilder.getInstance().loadArticleHtml(page, article, new ArticleHtmlBuilder.ArticleHtmlConfig(),
                null, null, false, false, 0, "", null, null, false, 0);
        assertEquals("file:///android_asset/article", loaded[0]);
        assertTrue(loaded[1], loaded[1].contains("<body><p>Rain tomorrow</p>"));
        assertTrue(loaded[1], loaded[1].contains("<meta id=\"fontSize\" name=\"3\" >"));
        // This prefix is the provider authority that the image test's content URIs start with.
        assertTrue(loaded[1], loaded[1].contains("var url_prefix = \"content://com.iqiyi.article.provider.ImageProvider/\";"));
        // Script paths include ArticleHtmlBuilder.assetVersion, so assets resolve under a
        // versioned folder.
        assertTrue(loaded[1], loaded[1].contains("file:///android_asset/article/" + ArticleHtmlBuilder.assetVersion + "/js/lib.js"));
    }

    /**
     * The router keeps the first application (and its main-thread handler) it was started with; an
     * earlier test's are gone: pages opened without a context start from this test's.
     */
    static void routeFromThisApp() throws Exception {
        // The class is loaded by name; both fields are static, hence the null target in each set
        // call.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        // A handler on the current main looper lets posted router work run when the test idles
        // that looper.
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    private static void startPingbacks() {
        Application app = RuntimeEnvironment.getApplication();
        // The empty braces make an anonymous subclass of App, wrapping the test application.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // The base context is attached before process init, which runs the pingback initializer
        // for the current process.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }
}
