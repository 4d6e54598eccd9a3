/*
 * Robolectric tests that build video screens and widgets on their own and check what they show and
 * which calls they make: the clip preview page, the player's error panel, the short player's
 * end-of-video countdown and full-screen buttons, the player controller, and the older full-screen
 * player page. setUp prepares the app-wide helpers every screen relies on, because the test runs
 * on a plain Application. Each test then builds its screen or view and advances the main looper,
 * by idling or by a set amount of time, so posted work and timers run. It then checks visibility,
 * started intents, player state, or the calls a stub callback recorded. Tests that set static
 * state (VideoPlayerActivity.feedsInfo, a movie duration) set it back to null or 0 at the end.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.video.ui.view.ErrorTipsView;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import venus.FeedJSONObject;

/**
 * The video pages that run: the looping clip preview, the player's error panel and the short
 * player's end-of-video countdown and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPagesTest {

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
        Fresco.initialize(app);
        // Sets a version name on the package info that Robolectric's package manager keeps for
        // this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        // An empty anonymous subclass gives the pingback initializer an App delegate.
        // onBaseContextAttached is called by hand because no framework attaches one here.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }

    @Test
    public void previewShowsCloseOncePlaybackCanStartAndCloseEndsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // start only fires an intent. The shadow application records it, so the test can check the
        // URL extra and build the activity from that same intent.
        VideoPreviewActivity.start(app, "file:///clips/preview.mp4", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("file:///clips/preview.mp4", started.getStringExtra("key_http_url"));

        // The activity is created, started and resumed but not yet made visible, so the player has
        // no surface and the close button must still be GONE.
        org.robolectric.android.controller.ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, started).create().start().resume();
        VideoPreviewActivity activity = controller.get();
        View close = activity.findViewById(R.id.video_preview_close_btn);
        assertEquals(View.GONE, close.getVisibility());

        // Shown, the player's picture gets its surface: playback starts and the close button shows.
        controller.visible();
        // Idling runs the surface and playback callbacks posted once the window became visible.
        // Only after them does the close button show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewWithoutAUrlTellsTheUserAndEnds() {
        // The intent has a cover image but no key_http_url. With no URL to play, the page finishes
        // during setup and shows a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class);
        intent.putExtra("key_cover_image_url", "file:///clips/cover.jpg");
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.unable_to_get_clipboard_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPanelShowsThePlayerErrorAndRetriesWhenTheNetworkReturns() {
        ErrorTipsView tips = new ErrorTipsView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count calls. Only isEnabled is counted,
        // since that is the call the panel makes when it retries.
        final int[] retries = {0};
        tips.setItemListener(new CardTrigger() {
            @Override
            public boolean isEnabled() {
                retries[0]++;
                return true;
            }

            @Override
            public void onTrigger() {
            }
        });
        // A null error still shows the panel with the generic play-error text.
        tips.showPlayerError(null);
        android.widget.TextView tip = (android.widget.TextView) tips.findViewById(R.id.tv_play_tip);
        assertEquals(tips.getContext().getString(R.string.player_error_play), tip.getText().toString());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.rl_player_error).getVisibility());

        // Mobile data comes back: the panel hides and the listener is asked to play again, once.
        tips.onNetworkChanged(new NetworkStatusEvent(org.teldetix.newslib.NetworkStatus.MOBILE_4G));
        assertEquals(View.GONE, tips.findViewById(R.id.rl_player_error).getVisibility());
        assertEquals(1, retries[0]);
        // A second network event arrives after the panel is already hidden. The count staying at 1
        // shows the listener is asked to retry only once.
        tips.onNetworkChanged(new NetworkStatusEvent(org.teldetix.newslib.NetworkStatus.MOBILE_4G));
        assertEquals(1, retries[0]);
    }

    @Test
    public void shortPlayerEndCountsDownToTheNextFeedAndItsButtonsReachThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> page = new ArrayList<>();
        final FeedJSONObject next = new FeedJSONObject();
        next.put("base", JSON.parseObject("{\"displayName\":\"Next clip\"}"));
        VideoPlayerShortUiHelper helper = new VideoPlayerShortUiHelper(new VideoController(app), activity);
        // The helper's full-screen layout is built and set as the activity's content so its views
        // are attached and clickable.
        ViewGroup root = helper.createFullScreenLayout(3);
        activity.setContentView(root);
        // Each stub method records a label for the page action it stands for. For example, the
        // helper calling pause() is logged as "previous" and stop() as "back". getStatus returning
        // 1 selects the countdown to the next feed.
        helper.setCallback(new PlayerOverlayBase.PlayerController() {
            public int getStatus() {
                return 1; // count down to the next feed
            }

            public void setStatus(int status) {
                page.add("next:" + status);
            }

            public void setStatusWithData(int status, Object data) {
            }

            public void start() {
                page.add("exitFullScreen");
            }

            public void startWithData(int status, Object data) {
            }

            public void stop() {
                page.add("back");
            }

            public void pause() {
                page.add("previous");
            }

            public boolean isPlayingState() {
                return true;
            }

            public boolean isBuffering() {
                return true;
            }

            // The payload is the next feed, whose displayName the countdown text shows.
            public Object getPayload() {
                return next;
            }

            public void clear() {
                page.add("replay");
            }

            public void release() {
                page.add("enterFullScreen");
            }
        });

        // The video ends: the countdown layer names the next feed, and when it runs out (5 s) the
        // page is asked for the next feed, as played automatically (1).
        helper.onCompletion(null);
        TextView suggest = (TextView) root.findViewById(R.id.suggestText);
        assertEquals(app.getString(R.string.short_next_suggest, "Next clip"), suggest.getText().toString());
        // After 4 s of the 5 s countdown nothing has been asked yet. Two more seconds (6 s in all)
        // pass the end, giving setStatus(1), logged as next:1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("[]", page.toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[next:1]", page.toString());

        // The full-screen buttons: next (asked by the user, 0), previous, back.
        root.findViewById(R.id.img_play_next).performClick();
        // A second of looper time after each click lets any posted click handling run before the
        // next button is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(R.id.img_play_last).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(R.id.backbtn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // In the expected list, the tap on next gives next:0 (asked by the user), unlike the
        // automatic next:1 before it.
        assertEquals("[next:1, next:0, previous, back]", page.toString());
    }

    @Test
    public void videoPlayerControllerHandsTheVideoToTheEngineAndPlaysOnceTheSurfaceComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The player engine's manager is given the context and initialized before any player is
        // built.
        PumaCupidManager.getInstance().setContext(app).initialize();
        Activity activity = Robolectric.setupActivity(Activity.class);
        android.widget.FrameLayout holder = new android.widget.FrameLayout(activity);
        activity.setContentView(holder);

        // The page's player: the container view with its render view and its tasks on the hub.
        VideoPlayerController controller = new VideoPlayerController(holder);
        PlayerContainerView playerView = controller.getPlayerView();
        // The container view carries a MatrixLayer under the key "matrix".
        assertTrue(playerView.getExtra("matrix") instanceof MatrixLayer);

        controller.playVideo(1234L, 0L, "rseat", false);
        shadowOf(Looper.getMainLooper()).idle();
        PumaPlayerController engine = (PumaPlayerController) controller.getControl().getPlayerImpl();
        assertEquals("1234", engine.getPlayer().GetVideoInfo().tvid);
        // getState returns an int, so it is compared with the ordinal of the PlayerState constant.
        assertEquals(videoplayer.interfaces.PlayerState.STARTED.ordinal(), controller.getControl().getState());
        assertTrue(playerView.isPlayStarted());
    }

    @Test
    public void olderPlayerPagePlaysTheFeedItIsGivenAndPausesWhileAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 91L);
        feed.put("base", JSON.parseObject("{\"displayName\":\"Full screen clip\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":5678}"));
        // The page reads its feed from this static field, not from the intent, so it is set before
        // the activity is built and cleared at the end.
        VideoPlayerActivity.feedsInfo = feed;

        org.robolectric.android.controller.ActivityController<VideoPlayerActivity> page =
                Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)).setup();
        VideoPlayerActivity activity = page.get();
        shadowOf(Looper.getMainLooper()).idle();

        PumaPlayerController engine = (PumaPlayerController) activity.playerView.getControl().getPlayerImpl();
        assertEquals("5678", engine.getPlayer().GetVideoInfo().tvid);
        assertTrue(activity.playerView.isPlayStarted());
        assertEquals("Full screen clip", ((TextView) activity.findViewById(R.id.video_title_info)).getText().toString());

        // Pausing the activity pauses the player, and resuming it starts playback again. Each step
        // is followed by idling so the state change posted to the looper has run.
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videoplayer.interfaces.PlayerState.PAUSED.ordinal(), activity.playerView.getControl().getState());
        page.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videoplayer.interfaces.PlayerState.STARTED.ordinal(), activity.playerView.getControl().getState());

        // The player's Back closes the page.
        butterknife.internal.ClickDebounce.reset();
        activity.findViewById(R.id.backbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        VideoPlayerActivity.feedsInfo = null;
    }

    @Test
    public void olderPlayerPageClosesWhenItsVideoEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        // Gives tvId 3579 a 10000 ms duration in the engine, so the video can end within the
        // test's looper time.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("3579", 10000);
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", 92L);
        feed.put("video", JSON.parseObject("{\"tvId\":3579}"));
        VideoPlayerActivity.feedsInfo = feed;
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)).setup().get();
        // At 9 s the 10 s video is still playing and the page is open. Two more seconds (11 s)
        // pass its end.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        assertTrue(activity.playerView.getControl().isPlaying());
        assertTrue(!activity.isFinishing());

        // The engine's clock passes the 10 s of the video: the page closes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The duration and the static feed are reset before the asserts, so a failing assert
        // cannot leave them set for later tests.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("3579", 0);
        VideoPlayerActivity.feedsInfo = null;
        assertEquals(videoplayer.interfaces.PlayerState.COMPLETED.ordinal(), activity.playerView.getControl().getState());
        assertTrue(activity.isFinishing());
    }
}
