/*
 * Starts MainActivity against a ScreenApiServer whose feed_list path returns cards built by card
 * and adCard. homeFeed waits until the visible ChannelFeedFragment holds the expected count, and
 * the tests then drive taps, long presses, drags and scripts on the cards and on the screens they
 * open. find walks fragment managers depth first, block reaches a card's inner view, shown polls
 * for an added fragment, and opened polls the application for the next started intent with a
 * component. The article tests load the web view's HTML into a JavaScript engine after PAGE_DOM,
 * and pump relays links between that page and the web view's client.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iqiyi.datasource.dbcache.FeedLocalState;
import com.iqiyi.feeds.ui.activity.AdvertisingDetailActivity;
import com.iqiyi.feeds.ui.activity.NewsArticleActivity;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import venus.CardEntity;

/**
 * From the start: the launcher's home tab shows the server's feed (on 127.0.0.1); a card's
 * long-press blocks its author, an article card opens the article page, whose own scripts show
 * the title, and an ad card its landing page; a video's share panel adds it to the favorites; a
 * video card shows its poster, and its like asks a signed-out reader to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The feed request path; answers and waitFor calls are keyed on it.
     */
    static final String PAGE = "/api/news/card2/page/feed_list";
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    /**
     * Builds one card as JSON: newsId and author go in as bare numbers, name is quoted as is (so
     * it must not hold a double quote), and action is spliced into the block's actions object,
     * empty for none. For example, card(601, "Ann's cat", 77, longClick) gives newsId 601 with
     * uploaderId 77.
     */
    static String card(long newsId, String name, long author, String action) {
        return "{\"data\":{\"newsId\":" + newsId + ",\"base\":{\"displayName\":\"" + name + "\"},\"weMedia\":{\"uploaderId\":"
                + author + "}},\"blocks\":[{\"viewType\":\"13\",\"actions\":{" + action + "}}]}";
    }

    /** An outer image ad (ads carry no news id) whose landing page and impression tracker are on host. */
    static String adCard(String host) {
        return "{\"data\":{\"AD\":{\"adType\":\"outer\",\"adStyle\":\"1\",\"outerAD\":{\"adStyle\":\"1\",\"adTitle\":\"Shoes\",\"clickUrl\":\""
                + host + "/landing/7\",\"impression_trackers\":[\"" + host + "/track/imp?ad=7\"]}}},\"pingbacks\":{\"AreaShow\":{\"block\":\"ad_block\"}}}";
    }

    /** The home tab's channel feed once the startup ad is over and the server's cards are in. */
    static ChannelFeedFragment homeFeed(MainActivity activity, int cards) throws Exception {
        // Advancing the main looper six simulated seconds runs delayed startup work without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ChannelFeedFragment[] feed = new ChannelFeedFragment[1];
        // The assignment inside the lambda keeps the last fragment found; waitUntil retries until
        // one is visible and holds exactly cards items.
        assertTrue(ScreenApiServer.waitUntil(() -> (feed[0] = find(activity.getSupportFragmentManager())) != null
                && feed[0].getFeeds().size() == cards));
        RecyclerView list = feed[0].getView().findViewById(R.id.video_list);
        // Measured and laid out by hand, 5000 px tall, so rows are bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        return feed[0];
    }

    /**
     * Depth first over the manager's fragments: a ChannelFeedFragment counts only if its
     * user-visible hint is set, children are searched only in added fragments, and null means none
     * was found.
     */
    private static ChannelFeedFragment find(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof ChannelFeedFragment && f.getUserVisibleHint()) return (ChannelFeedFragment) f;
            ChannelFeedFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Each row's itemView is itself a RecyclerView whose first child is the card's block view;
     * this throws if the position has no view holder yet.
     */
    static View block(ChannelFeedFragment feed, int position) {
        RecyclerView list = feed.getView().findViewById(R.id.video_list);
        return ((RecyclerView) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /**
     * If several matching fragments are added, the last in the manager's list wins; null comes
     * back if none appears, since waitUntil's result is ignored.
     */
    private static <T> T shown(MainActivity activity, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        ScreenApiServer.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isAdded()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The next screen started, past the start's permission request (which names no screen). */
    static Intent opened() throws InterruptedException {
        Intent[] next = new Intent[1];
        ScreenApiServer.waitUntil(() -> {
            // Each pass takes the next started intent off the queue, replacing one that has no
            // component, so those are consumed and skipped.
            if (next[0] == null || next[0].getComponent() == null) next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        // May be null or have no component if nothing arrived in time, because waitUntil's result
        // is not checked.
        return next[0];
    }

    @Test
    public void blockingACardsAuthorTakesTheCardOutAndTellsTheServer() throws Exception {
        // Both cards get the same long-click action, so either can open the action panel.
        String longClick = "\"LongClick\":{\"viewType\":100601,\"model\":0}";
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + card(601, "Ann's cat", 77, longClick) + "," + card(602, "Bob's dog", 88, longClick) + "]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFeedFragment feed = homeFeed(activity, 2);

        // Long-pressing the first card, newsId 601 by author 77, opens the action panel.
        block(feed, 0).performLongClick();
        CircleFeedActionDialog panel = shown(activity, CircleFeedActionDialog.class);
        assertEquals("屏蔽作者", panel.shieldButton.getText().toString());
        panel.shieldButton.performClick();
        // Confirming in the shield window is what sends the negative feedback.
        shown(activity, CircleFeedShieldWindow.class).sureButton.performClick();

        assertTrue(server.waitFor("/api/route/feedback/negative"));
        String feedback = server.requests.stream().filter(r -> r.startsWith("/api/route/feedback/negative")).findFirst().get();
        // The request must name the card as contid=601 and its author as pu2=77; the full request
        // is the failure message.
        assertTrue(feedback, feedback.contains("contid=601") && feedback.contains("pu2=77"));
        // Only the second card, 602, remains.
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        assertEquals("Bob's dog", FeedsInfoAccessor.getBase(feed.getFeeds().get(0)).displayName);
    }

    /** A card template that brings only its card's pingbacks, and no blocks, still lets the card and its block show. */
    @Test
    public void aCardWhoseTemplateHasNoBlocksShows() throws Exception {
        // substring(1) drops the card's opening brace, so its fields continue the object already
        // opened with viewType 100001, the key the template map uses.
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cardTemplate\":{\"100001\":"
                + "{\"pingbacks\":{\"AreaShow\":{\"block\":\"feed_card\"}}}},\"cards\":[{\"viewType\":\"100001\","
                + card(801, "Ann's cat", 77, "").substring(1) + "]}}");
        ChannelFeedFragment feed = homeFeed(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        CardEntity card = (CardEntity) feed.getFeeds().get(0);
        // The card carries the template's AreaShow block, so the template's pingbacks reached it
        // even though the template has no blocks.
        assertEquals("feed_card", card.pingbacks.get("AreaShow").getString("block"));
        assertTrue(block(feed, 0) != null);
    }

    @Test
    public void anAdCardOpensTheAdsLandingPage() throws Exception {
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[" + adCard("http://127.0.0.1:9") + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main, 1).getView().findViewById(R.id.video_list);

        // tap returns the intent the tap started, whose component must be the ad detail screen.
        Intent opened = MineTabStartTest.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AdvertisingDetailActivity.class.getName(), opened.getComponent().getClassName());
        AdvertisingDetailActivity page = (AdvertisingDetailActivity) MineTabStartTest.open(opened);
        // The web view is the first child of the container in the fragment found by its tag.
        View web = ((ViewGroup) page.getSupportFragmentManager().findFragmentByTag("AdvertisingDetailFragment").getView()
                .findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("http://127.0.0.1:9/landing/7", shadowOf((WebView) web).getLastLoadedUrl());
    }

    /**
     * Signed in, a video's share panel (as its card's share button opens it) adds it to the
     * favorites: the server is told, and the local state that the answer updates is stored as a
     * favorite, with its like relation.
     */
    @Test
    public void aVideoAddedToFavoritesFromItsSharePanelGoesToTheServerAndItsLocalStateIsBuilt() throws Exception {
        server = new ScreenApiServer().answer("/api/news/v1/store", "{\"code\":\"A00000\",\"data\":{\"result\":true}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Signs in with a login status and a response whose cookie, c00kie, must appear as
        // authCookie in the store request.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setLoginResponse(new UserInfo.LoginResponse());
        user.getLoginResponse().cookie_qencry = "c00kie";
        PassportFacade.saveUserInfo(user, false);
        // The card JSON from card(31, ...) is parsed into a CardEntity, so the panel is for newsId
        // 31.
        DetailShareDialogWrapper2.launchShareForFeed("hp", JSON.parseObject(card(31, "Cat plays piano", 77, ""), CardEntity.class));
        // The panel is an activity started through the application; opened skips intents without a
        // component to reach it.
        DetailShareDialogWrapper2 panel = (DetailShareDialogWrapper2) MineTabStartTest.open(opened());

        MineTabStartTest.tap(panel.findViewById(R.id.v_favorite_rl));
        assertTrue(server.waitFor("/api/news/v1/store"));
        // Decoded so the JSON fields can be matched as plain text: newsId 31, storeState=1 and the
        // cookie.
        String sent = URLDecoder.decode(server.requests.stream().filter(r -> r.startsWith("/api/news/v1/store")).findFirst().get(), "UTF-8");
        assertTrue(sent, sent.contains("\"newsId\":31") && sent.contains("storeState=1") && sent.contains("authCookie=c00kie"));
        assertEquals("已收藏", ((TextView) panel.findViewById(R.id.tv_favorite)).getText().toString());
        // The local state is written asynchronously after the answer, so the box is polled for id
        // 31.
        assertTrue(ScreenApiServer.waitUntil(() -> ObjectBoxHolder.boxFor(FeedLocalState.class).get(31) != null));
        FeedLocalState state = ObjectBoxHolder.boxFor(FeedLocalState.class).get(31);
        assertEquals(StateCache.STATE_FOLLOWED, state.stored);
        assertEquals(0, state.likeDetailToOne.getTargetId());
    }

    @Test
    public void aCardSharedToWeiboHandsWeiboItsCoverPicture() throws Exception {
        server = new ScreenApiServer();
        // server.picture gives the URL for a 64 by 48 picture at that path, which becomes the
        // card's cover.
        String cover = server.picture("/covers/501.png", 64, 48);
        server.answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":501,\"base\":{\"displayName\":\"Cat plays piano\"},"
                + "\"h5PageUrl\":\"http://feeds.example/a/501\",\"video\":{\"tvId\":9,\"duration\":75},\"coverImage\":[{\"urlHq\":\"" + cover + "\"}]},"
                + "\"blocks\":[{\"viewType\":\"1\"}]}]}}");
        // Registers the share app's package with the shadow package manager so it counts as
        // installed.
        android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFeedFragment feed = homeFeed(main, 1);

        Activity panel = MineTabStartTest.open(MineTabStartTest.tap(block(feed, 0).findViewById(R.id.ad_share)));
        // The debounce is reset because the share button is clicked right after the tap that
        // opened the panel.
        butterknife.internal.ClickDebounce.reset();
        panel.findViewById(2131297735).performClick();
        // the share screen starts once the cover picture is loaded
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(ScreenApiServer.waitUntil(() -> app.peekNextStartedActivity() != null));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, app.getNextStartedActivity()).setup().get();
        // The bytes handed to the share API must decode to the cover's 64 by 48 size, showing the
        // loaded cover was shared.
        byte[] picture = ((WeiboShare) share.shareHandler).shareApi.getLastMessage().imageObject.g;
        android.graphics.Bitmap shared = android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertEquals(64, shared.getWidth());
        assertEquals(48, shared.getHeight());
    }

    /** On a phone's window, a video card's poster shows inside the window, and a touch on its like asks a signed-out reader to log in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aVideoCardShowsItsPosterAndItsLikeAsksToLogIn() throws Exception {
        server = new ScreenApiServer();
        String cover = server.picture("/covers/502.png", 64, 36);
        server.answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":502,\"base\":{\"displayName\":\"Cat plays piano\"},"
                + "\"video\":{\"tvId\":9,\"duration\":75},\"coverImage\":[{\"urlHq\":\"" + cover + "\"}]},\"blocks\":[{\"viewType\":\"1\"}]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFeedFragment feed = homeFeed(main, 1);
        RecyclerView list = feed.getView().findViewById(R.id.video_list);
        // Requesting layout and idling the main looper lays the list out again at the window's
        // size, replacing homeFeed's manual layout.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // the reader scrolls the card up to its like
        View like = block(feed, 0).findViewById(R.id.like_layout);
        // Scrolls the list by the like's top offset within its block, bringing the like up the
        // screen.
        list.scrollBy(0, like.getTop());

        Touch.assertInWindow(block(feed, 0).findViewById(R.id.img_poster));
        // Clears intents queued so far, so opened returns the one the like starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Touch.tap(like);
        assertEquals(LoginActivity.class.getName(), opened().getComponent().getClassName());
    }

    /** The page's own scripts run over a stand-in for the web view's page (Robolectric runs no JavaScript). */
    static final String PAGE_DOM = "var window = this, sent = [], listeners = {}, pageYOffset = 0, innerHeight = 800;\n"
            + "function setTimeout(f) { f(); }\n"
            + "function addEventListener(type, f) { (listeners[type] = listeners[type] || []).push(f); }\n"
            + "var document = {body: {appendChild: function (e) { sent.push(e.src); }, removeChild: function () {}},\n"
            + "  createElement: function () { return {style: {}}; },\n"
            + "  getElementsByTagName: function (tag) { var m = new RegExp('<' + tag + '>(.*?)</' + tag + '>').exec(html);\n"
            + "    return m ? [{textContent: m[1], offsetTop: 16, offsetHeight: 30}] : []; },\n"
            + "  getElementById: function (id) { return {getAttribute: function (key) {\n"
            + "    var m = new RegExp('id=\"' + id + '\" ' + key + '=\"([^\"]*)\"').exec(html); return m && m[1]; }}; },\n"
            + "  querySelectorAll: function () { return pictures; }};\n"
            + "var pictures = (html.match(/data-src=\"[^\"]*\"/g) || []).map(function (a) { var src = a.slice(10, -1);\n"
            + "  return {getAttribute: function (key) { return key === 'data-src' ? src : null; }, addEventListener: function () {},\n"
            + "    getBoundingClientRect: function () { return {top: 100}; }}; });\n";

    /**
     * Filled by openArticle and read by the article tests and pump.
     */
    private NewsArticleActivity article;
    private WebView web;

    /** Taps the feed's one card, an article, and runs the opened page's own scripts (from the app's assets) in js. */
    private Scriptable openArticle(Context js, String content) throws Exception {
        // The card's SingleClick action carries newsId 4711, and the info answer gives the title
        // plus the caller's content, spliced unescaped into JSON, so callers write quotes as
        // backslash-quote.
        server.answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                        + card(4711, "Rivers in spring", 77, "\"SingleClick\":{\"viewType\":1015,\"data\":{\"newsId\":\"4711\"}}") + "]}}")
                .answer("/api/news/v1/info", "{\"code\":\"A00000\",\"data\":{\"newsId\":4711,\"title\":\"Rivers in spring\","
                        + "\"content\":\"" + content + "\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        block(homeFeed(main, 1), 0).performClick();
        Intent opened = opened();
        assertEquals(NewsArticleActivity.class.getName(), opened.getComponent().getClassName());
        article = Robolectric.buildActivity(NewsArticleActivity.class, opened).setup().get();

        // The article body is the top web view inside the nested container.
        web = (WebView) ((NestedWebContainer) article.findViewById(R.id.container_layout)).getTopWebView();
        ShadowWebView shadow = shadowOf(web);
        // The page HTML arrives asynchronously through loadDataWithBaseURL, so the test waits for
        // it.
        assertTrue(ScreenApiServer.waitUntil(() -> shadow.getLastLoadDataWithBaseURL() != null));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String html = shadow.getLastLoadDataWithBaseURL().data;
        // Level -1 makes the engine interpret scripts instead of compiling them to classes.
        js.setOptimizationLevel(-1);
        Scriptable page = js.initStandardObjects();
        // html is set before PAGE_DOM runs, since its picture list reads html while it is
        // evaluated.
        page.put("html", page, html);
        page.put("url_prefix", page, "content://com.iqiyi.article.provider.ImageProvider/");
        js.evaluateString(page, PAGE_DOM, "page", 1, null);
        // what the page links comes from the app's assets
        Matcher linked = Pattern.compile("(?:href|src)=\"file:///android_asset/([^\"]+)\"").matcher(html);
        int scripts = 0;
        while (linked.find()) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(linked.group(1))) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (linked.group(1).endsWith(".js")) {
                    js.evaluateString(page, text, linked.group(1), 1, null);
                    scripts++;
                }
            }
        }
        // The page must link exactly two scripts, so a change in its linked scripts fails here
        // first.
        assertEquals(2, scripts);
        return page;
    }

    @Test
    public void anArticleCardOpensThePageWhoseScriptsShowItsTitle() throws Exception {
        server = new ScreenApiServer();
        // Context.enter binds the engine to this thread; the finally exits it even when an
        // assertion fails.
        Context js = Context.enter();
        try {
            Scriptable page = openArticle(js, "<h1>Rivers in spring</h1><p>The water rises.</p>");
            TextView title = (TextView) article.findViewById(R.id.toolbar_title);
            pump(js, page, web);
            // Before any scroll, the toolbar title stays hidden.
            assertEquals(View.GONE, title.getVisibility());

            // the reader scrolls past the article's title: the toolbar shows it
            js.evaluateString(page, "pageYOffset = 200; listeners.scroll.forEach(function (f) { f(); });", "scroll", 1, null);
            // pageYOffset 200 is past the h1, which PAGE_DOM places at offsetTop 16 with height
            // 30, ending at 46; pumping delivers what the scroll handler sent.
            pump(js, page, web);
            assertEquals(View.VISIBLE, title.getVisibility());
            assertEquals("Rivers in spring", title.getText().toString());
        } finally {
            Context.exit();
        }
    }

    @Test
    public void theArticlesPictureComesFromTheImageProviderOnceThePageHasFetchedIt() throws Exception {
        server = new ScreenApiServer();
        String picture = server.picture("/pictures/river.png", 64, 48);
        Context js = Context.enter();
        try {
            // The quotes around the picture URL are escaped to survive the JSON splice, and
            // PAGE_DOM finds the URL through its data-src attribute.
            Scriptable page = openArticle(js, "<h1>Rivers in spring</h1><img data-src=\\\"" + picture + "\\\">");
            pump(js, page, web);
            // the app answers once the picture is in its cache; the page then shows it from the app's provider
            assertTrue(ScreenApiServer.waitUntil(() -> {
                // Each poll pumps first, since the app's answer comes as a javascript: URL that
                // only pump runs in the page.
                pump(js, page, web);
                // src becomes a string once the app's script sets it; until then it is undefined.
                return js.evaluateString(page, "pictures[0].src", "src", 1, null) instanceof String;
            }));
            String shown = (String) js.evaluateString(page, "pictures[0].src", "src", 1, null);
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(android.net.Uri.parse(shown))) {
                // The provider must hand back exactly the bytes the server holds for that path.
                assertArrayEquals(server.pictures.get("/pictures/river.png"), in.readAllBytes());
            }
        } finally {
            Context.exit();
        }
    }

    /** As the web view does: the page's links go to the app's client, the app's javascript: links run in the page. */
    private static void pump(Context js, Scriptable page, WebView web) {
        // Loops until the page has no queued link: a pending javascript: URL runs in the page,
        // then the oldest source the page appended goes to the client's shouldOverrideUrlLoading.
        ShadowWebView shadow = shadowOf(web);
        while (true) {
            String loaded = shadow.getLastLoadedUrl();
            if (loaded != null && loaded.startsWith("javascript:")) {
                // Loading about:blank replaces the last loaded URL, so the same javascript: URL is
                // not run again on the next pass.
                web.loadUrl("about:blank");
                js.evaluateString(page, loaded.substring("javascript:".length()), "app", 1, null);
            }
            // sent is PAGE_DOM's queue of element sources appended to the body; shift takes the
            // oldest.
            Object link = js.evaluateString(page, "sent.length ? sent.shift() : null", "pump", 1, null);
            if (link == null) return;
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, (String) link);
        }
    }

    /** A drag up on the home feed that the system cancels still leaves the channel bar fully shown or fully hidden. */
    @Test
    public void aCancelledDragLeavesTheChannelBarShownOrHidden() throws Exception {
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[" + card(701, "Ann's cat", 77, "") + "]}}");
        // visible() attaches the window, so the views get real heights for the drag.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        homeFeed(activity, 1);
        SlideLayout wrapper = activity.findViewById(R.id.scroll_wrapper);
        // The channel bar's height is the full distance it can move; over 40 px keeps the 20 px
        // drag a partial one.
        int distance = activity.findViewById(R.id.trans_label_layout).getHeight();
        assertTrue(distance > 40);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, then moves to 360 and 340 at 10 ms steps, which the wrapper turns into a
        // translation of -20.
        int[] ys = {400, 360, 340};
        for (int i = 0; i < ys.length; i++) {
            wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        assertEquals(-20f, wrapper.getChildAt(0).getTranslationY(), 0.5f);
        // A cancel at the last point instead of an up; after one second the bar must settle at
        // -distance, fully hidden, rather than stay at -20.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_CANCEL, 100, 340, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-distance, wrapper.getChildAt(0).getTranslationY(), 0.5f);
    }
}
