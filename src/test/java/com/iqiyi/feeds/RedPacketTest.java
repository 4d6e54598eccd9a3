package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.redpacket.RPinfoEvent;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import venus.FeedJSONObject;

/**
 * The watch-video red packet from the start: the home page asks for the countdown activity; a
 * video page opened while a video plays shows the red packet button once its video starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private volatile boolean activityRead;
    private volatile boolean playStartReported;

    /** Registered after the start's red-packet monitor, so it hears the activity answer after it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityInfo(RPinfoEvent event) {
        activityRead = true;
    }

    /** Ahead of the monitor, which takes any first event after the activity answer as a start. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayPingback(PingbackParams params) {
        playStartReported |= "START_PLAY".equals(params.getRpage());
    }

    @Test
    public void aPlayingVideoPageShowsTheRedPacketButton() throws Exception {
        long now = System.currentTimeMillis();
        String activity = "{\"code\":\"A00000\",\"data\":{\"activity\":{\"startTime\":" + (now - 60000)
                + ",\"endTime\":" + (now + 3600000) + "},\"rule\":{\"interval\":600,\"tactic\":\"1\",\"timeSlot\":30}}}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            byte[] body = (uri.startsWith("/api/route/haoduo/cash/queryCountdownActivityInfo") ? activity
                    : "{\"code\":\"A00000\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("feeds.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        EventBusUtils.register(this);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(ScreenApiServer.waitUntil(() -> activityRead));

            // A feed video plays (its sound is on) as the user opens its page.
            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            shadowOf(audio).setIsMusicActive(true);
            FeedJSONObject feed = new FeedJSONObject();
            feed.put("newsId", 77L);
            feed.put("video", JSON.parseObject("{\"tvId\":1234,\"duration\":60}"));
            CurrentFeedHolder.currentFeed = feed;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
            VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
            // The page's player starts the video, the engine reports it playing and the page reports
            // the start.
            assertTrue(ScreenApiServer.waitUntil(() -> playStartReported));

            View button = find((ViewGroup) page.findViewById(android.R.id.content));
            assertNotNull(button);
            assertEquals(View.VISIBLE, button.getVisibility());
        } finally {
            EventBusUtils.unregister(this);
            System.clearProperty("feeds.api.host");
            server.stop(0);
        }
    }

    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RedPacketProgressButton) {
                return child;
            }
        }
        return null;
    }
}
