/*
 * Runs VideoDetailActivity under Robolectric, with the app's start-up modules set up by hand and a
 * LocalApiServer serving canned JSON by path. A test hands the page its feed in one of two ways:
 * through the static CurrentFeedHolder.currentFeed, or as a contId extra whose fetch the server
 * answers. The test then builds the activity and drives the main looper, using idle to run posted
 * work and idleFor to move its clock, while replies arrive from other threads. Checks read the
 * views and, through PumaPlayerController, the engine behind pageHelper's player.
 * CurrentFeedHolder.feedsList is cleared in setUp, and any per-video duration a test sets on
 * PumaPlayer is set back to 0 inside that same test.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;
import com.iqiyi.spkit.SPKit;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import venus.FeedJSONObject;

/**
 * The video detail page opened for a feed, as the video launcher hands it over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailPageTest {
    /**
     * A new server per test, stopped in tearDown; tests put reply bodies into its bodies map under
     * a path and read the request made with requestTo.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        Fresco.initialize(app);
        // Sets the version name the package manager reports for this app before the routing,
        // pingback and player set-up that follows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        // An empty anonymous subclass of App acts as the delegate for the pingback initializer;
        // its base context is attached before onProcessInit receives it.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        // The player engine's manager is given the application context and initialized before any
        // page asks it for a player.
        PumaCupidManager.getInstance().setContext(app).initialize();
        FeedsAdRegistry.init(app); // AdAppInitializer
        // A list an earlier test handed to a video page stays, and comes before currentFeed.
        CurrentFeedHolder.feedsList = null;
        // A fresh server each time, so bodies put by one test never answer another's requests.
        server = new LocalApiServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        // answers still on their way land in this test's page, not in the next test's start
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of a 50 ms sleep followed by an idle give other threads about one
            // second to post late replies, which then run here before the server stops.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    @Test
    public void openingAVideoShowsItsTitleAndUploaderAndPlaysIt() throws Exception {
        // A hand-built feed with only what the page shows and plays: the title in base, the tvId
        // in video and the uploader in weMedia.
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Clip title\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":1234}"));
        feed.put("weMedia", JSON.parseObject("{\"nickName\":\"Uploader\"}"));
        // With no contId extra, the page takes this static feed, which is where VideoLauncher
        // leaves a single feed.
        CurrentFeedHolder.currentFeed = feed;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Runs the work the page posted during setup before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clip title", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());
        assertEquals("Uploader", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The player's implementation is cast to PumaPlayerController to reach the engine; the
        // number 1234 given as tvId reads back there as the string "1234".
        PumaPlayerController engine = (PumaPlayerController) activity.pageHelper.getControl().getPlayerImpl();
        assertEquals("1234", engine.getPlayer().GetVideoInfo().tvid);
        // Playback started: the cover is gone and the player is back on screen.
        assertEquals(View.GONE, activity.findViewById(R.id.cover).getVisibility());
        assertEquals(0f, activity.pageHelper.getPlayerView().getX(), 0f);
    }

    @Test
    public void openedByIdTheFeedIsFetchedAndPlayed() throws Exception {
        // Only the feed endpoint is answered; its title "Linked clip" and tvId 4321 appear in no
        // static feed, so what the page shows can only come from this reply.
        server.bodies.put("/api/haoduo/v1/feed", "{\"code\":\"A00000\",\"data\":{\"feed\":{\"newsId\":88,"
                + "\"base\":{\"displayName\":\"Linked clip\"},\"video\":{\"tvId\":4321}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("contId", 88L);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // pageHelper is null while the page has no feed (see the test with neither), so waiting
        // for it waits for the fetched reply to be handled.
        FavoritesTest.await(() -> activity.pageHelper != null);

        // The request must name the feed as newsId=88, the contId passed in the extra.
        assertTrue(server.requestTo("/api/haoduo/v1/feed").contains("newsId=88"));
        assertEquals("Linked clip", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());
        // Idles again so playback of the fetched feed reaches the engine before its tvId is read.
        shadowOf(Looper.getMainLooper()).idle();
        PumaPlayerController engine = (PumaPlayerController) activity.pageHelper.getControl().getPlayerImpl();
        assertEquals("4321", engine.getPlayer().GetVideoInfo().tvid);
    }

    @Test
    public void openedWithNeitherAFeedNorItsIdThePageShowsTheErrorAndPlaysNothing() {
        // Both static holders are cleared so that no earlier test's feed or list can reach this
        // page.
        CurrentFeedHolder.currentFeed = null;
        CurrentFeedHolder.feedsList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        // With no feed, no pageHelper is built and nothing plays; the content is hidden and the
        // error container holds at least one view.
        assertNull(activity.pageHelper);
        assertEquals(View.GONE, activity.mContent.getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.vErrorContent)).getChildCount() > 0);
    }


    @Test
    public void aFeedDislikedElsewhereClosesItsOwnDetailPageOnly() {
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        feed.put("video", JSON.parseObject("{\"tvId\":1234}"));
        CurrentFeedHolder.currentFeed = feed;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        // A dislike for feed 78, not this page's 77, must leave the page open; the third argument
        // is the feed id the page compares with its own.
        EventBus.post(new FeedDislikeEvent(1, 0, 78L));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The same event for 77 finishes this page.
        EventBus.post(new FeedDislikeEvent(1, 0, 77L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerControlsPauseResumeSeekAndSwitchToFullScreenAndBack() throws Exception {
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Clip title\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":1234}"));
        CurrentFeedHolder.currentFeed = feed;
        App.setisAppShow(true); // the app is in front (SessionTracker's listener sets it as a screen starts)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Player player = activity.pageHelper.getControl();
        // Setup alone must start playback, so the first click below acts on a playing player.
        assertTrue(player.isPlaying());

        // The control bar's play button pauses, and again resumes.
        activity.findViewById(R.id.ic_play).performClick();
        // One second of looper time lets delayed work from the click run before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(player.isPaused());
        activity.findViewById(R.id.ic_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());

        // Dragging the seek bar seeks the engine where the finger leaves it.
        SeekBar seek = (SeekBar) activity.findViewById(R.id.direct_feeds_progress);
        // The seek bar's own listener is called directly, in a real drag's order: start tracking,
        // a user change to 30000, stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // fromUser is true, so the page treats the change as the finger's rather than a progress
        // update from the player.
        drag.onProgressChanged(seek, 30000, true);
        drag.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        PumaPlayerController engine = (PumaPlayerController) player.getPlayerImpl();
        // The engine's time equals the bar's progress, 30000, so the value reaches the engine
        // unconverted.
        assertEquals(30000, engine.getPlayer().GetTime());

        // The toggle goes full screen in landscape; Back returns to the half-screen page.
        activity.findViewById(R.id.direct_feeds_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.mContent.getVisibility());
        // isFinishing stays false below, which shows that Back was handled by leaving full screen
        // rather than by closing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.mContent.getVisibility());
    }

    @Test
    public void aRelatedVideoTappedBelowThePlayerPlaysInItsPlace() throws Exception {
        // One related feed whose title, tvId 5678 and qitanId all differ from the playing feed's,
        // so a switch shows in both the title and the engine.
        server.bodies.put("/api/haoduo/v1/recommendation/feeds", "{\"code\":\"A00000\",\"data\":{\"feeds\":["
                + "{\"newsId\":99,\"base\":{\"displayName\":\"Related clip\"},\"video\":{\"tvId\":5678},\"qitan\":{\"qitanId\":502}}]}}");
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Clip title\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":1234}"));
        feed.put("qitan", JSON.parseObject("{\"qitanId\":501}"));
        CurrentFeedHolder.currentFeed = feed;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The related list below the player fills from the recommendation API.
        android.support.v7.widget.RecyclerView related = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.priority_recommend_list);
        // title stays null until some row has bound; it is the loop's exit condition.
        TextView title = null;
        // At most 200 tries, each sleeping 50 ms of real time for the reply thread and moving the
        // looper 100 ms: about 10 s of wall time and 20 s of looper time in all.
        for (int tries = 0; tries < 200 && title == null; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Any attached child that has the title view counts, and the last one found wins.
            for (int i = 0; i < related.getChildCount(); i++) {
                if (related.getChildAt(i).findViewById(R.id.tv_video_detail_recommend_item_title) != null) {
                    title = (TextView) related.getChildAt(i).findViewById(R.id.tv_video_detail_recommend_item_title);
                }
            }
        }
        assertTrue(title.getText().toString().contains("Related clip"));
        // Climbs from the title to the RecyclerView's direct child, the whole row view, because
        // that row is what gets clicked.
        View item = (View) title.getParent();
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // One second of looper time for the switch to the related feed to reach both the title and
        // the engine.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals("Related clip", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());
        PumaPlayerController engine = (PumaPlayerController) activity.pageHelper.getControl().getPlayerImpl();
        assertEquals("5678", engine.getPlayer().GetVideoInfo().tvid);
    }

    @Test
    public void aRelatedRowHiddenForAMissingFeedShowsAgainForAFeedWithoutAnAuthor() {
        // A row built directly on the application context, outside any list.
        com.iqiyi.feeds.video.ui.view.DetailRecommendItemView row =
                new com.iqiyi.feeds.video.ui.view.DetailRecommendItemView(RuntimeEnvironment.getApplication());
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 99L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Related clip\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":5678,\"duration\":75}"));
        // Bound first with no feed, then with a feed that has no weMedia; the second bind must
        // leave the row visible whatever the first one did.
        row.bindFeed(null);
        row.bindFeed(feed);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void whenTheVideoEndsTheFirstRelatedVideoPlaysAfterTheCountdown() throws Exception {
        // A single related feed, tvId 6789, is the one that must play next.
        server.bodies.put("/api/haoduo/v1/recommendation/feeds", "{\"code\":\"A00000\",\"data\":{\"feeds\":["
                + "{\"newsId\":98,\"base\":{\"displayName\":\"Up next\"},\"video\":{\"tvId\":6789},\"qitan\":{\"qitanId\":504}}]}}");
        // A static per-tvId duration on the engine: video 2468 lasts 20000 ms. It is set before
        // the page starts and set back to 0 further down.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("2468", 20000);
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 76L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Short clip\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":2468}"));
        feed.put("qitan", JSON.parseObject("{\"qitanId\":503}"));
        CurrentFeedHolder.currentFeed = feed;
        App.setisAppShow(true);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)).setup().get();
        // the related videos first, with the clock held: the picture has its surface, so the engine's clock runs
        android.support.v7.widget.RecyclerView related = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.priority_recommend_list);
        // Up to 200 rounds of a 50 ms sleep and an idle that does not move the looper clock, until
        // the related list has a row.
        for (int tries = 0; tries < 200 && related.getChildCount() == 0; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then the clock moves 100 ms per round until the engine reports that it is playing.
        for (int tries = 0; tries < 200 && !activity.pageHelper.getControl().isPlaying(); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("Short clip", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());

        // The engine's clock passes the 20 s of the video: the end layer counts down (5 s) to the
        // first related video, which then plays in its place. The clock moves in steps, so that
        // what another thread hands the page on a loaded machine still comes before the end.
        for (int tries = 0; tries < 600 && activity.findViewById(R.id.suggestText) == null; tries++) {
            if (tries > 200) Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The end layer's text names the first related feed's title.
        assertTrue(((TextView) activity.findViewById(R.id.suggestText)).getText().toString().contains("Up next"));
        // Six seconds outlasts the 5 s countdown, so the next feed is already playing when the
        // checks below run.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        // Set back to 0 before the assertions, so a failing check cannot leave video 2468 with
        // this duration for later tests.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("2468", 0);
        assertEquals("Up next", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());
        assertTrue(activity.pageHelper.getControl().isPlaying());
        PumaPlayerController engine = (PumaPlayerController) activity.pageHelper.getControl().getPlayerImpl();
        assertEquals("6789", engine.getPlayer().GetVideoInfo().tvid);
    }

    @Test
    public void aVideoWithNoRelatedOnesEndsOnTheReplayLayerWhoseButtonPlaysItAgain() throws Exception {
        // An empty feeds list leaves nothing to count down to.
        server.bodies.put("/api/haoduo/v1/recommendation/feeds", "{\"code\":\"A00000\",\"data\":{\"feeds\":[]}}");
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("1357", 8000);
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 75L);
        feed.put("video", JSON.parseObject("{\"tvId\":1357}"));
        feed.put("qitan", JSON.parseObject("{\"qitanId\":505}"));
        CurrentFeedHolder.currentFeed = feed;
        App.setisAppShow(true);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)).setup().get();
        // Nine seconds of looper time pass the 8 s end of video 1357.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        // Set back to 0 before the assertions, for the same reason as in the previous test.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("1357", 0);
        Player player = activity.pageHelper.getControl();
        // The video has ended and is not playing, so the replay button is what remains on screen.
        assertFalse(player.isPlaying());

        activity.findViewById(R.id.btnReplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        PumaPlayerController engine = (PumaPlayerController) player.getPlayerImpl();
        assertEquals("1357", engine.getPlayer().GetVideoInfo().tvid);
        // Under 1000 of engine time means playback restarted near 0, rather than resuming near the
        // 8000 end.
        assertTrue(engine.getPlayer().GetTime() < 1000); // from the start
    }

    @Test
    public void turningThePhoneSidewaysWhilePlayingGoesFullScreen() throws Exception {
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 77L);
        feed.put("video", JSON.parseObject("{\"tvId\":1234}"));
        CurrentFeedHolder.currentFeed = feed;
        App.setisAppShow(true);
        Application app = RuntimeEnvironment.getApplication();
        // Auto-rotate is switched on in system settings, and an accelerometer is added before the
        // page is built, so the page can find one when it starts.
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(app, VideoDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The accelerometer reports gravity along the phone's x axis: the phone lies on its side.
        android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        // Values of 9.8 on x and 0 on y and z put gravity along x alone; the event goes to every
        // listener registered with the shadow sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{9.8f, 0f, 0f}).build());
        // One second of looper time for the orientation change that this reading triggers.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.mContent.getVisibility());
    }
}
