/*
 * Opens a home-tab channel inside a bare FragmentActivity against a ScreenApiServer that answers
 * the card page path. Each test starts the server and the app, lets openChannel run the init steps
 * and commit the channel, and then polls with waitUntil until the feed reaches the expected size.
 * Mid-test calls to server.answer replace the next response, and pageRequests counts how often the
 * page was requested. One test measures a RippleRecyclerView row on its own, with no server.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.ChannelInfo;

/**
 * A channel page of the home tab: its feed comes from the server's card page; pulling down
 * refreshes it, scrolling to the end loads more, and an empty answer shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFeedTest {
    /**
     * Requests are matched by prefix, so any query string after this path still counts.
     */
    static final String PAGE = "/api/news/card2/page/feed_list";
    /**
     * Stopped in tearDown; it stays null in the row-measuring test, which starts no server.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    /**
     * Builds a card page in which card i gets the given display name, newsId 100+i and one block
     * of view type 13; cards("A", "B") gives newsIds 100 and 101. With no names it yields an empty
     * cards array, which serves as the empty answer.
     */
    static String cards(String... names) {
        StringBuilder sb = new StringBuilder("{\"code\":\"A00000\",\"data\":{\"cards\":[");
        for (int i = 0; i < names.length; i++) {
            // Commas go only between entries, so the array stays valid JSON.
            if (i > 0) sb.append(',');
            sb.append("{\"data\":{\"base\":{\"displayName\":\"").append(names[i])
                    .append("\",\"newsId\":").append(100 + i).append("}},\"blocks\":[{\"viewType\":\"13\"}]}");
        }
        return sb.append("]}}").toString();
    }

    /**
     * Runs the app-level setup the channel relies on, then adds a ChannelFragment that creates a
     * ChannelFeedFragment inside it. All init calls happen before the fragment is added.
     */
    private ChannelFeedFragment openChannel(ActivityController<FragmentActivity> host) {
        Application app = (Application) host.get().getApplicationContext();
        ApmqProxy.init(app);
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        PingbackSwitch.getInstance().init(app, true);
        App delegate = new App(app, 0, false, 0L, 0L, new Intent()) {
        };
        PingbackModule pingbacks = new PingbackModule();
        pingbacks.onPreCreate(delegate);
        pingbacks.onAttachApp(delegate);
        new AdAppInitializer().onAppCreate(delegate);
        Bundle args = new Bundle();
        // Names the inner fragment class the channel should create; the cast at the end relies on
        // it.
        args.putString("subfragment.class.name", ChannelFeedFragment.class.getName());
        args.putSerializable("channel_info", new ChannelInfo(12, "Funny"));
        ChannelFragment channel = new ChannelFragment();
        channel.setArguments(args);
        // commitNow attaches the channel synchronously, so its view exists before the visibility
        // hint is set.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        channel.setUserVisibleHint(true);
        // Runs the main-thread work posted while the channel was shown.
        ShadowLooper.idleMainLooper();
        return (ChannelFeedFragment) channel.subFragment;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts every recorded request whose path starts with PAGE, so refreshes and load-mores all
     * add one.
     */
    private int pageRequests() {
        int n = 0;
        for (String r : server.requests) {
            if (r.startsWith(PAGE)) n++;
        }
        return n;
    }

    /**
     * Reads the display name of the feed's i-th item through its base data.
     */
    private static String name(ChannelFeedFragment feed, int i) {
        return FeedsInfoAccessor.getBase(feed.getFeeds().get(i)).displayName;
    }

    @Test
    public void channelListsTheServersCardsPullingDownRefreshesAndTheEndLoadsMore() throws Exception {
        server = new ScreenApiServer().answer(PAGE, cards("Cat plays piano", "Dog surfs"));
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        // The answer arrives off the main thread, so the size is polled; waitUntil's result is
        // asserted so a timeout fails the test.
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cat plays piano", name(feed, 0));

        // pulling down asks again and puts the new page in place of the old one
        server.answer(PAGE, cards("News at noon"));
        // The count is taken before the refresh so the wait can require a new request; size 1
        // separately proves the old two-card page was replaced.
        int asked = pageRequests();
        feed.mSpringView.callFresh();
        assertTrue(ScreenApiServer.waitUntil(() -> pageRequests() > asked && feed.getFeeds().size() == 1));
        assertEquals("News at noon", name(feed, 0));

        // at the list's end the next page is added below
        server.answer(PAGE, cards("Older story", "Oldest story"));
        feed.mSpringView.callLoadMore();
        // Load-more appends rather than replaces: 1 refreshed card plus 2 new ones gives 3.
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 3));
        assertEquals("News at noon", name(feed, 0));
        // Index 2 is the second card of the appended page.
        assertEquals("Oldest story", name(feed, 2));
        assertEquals(3, list.getAdapter().getItemCount());
        host.pause().stop().destroy();
    }

    /** A card's blocks share the padding between them; its last block keeps its own bottom padding. */
    @Test
    public void aCardsLastBlockKeepsItsOwnBottomPadding() throws Exception {
        // One card with two blocks of view types 11 and 9, so its second block is the last.
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"base\":"
                + "{\"displayName\":\"Ann\"}},\"blocks\":[{\"viewType\":\"11\"},{\"viewType\":\"9\"}]}]}}");
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        // Plain ints passed as measure specs carry mode UNSPECIFIED with these sizes; the layout
        // that follows creates the item views that findViewHolderForAdapterPosition returns.
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        // Each card's item view is itself a RecyclerView of blocks; child 1 is its last block.
        View last = ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        // the feed bottom's configured 7dp: no block below it shares that space
        assertEquals(venus.card.cardUtils.DisplayUtil.dip2px(app(), 7), last.getPaddingBottom());
        host.pause().stop().destroy();
    }

    /** A block cut to fit its row gets its own width back when its view shows another block. */
    @Test
    public void aBlockCutToFitItsRowGetsItsWidthBackForTheNextBlock() {
        // Three items of 120 px total 360, more than the row's 300 px.
        final int[] widths = {120, 120, 120};
        RippleRecyclerView row = new RippleRecyclerView(app());
        row.setLayoutManager(new LinearLayoutManager(app(), LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setMinimumWidth(widths[position]);
            }

            public int getItemCount() {
                return widths.length;
            }
        });
        // The row is exactly 300 wide and at most 100 high.
        int wide = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int high = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);
        row.measure(wide, high);
        row.layout(0, 0, 300, 100);
        // The third item gets only the space left, 300 - 120 - 120 = 60.
        assertEquals(60, row.getChildAt(2).getMeasuredWidth());

        // Widths of 50 total 150, which fits; each child, including the one cut to 60, must
        // measure 50 after the rebind.
        widths[0] = widths[1] = widths[2] = 50;
        row.getAdapter().notifyDataSetChanged();
        row.measure(wide, high);
        row.layout(0, 0, 300, 100);
        for (int i = 0; i < 3; i++) {
            assertEquals(50, row.getChildAt(i).getMeasuredWidth());
        }
    }

    @Test
    public void anEmptyAnswerShowsTheErrorPageAndItsIconAsksAgain() throws Exception {
        // An empty cards array is the empty answer.
        server = new ScreenApiServer().answer(PAGE, cards());
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        // Overlay 3 is the renderer this case expects to show; its text is checked below.
        ErrorSimpleRenderer error = (ErrorSimpleRenderer) feed.getErrorOverlay().getOverlay(3);
        assertTrue(ScreenApiServer.waitUntil(() -> error.isShowing()));
        assertEquals(View.VISIBLE, error.retryText.getVisibility());
        // The empty answer shows the same tips text as a network error.
        assertEquals(app().getString(com.iqiyi.core.component.R.string.req_err_tips_netErr), error.tipsText.getText().toString());

        // The answer is swapped before the retry so the second request returns one card.
        server.answer(PAGE, cards("Cat plays piano"));
        error.icon.performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        assertFalse(error.isShowing());
        host.pause().stop().destroy();
    }

    /** Opened again within the refresh interval, a channel shows its last page from the cache and asks nothing. */
    @Test
    public void reopenedChannelShowsItsCachedPageWithoutAsking() throws Exception {
        server = new ScreenApiServer().answer(PAGE, cards("Cat plays piano", "Dog surfs"));
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(first);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        // The first host is destroyed before counting, so its requests are all recorded in asked.
        first.pause().stop().destroy();
        int asked = pageRequests();

        // A different answer would show up in the feed if the reopened channel asked again.
        server.answer(PAGE, cards("News at noon"));
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment cached = openChannel(again);
        assertTrue(ScreenApiServer.waitUntil(() -> cached.getFeeds().size() == 2));
        assertEquals("Cat plays piano", name(cached, 0));
        // Advances the main looper by a second so delayed work can run before the request count is
        // compared.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(asked, pageRequests());
        again.pause().stop().destroy();
    }

    /** Without a network the channel asks nothing and shows the network error page. */
    @Test
    public void withoutANetworkTheChannelShowsTheErrorPage() throws Exception {
        // The server would answer, so a count of zero shows the channel never asked.
        server = new ScreenApiServer().answer(PAGE, cards("Cat plays piano"));
        Application app = ScreenApiServer.startApp();
        android.net.ConnectivityManager connectivity =
                (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device report no network.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        ErrorSimpleRenderer error = (ErrorSimpleRenderer) feed.getErrorOverlay().getOverlay(1);
        // the refresh finds no network and tells the page a second later
        for (int i = 0; i < 10 && !error.isShowing(); i++) {
            // Up to 10 steps of 500 ms, 5 seconds of looper time, stopping as soon as the page
            // shows.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(error.isShowing());
        assertEquals(0, pageRequests());
        assertEquals(0, feed.getFeeds().size());
        host.pause().stop().destroy();
    }

    /** A card's click opens its item: the action's view type names the page's route. */
    @Test
    public void aCardsClickOpensItsPageThroughTheRouter() throws Exception {
        // Two cards whose SingleClick actions have view types 1007 with userId 42 and 1015 with
        // newsId 77; the assertions expect the user page and the article page.
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"data\":{\"base\":{\"displayName\":\"Ann's page\"}},\"blocks\":[{\"viewType\":\"13\","
                + "\"actions\":{\"SingleClick\":{\"viewType\":1007,\"data\":{\"userId\":\"42\"}}}}]},"
                + "{\"data\":{\"base\":{\"displayName\":\"Spring news\"}},\"blocks\":[{\"viewType\":\"13\","
                + "\"actions\":{\"SingleClick\":{\"viewType\":1015,\"data\":{\"newsId\":\"77\"}}}}]}]}}");
        Application app = ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        // Reset before each click so the previous click's timing cannot suppress this one.
        butterknife.internal.ClickDebounce.reset();
        blockOf(list, 0).performClick();
        // Robolectric records started activities instead of launching them; started waits for the
        // next one and takes it.
        Intent user = started(app);
        assertEquals(com.iqiyi.feeds.ui.profile.activity.UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("42", user.getSerializableExtra("userId"));

        // Both click timers are cleared because the second click follows the first at once.
        CardClickHelper.lastClickTime = 0;
        butterknife.internal.ClickDebounce.reset();
        blockOf(list, 1).performClick();
        Intent article = started(app);
        assertEquals(com.iqiyi.feeds.ui.activity.NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("77", article.getSerializableExtra("newsId"));
        host.pause().stop().destroy();
    }

    /** Long-pressing a card opens its action panel; blocking its author asks first, then confirms. */
    @Test
    public void longPressOffersToBlockTheCardsAuthor() throws Exception {
        // One card whose block has a LongClick action of view type 100601.
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"data\":{\"base\":{\"displayName\":\"Ann's cat\"}},\"blocks\":[{\"viewType\":\"13\","
                + "\"actions\":{\"LongClick\":{\"viewType\":100601,\"model\":0}}}]}]}}");
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The host gets its theme before the channel opens, so the panel and window shown over it
        // use that style.
        host.get().setTheme(com.iqiyi.comment.R.style.slide_out_dialog);
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        blockOf(list, 0).performLongClick();
        CircleFeedActionDialog[] panel = new CircleFeedActionDialog[1];
        // The one-element array lets the lambda hand the found dialog back to the test.
        assertTrue(ScreenApiServer.waitUntil(() -> (panel[0] = shown(host, CircleFeedActionDialog.class)) != null));
        // Both actions of the panel are checked by their labels.
        assertEquals("举报", panel[0].reportButton.getText().toString());
        assertEquals("屏蔽作者", panel[0].shieldButton.getText().toString());

        panel[0].shieldButton.performClick();
        CircleFeedShieldWindow[] window = new CircleFeedShieldWindow[1];
        assertTrue(ScreenApiServer.waitUntil(() -> (window[0] = shown(host, CircleFeedShieldWindow.class)) != null));
        window[0].sureButton.performClick();
        ShadowLooper.idleMainLooper();
        // The toast uses a custom view, so its text is read from the view rather than from the
        // toast.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals("屏蔽成功", ((android.widget.TextView) toast.getView()
                .findViewById(org.teldetix.android.widgets.R.id.toast_textView)).getText().toString());
        // After confirming, the shield window must no longer be added.
        assertTrue(shown(host, CircleFeedShieldWindow.class) == null);
        host.pause().stop().destroy();
    }

    /** "Not interested" in a card's share panel takes the card out of the channel. */
    @Test
    public void aDislikedCardLeavesTheChannel() throws Exception {
        // The first card (newsId 501) has a video, one negative tag and a block of view type 1;
        // the second card (502) is the one expected to remain.
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"data\":{\"newsId\":501,\"base\":{\"displayName\":\"Cat plays piano\"},\"video\":{\"tvId\":9,\"duration\":75},"
                + "\"negativeTags\":[{\"display\":\"Seen it\",\"pingback\":{\"tag\":\"old\"}}]},\"blocks\":[{\"viewType\":\"1\"}]},"
                + "{\"data\":{\"newsId\":502,\"base\":{\"displayName\":\"Dog surfs\"}},\"blocks\":[{\"viewType\":\"13\"}]}]}}");
        Application app = ScreenApiServer.startApp();
        ObjectBoxHolder.init(app, false); // CoreInitModule's: a shown card keeps its show pingback in its local state
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        butterknife.internal.ClickDebounce.reset();
        // The share control starts the share activity only as a recorded intent, so the next line
        // builds that activity from the intent by hand.
        blockOf(list, 0).findViewById(R.id.ad_share).performClick();
        Intent share = started(app);
        ActivityController<com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2> panel =
                Robolectric.buildActivity(com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2.class, share).setup();
        butterknife.internal.ClickDebounce.reset();
        panel.get().findViewById(R.id.v_no_interest_rl).performClick();
        // Gives the reasons dialog a second of main-looper time to appear.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView tags = reasons.findViewById(2131296698);
        // The reasons list has no children until it is measured and laid out.
        tags.measure(1080, 1920);
        tags.layout(0, 0, 1080, 1920);
        butterknife.internal.ClickDebounce.reset();
        // Picks the first reason, then clicks a second view of the dialog; the wait below checks
        // that the card leaves.
        tags.getChildAt(0).performClick();
        butterknife.internal.ClickDebounce.reset();
        reasons.findViewById(2131296643).performClick();

        // The channel drops from 2 cards to 1, and the remaining one is the second card.
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        assertEquals("Dog surfs", name(feed, 0));
        panel.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    /**
     * Runs pending main-thread work, then returns the first added fragment of the given type, or
     * null. Polling it waits for a dialog to appear, and a null result shows the dialog is gone.
     */
    private static <T> T shown(ActivityController<FragmentActivity> host, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (android.support.v4.app.Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    /**
     * Waits until an activity start is recorded, then takes it off Robolectric's queue so the next
     * call sees only later starts.
     */
    private static Intent started(Application app) throws InterruptedException {
        org.robolectric.shadows.ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null);
        return shadowApp.getNextStartedActivity();
    }

    /**
     * Returns the first block of the card at that position; the list must already be laid out, or
     * no holder is found.
     */
    private static View blockOf(RecyclerView list, int position) {
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(position).itemView;
        return blocks.getChildAt(0);
    }
}
