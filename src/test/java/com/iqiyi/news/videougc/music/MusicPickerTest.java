/*
 * Runs the music picker screen against a local HTTP server that stands in for the music library,
 * by pointing MusicApi.baseUrl at it. A background thread answers every request: the category list
 * when the path holds /classify, and otherwise one page with a single track. waitFor polls while
 * advancing the main looper, so network results posted to the main thread reach the views. The
 * test checks that categories become pager tabs and that using a track returns it as the activity
 * result.
 */
package com.iqiyi.news.videougc.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.news.MusicApi;
import com.iqiyi.news.videougc.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.MusicEntity;

/** Picking background music: categories and tracks come from the music library server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPickerTest {
    /**
     * Set by serve and closed in tearDown. Closing it makes the pending accept throw, so the
     * answering loop ends.
     */
    ServerSocket server;

    /** Answers every request: the category list, or one page of tracks of a category. */
    void serve() throws Exception {
        // Port 0 lets the system pick a free loopback port, and the URL below is then built from
        // the real port.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
                    String body = head.toString().contains("/classify")
                            ? "{\"code\":\"A00000\",\"data\":{\"result\":[{\"id\":\"7\",\"name\":\"热门\"},{\"id\":\"8\",\"name\":\"轻松\"}]}}"
                            : "{\"code\":\"A00000\",\"data\":{\"result\":[{\"materialId\":\"m1\",\"songName\":\"Song\",\"lengthTime\":\"75\"}]}}";
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length and Connection: close tell the client where the body ends.
                    // The try block then closes the socket after each answer.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\nContent-Length: "
                            + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(bytes);
                    out.flush();
                } catch (Exception closed) {
                }
            }
        });
        // As a daemon, the answering thread cannot keep the JVM alive if the server is never
        // closed.
        thread.setDaemon(true);
        thread.start();
        MusicApi.baseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls up to 600 times, 50 ms apart (about 30 s), moving the main looper 20 ms each round. On
     * timeout it returns quietly, and the assertion that follows fails.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void categoriesBecomeTabsAndTheUsedTrackIsReturned() throws Exception {
        // An earlier test's main-thread event left queued keeps the bus's main poster busy: a new bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        ApmqProxy.init(app);
        serve();
        Activity activity = Robolectric.buildActivity(MusicPickerActivity.class, new Intent()).setup().get();

        ViewPager pager = activity.findViewById(R.id.music_detail_viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // The two categories served become two pages, and the first page's title is the first
        // category's name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("热门", pager.getAdapter().getPageTitle(0));

        RecyclerView list = activity.findViewById(R.id.music_detail_list_content);
        // Waiting for a laid-out child, and not just a filled adapter, ensures getChildAt(0)
        // returns a row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_music_useBtn).performClick();
        ShadowLooper.idleMainLooper();

        Intent result = shadowOf(activity).getResultIntent();
        // The track used comes back under musicEntity with the served materialId and RESULT_OK.
        MusicEntity used = result.getParcelableExtra("musicEntity");
        assertNotNull(used);
        assertEquals("m1", used.materialId);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
