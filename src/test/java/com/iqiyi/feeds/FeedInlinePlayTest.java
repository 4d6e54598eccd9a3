/*
 * Puts one video card in a RecyclerView under a PlayerModeView, lays the page out, and builds a
 * FeedPlayerController over both. The tests play the card's holder and check several cases. A
 * normal play makes the card and feed current, gives the engine tvId 4321 and resizes the player
 * area to the card. The picture is hidden once the engine's clock passes the video's end. With no
 * network nothing plays and a toast explains why, while mobile data plays with a single warning. A
 * playing state sends a play-count pingback with the tvId.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.iqiyi.App;
import com.iqiyi.feeds.ui.card.block.BlockBigVideo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import venus.CardEntity;
import venus.FeedsInfo;

/**
 * A feed video card plays inline: the feed's shared player is moved over the card's poster and
 * the player engine gets the card's video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedInlinePlayTest {
    /**
     * One card with tvId 4321 and a 75 s duration that can play. Its block viewType "1" is bound
     * as a BlockBigVideo, as the cast in the first test expects.
     */
    static final String CARD = "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"},"
            + "\"video\":{\"tvId\":4321,\"duration\":75},\"canPlayVideo\":1},\"blocks\":[{\"viewType\":\"1\"}]}";

    /**
     * The view the controller moves and resizes over the card that is playing.
     */
    private PlayerModeView playerArea;
    private RecyclerView list;
    /**
     * The card's entity, which the controller is expected to report as the current feed.
     */
    private FeedsInfo feed;
    private FeedPlayerController player;

    @Before
    public void setUp() {
        // what the start's modules set up: context holders, images, pingbacks, card pingbacks, the player engine
        Application app = ScreenApiServer.startApp();
        // Card pingbacks need an event listener; this one ignores every event.
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        PumaCupidManager.getInstance().setContext(app).initialize();
        // The ad initializer runs with an anonymous App delegate, as the app's start does.
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });

        // The list page: the feed list with the full-screen player view over it.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The list and the player area both fill the page (-1 means match parent), with the player
        // area on top.
        FrameLayout page = new FrameLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        playerArea = new PlayerModeView(activity);
        page.addView(list, -1, -1);
        page.addView(playerArea, -1, -1);
        activity.setContentView(page);
        feed = JSON.parseObject(CARD, CardEntity.class);
        ArrayList<FeedsInfo> feeds = new ArrayList<>();
        feeds.add(feed);
        list.setAdapter(new FeedsAdapterWithAd(activity, feeds));
        // The list makes the card's holder only after measure, layout and an idle, so each test
        // can find it at position 0.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // Built after layout, so the card's holder already exists when a test plays it.
        player = new FeedPlayerController(activity, list, playerArea);
    }

    @Test
    public void videoCardShownInTheListPlaysInlineThroughTheSharedPlayer() throws Exception {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The visible block of the row's holder is the card the controller should make current.
        BlockBigVideo card = (BlockBigVideo) ((ScrollableBlockViewHolder) row).getVisibleBlock();
        // what the page does when the card asks to play (FeedVideoBaseFragment.bindItem); the play reports a user action
        ScreenApiServer api = new ScreenApiServer();
        // The ScreenApiServer stays up only for the play and the idle that follows it.
        player.playViewHolder(row);
        shadowOf(Looper.getMainLooper()).idle();
        api.stop();

        assertSame(card, player.getCurrentHolder());
        assertSame(feed, player.getFeedsInfo());
        // The data source handed to the engine carries the card's tvId.
        assertEquals(4321L, player.getPlayerView2().getControl().getPlayerImpl().getDataSource().tvId);
        assertTrue(player.getPlayerView2().getControl().getPlayerImpl() instanceof PumaPlayerController);
        // the player area now covers the card's poster
        assertEquals(card.getCardView().getWidth(), playerArea.getLayoutParams().width);
        assertEquals(card.getCardView().getHeight(), playerArea.getLayoutParams().height);
    }

    @Test
    public void whenTheInlineVideoEndsItsPictureLeavesTheCard() throws Exception {
        // The engine's movie for tvId "4321" is given 75000 ms. The finally block sets it back to
        // 0 so later tests do not inherit it.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("4321", 75000);
        ScreenApiServer api = new ScreenApiServer(); // the play reports a user action
        try {
            // The app is marked as shown before the play starts.
            App.setisAppShow(true);
            player.playViewHolder(list.findViewHolderForAdapterPosition(0));
            android.view.TextureView render = (android.view.TextureView) player.getPlayerView2().getRenderView();
            // One second of main-looper time lets the play start and the render view appear.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertTrue(player.getPlayerView2().getControl().isPlaying());
            assertEquals(View.VISIBLE, render.getVisibility());

            // The engine's clock passes the 75 s of the video: the player's picture is hidden, so
            // its last frame does not stay over the card.
            shadowOf(Looper.getMainLooper()).idleFor(75, TimeUnit.SECONDS);
            assertEquals(View.INVISIBLE, render.getVisibility());
        } finally {
            com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("4321", 0);
            api.stop();
        }
    }

    @Test
    public void withoutNetworkTheCardDoesNotPlayAndTheUserIsTold() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network at all.
        network.setActiveNetworkInfo(null);
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));

        // Nothing becomes current when the play is refused.
        assertNull(player.getCurrentHolder());
        assertNull(player.getFeedsInfo());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataTheCardPlaysAndTheUserIsWarnedOnce() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // A connected mobile-data network.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The warning's shown flag is static, so it is cleared first; a value left from an earlier
        // test would stop the toast.
        NetworkToastHelper.toastShown = false;
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));

        assertSame(feed, player.getFeedsInfo());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feed_play_mobile_data), ShadowToast.getTextOfLatestToast());
        // A second play on mobile data shows no second warning, so only one toast is counted.
        player.playViewHolder(list.findViewHolderForAdapterPosition(0));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void whenTheEngineReportsPlayingTheVideosPlayCountGoesOut() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // A loopback HTTP server on a free port that queues every request body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the body byte by byte up to the end of the stream.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            bodies.add(body.toString("UTF-8"));
            // Answers 200 with no body (-1 length) and closes the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // the app's other servers (the play also reports a user action)
        ScreenApiServer api = new ScreenApiServer();
        try {
            // Sends the act pingback to the local server instead of its usual address.
            PingbackHelper.actPingback().url = "http://127.0.0.1:" + server.getAddress().getPort() + "/act";
            // Pingbacks are switched on with true before the play.
            PingbackSwitch.getInstance().init(RuntimeEnvironment.getApplication(), true);
            player.playViewHolder(list.findViewHolderForAdapterPosition(0));
            android.view.TextureView render = (android.view.TextureView) player.getPlayerView2().getRenderView();
            shadowOf(Looper.getMainLooper()).idle();
            // the engine reports its state "playing" (16) to the player
            VideoController control = (VideoController) player.getPlayerView2().getControl();
            control.onMediaInfo(control.getPlayerImpl(), 0, 16);

            // Waits up to 10 s for the first body; null means no pingback was sent.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            String msg = URLDecoder.decode(body, "UTF-8");
            // The body looks like "msg=[{...}]&..."; the text after "msg=" up to and including the
            // "]" before "&" is parsed as a JSON array, and its first entry is the event.
            JSONObject vv = new JSONArray(msg.substring("msg=".length(), msg.indexOf("]&") + 1)).getJSONObject(0);
            // The event's t is "15" and its r_tvid is the card's 4321.
            assertEquals("15", vv.getString("t"));
            assertEquals("4321", vv.getString("r_tvid"));
        } finally {
            api.stop();
            server.stop(0);
        }
    }
}
