/*
 * Tests VideoPlayerLongUiHelper's speed panel, bit-stream panel and preview tip against a fake
 * engine made from java.lang.reflect proxies. One InvocationHandler answers both the Player and
 * its PlayerBackend, and it logs engine commands into 'engine'. A recording PlayerController logs
 * what the helper reports into 'page'. Each test builds the full-screen layout, sets it as content
 * and then drives clicks or events, checking the two logs and the on-screen text.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import videoplayer.model.DataSourceDesc;

/**
 * The long-video player's panels and tips (VideoPlayerLongUiHelper on the overlay base): the
 * speed and bit-stream panels reach the engine and the page, the preview tip counts minutes.
 * The engine is a recording Player/PlayerBackend made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongVideoPlayerTest {
    /**
     * JUnit makes a new instance per test, so both logs start empty in every test.
     */
    final List<String> engine = new ArrayList<>();
    final List<String> page = new ArrayList<>();

    /** A playing engine on tvId 42 whose current stream is 300 and that offers the given streams. */
    Player playingEngine(final int... streams) {
        // The source's tvId 42 is what getDataSource returns to the helper.
        final DataSourceDesc source = new DataSourceDesc();
        source.tvId = 42;
        // A one-slot array lets the handler return the backend proxy, which is only created after
        // the handler exists.
        final Object[] backend = new Object[1];
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                switch (method.getName()) {
                    case "getPlayerImpl":
                    case "getMediaPlayer":
                    case "getCore":
                    case "getVideoData":
                        return backend[0];
                    case "isPlaying":
                        return true;
                    case "getState":
                        return 300;
                    case "getDataSource":
                        return source;
                    case "getPlayerInfo":
                        return "audio-track";
                    case "getTracks":
                        // The tracks are rebuilt on each call in the order given, with one
                        // MctoPlayerVideostream per bitstream value.
                        MctoPlayerVideostream[] tracks = new MctoPlayerVideostream[streams.length];
                        for (int i = 0; i < streams.length; i++) {
                            tracks[i] = new MctoPlayerVideostream();
                            tracks[i].bitstream = streams[i];
                        }
                        return tracks;
                    case "handleCommand":
                        // Records the command's first two arguments and reports false.
                        engine.add("command " + args[0] + " " + args[1]);
                        return false;
                    case "onEvent":
                        // Records a stream switch as the chosen bitstream plus the second
                        // argument; in the stream test this is the "audio-track" returned by
                        // getPlayerInfo.
                        engine.add("switch " + ((MctoPlayerVideostream) args[0]).bitstream + " " + args[1]);
                        return null;
                }
                // Any other method gets a default for its return type, because a proxy returning
                // null for a primitive return type throws.
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == long.class) return 0L;
                return null;
            }
        };
        backend[0] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PlayerBackend.class}, handler);
        return (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Player.class}, handler);
    }

    /** The page as the long-video page answers the overlay (only the calls these panels make). */
    PlayerOverlayBase.PlayerController recordingPage() {
        // Each callback logs a fixed label and only the two data methods log their arguments, so
        // the tests can check what was reported and in which order.
        return new PlayerOverlayBase.PlayerController() {
            public int getStatus() { return 0; }
            public void setStatus(int status) { page.add("next"); }
            public void setStatusWithData(int status, Object data) { page.add("resolution " + status + " " + data); }
            public void start() { page.add("exitFullScreen"); }
            public void startWithData(int status, Object data) { page.add("speed " + status + " " + data); }
            public void stop() { page.add("back"); }
            public void pause() { page.add("previous"); }
            public boolean isPlayingState() { return false; }
            public boolean isBuffering() { return false; }
            public Object getPayload() { return null; }
            public void clear() { page.add("replay"); }
            public void release() { page.add("enterFullScreen"); }
        };
    }

    @Test
    public void pickingASpeedSetsItOnTheEngineAndTellsTheUserAndThePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The no-arg engine offers no streams, which is enough for the speed panel.
        VideoPlayerLongUiHelper helper = new VideoPlayerLongUiHelper(playingEngine(), activity);
        ViewGroup root = helper.createFullScreenLayout(3);
        activity.setContentView(root);
        // The callback is set after the layout exists, and only the panel clicks below are logged.
        helper.setCallback(recordingPage());

        root.findViewById(R.id.tv_speed).performClick();
        ListView speeds = (ListView) root.findViewById(R.id.lv_child_list);
        // Opening the panel lists 5 speeds and already reports "speed 1 null" to the page before
        // any pick.
        assertEquals(5, speeds.getAdapter().getCount());
        assertEquals("[speed 1 null]", page.toString());

        // 1.5X is the second row.
        speeds.performItemClick(null, 1, 1);
        assertEquals("[command 2018 {\"playback_speed\":150}]", engine.toString());
        assertEquals("[speed 1 null, speed 2 2]", page.toString());
        assertEquals(activity.getString(R.string.speed_tip, "1.5X"), ((TextView) root.findViewById(R.id.msg_content)).getText().toString());
        // The speed button now shows the picked label as well.
        assertEquals("1.5X", ((TextView) root.findViewById(R.id.tv_speed)).getText().toString());
    }

    @Test
    public void streamPanelKeepsHighStreamsFromUsersWithoutVipAndSwitchesTheEngine() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Streams are given out of order, 200, 600, 300, 800, to check both the filter and the
        // sort.
        VideoPlayerLongUiHelper helper = new VideoPlayerLongUiHelper(playingEngine(200, 600, 300, 800), activity);
        ViewGroup root = helper.createFullScreenLayout(3);
        activity.setContentView(root);
        helper.setCallback(recordingPage());

        root.findViewById(R.id.tv_bitstream).performClick();
        ListView streams = (ListView) root.findViewById(R.id.lv_child_list);
        // No VIP: 600 and 800 are above the 590 limit and left out; the rest highest first.
        BitStreamAdapter adapter = (BitStreamAdapter) streams.getAdapter();
        // 600 and 800 are filtered out, so only 300 and 200 remain.
        assertEquals(2, adapter.getCount());
        assertEquals(300, adapter.getItemAt(0).videoStream.bitstream);
        assertEquals(200, adapter.getItemAt(1).videoStream.bitstream);

        // The engine plays 300, so picking 200 switches it and reports the choice.
        streams.performItemClick(null, 1, 1);
        assertEquals("[switch 200 audio-track]", engine.toString());
        assertEquals("[resolution 1 null, resolution 2 200]", page.toString());
    }

    @Test
    public void previewSegmentTellsTheMinutesLeftAfterADelay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The same player is handed to onErrorDetail so the helper treats the report as coming
        // from its own engine.
        Player player = playingEngine();
        VideoPlayerLongUiHelper helper = new VideoPlayerLongUiHelper(player, activity);
        ViewGroup root = helper.createFullScreenLayout(1);
        activity.setContentView(root);

        // The engine reports a preview of the current source with 7.5 minutes left.
        helper.onErrorDetail(player, 1, 30000, 480000, "");
        // With 30000 and 480000, 450000 ms, which is 7.5 minutes, remain, and the tip below shows
        // "7", so the minutes are rounded down.
        assertTrue(helper.isInSkipSegment());
        TextView tip = (TextView) root.findViewById(R.id.msg_content);
        // After 2 seconds the tip is still empty, and after one more second it shows, so it is
        // posted with a delay of over 2 but at most 3 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", tip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.skip_tip_min, "7"), tip.getText().toString());
    }
}
