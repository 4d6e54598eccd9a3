/*
 * Exercises the Puma playback path from PlayerFactory and VideoController down to the engine, and
 * tests the preload cache on its own. Each player test first initialises PumaCupidManager with the
 * application. It then builds a DataSourceDesc whose playerType is the PUMA ordinal, which selects
 * PumaPlayerController. Listener callbacks are collected through a dynamic proxy, and playback
 * time moves forward when the main looper is idled. One test sets a movie duration for tvId 97 on
 * the engine and resets it to 0 in a finally block so that other tests do not see it.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import videoplayer.interfaces.PlayerState;
import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PumaPlayerTest {

    @Test
    public void pumaSourceGetsEnginePlayerThatReportsPreparedAndStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is initialised with the application before any player is built; every player
        // test repeats this step.
        PumaCupidManager.getInstance().setContext(app).initialize();
        final List<String> events = new ArrayList<>();
        // Every listener call appends the method's name and returns null, so the tests check which
        // callbacks fired by looking for their names.
        PlayerBackendListener listener = (PlayerBackendListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{PlayerBackendListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        DataSourceDesc desc = new DataSourceDesc();
        desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        desc.tvId = 1234L;

        PlayerBackend player = PlayerFactory.createPlayer(app, desc, listener);
        assertTrue(player instanceof PumaPlayerController);

        // The state machine prepares the movie through prepare() and then starts it.
        player.setDataSource(desc);
        player.prepare();
        // Runs the callbacks the engine posted to the main looper; the size callback is expected
        // once the player is prepared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("onSizeChanged"));
        // The long tvId 1234 comes back from the engine's video info as the string "1234".
        assertEquals("1234", ((PumaPlayerController) player).getPlayer().GetVideoInfo().tvid);

        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("onRectChanged"));
    }

    @Test
    public void videoControllerMovesToPreparedWhenTheEngineReportsPrepared() {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        VideoController controller = new VideoController(app);
        controller.onSurfaceCreated(new Surface(new SurfaceTexture(0)), 640, 360);
        DataSourceDesc desc = new DataSourceDesc();
        desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        desc.tvId = 99L;
        controller.setDataSource(desc);
        assertTrue(controller.getPlayerImpl() instanceof PumaPlayerController);

        controller.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper delivers the engine's prepared report, which moves the controller's
        // state to PREPARED.
        assertEquals(PlayerState.PREPARED.ordinal(), controller.getState());
    }

    @Test
    public void aPausedVideoPlaysOnFromWhereItWasPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        VideoController controller = new VideoController(app);
        controller.onSurfaceCreated(new Surface(new SurfaceTexture(0)), 640, 360);
        DataSourceDesc desc = new DataSourceDesc();
        desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        desc.tvId = 98L;
        controller.setDataSource(desc);
        controller.prepareAndStart();
        // Idling for three seconds moves the playback position forward along with the shadow
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        controller.pause();
        controller.start();
        assertEquals(PlayerState.STARTED.ordinal(), controller.getState());
        // A position of at least 3000 ms after pause and start shows that playback went on from
        // where it stopped instead of starting over.
        assertTrue(((PumaPlayerController) controller.getPlayerImpl()).getPlayer().GetTime() >= 3000);
    }

    @Test
    public void aPlayingVideoTellsItsLengthAndTheTimeLeft() {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        // The key "97" matches tvId 97 below; without it the engine would not report a 10 s
        // length.
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("97", 10000);
        try {
            VideoController controller = new VideoController(app);
            controller.onSurfaceCreated(new Surface(new SurfaceTexture(0)), 640, 360);
            DataSourceDesc desc = new DataSourceDesc();
            desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
            desc.tvId = 97L;
            controller.setDataSource(desc);
            controller.prepareAndStart();
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

            // 3 s into a 10 s video (the ad countdown reads the time left the same way)
            assertEquals(10000, controller.getPlayerImpl().getDuration());
            // After 3 s of a 10 s video, the time left is 10000 − 3000 = 7000 ms.
            assertEquals(7000, controller.getPlayerImpl().getRemainingTime());
        } finally {
            com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("97", 0);
        }
    }

    @Test
    public void resettingThePlayerASecondTimeKeepsItReleased() {
        Application app = RuntimeEnvironment.getApplication();
        PumaCupidManager.getInstance().setContext(app).initialize();
        DataSourceDesc desc = new DataSourceDesc();
        desc.playerType = PlayerType.PLAYERTYPE_PUMA.ordinal();
        // The player is created with a null listener; the second reset must leave getPlayer null
        // and must not throw.
        PumaPlayerController player = (PumaPlayerController) PlayerFactory.createPlayer(app, desc, null);
        player.reset();
        player.reset();
        assertNull(player.getPlayer());
    }

    @Test
    public void preloadCacheReportsTheEvictedRequestButNotOtherValues() {
        // With capacity 1, putting "2" evicts "1" and putting "3" evicts "2", so both are
        // reported; putting "4" evicts the String stored under "3", which is not a request, so the
        // listener does not record it.
        PlaybackCache<String, Object> cache = new PlaybackCache<>(1);
        final List<String> removed = new ArrayList<>();
        cache.setListener((evicted, key, oldValue) -> removed.add(key + ":" + evicted));
        cache.put("1", new PlaybackRequest("a", "1", 1, 4, 0));
        cache.put("2", new PlaybackRequest("a", "2", 1, 4, 0));
        cache.put("3", "not a request");
        cache.put("4", "not a request");
        assertEquals("[1:true, 2:true]", removed.toString());
        cache.reset();
        assertEquals(0, cache.size());
    }
}
