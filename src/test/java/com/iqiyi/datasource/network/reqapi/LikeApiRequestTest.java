/*
 * Each test opens a loopback ServerSocket and registers the test object on the app's EventBus.
 * answerNext serves one request on a background thread and records its request line. Requests go
 * through a Retrofit LikeApi built with the app's converter and call adapter, and are subscribed
 * with an RxEventSubscriber carrying a task id. onLike catches the resulting LikeFeedChangeEvent
 * and queues it for the test thread, where nextEvent waits for it.
 */
package com.iqiyi.datasource.network.reqapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.EventConverterFactory;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.RxCallAdapterFactory;
import com.iqiyi.feeds.RxEventSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * A like goes out through the app's Retrofit API, call adapter and converter; the answer reaches
 * EventBus as a LikeFeedChangeEvent, a failed one when the server fails or can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeApiRequestTest {
    /**
     * Created in setUp and closed in tearDown; a test may close it earlier to make its port
     * unreachable.
     */
    private ServerSocket server;
    /**
     * Both queues hold at most four entries; add throws IllegalStateException if more pile up
     * unread.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<LikeFeedChangeEvent> events = new ArrayBlockingQueue<>(4);

    @Subscribe
    public void onLike(LikeFeedChangeEvent event) {
        // The queue hands the event to the test thread, which waits for it in nextEvent.
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Registering here and unregistering in tearDown limits this instance to events posted
        // during its own test.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtils.unregister(this);
        server.close();
    }

    /** Answers the next request with this status and body, and records its request line. */
    private void answerNext(final int status, final String body) {
        // Each thread accepts only one connection, so a test needs one answerNext call for each
        // request it expects answered.
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // The first line is the request line, for example "GET
                // /api/hudong/v2/like?newsId=5&emo=2 HTTP/1.1".
                requests.add(in.readLine());
                // Skips header lines up to the blank line that ends them; no body is read.
                while (!in.readLine().isEmpty()) {
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // The reason phrase "X" is arbitrary; the status code is what the client acts on.
                out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
    }

    private LikeApi api(int port) {
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port)
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .build().create(LikeApi.class);
    }

    private LikeFeedChangeEvent nextEvent() throws InterruptedException {
        // Waits up to ten seconds; a null means no event was posted, and the assertion then fails.
        LikeFeedChangeEvent event = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no event posted", event != null);
        return event;
    }

    @Test
    public void likeIsSentAndItsAnswerParsedIntoTheBeans() throws Exception {
        answerNext(200, "{\"code\":\"A00000\",\"data\":{\"newsId\":5,\"likeDetail\":{\"totalCount\":3}}}");
        // The 7 given to the subscriber comes back as the event's taskId, which is how an answer
        // is matched to its request.
        api(server.getLocalPort()).like(5, 2).subscribe(new RxEventSubscriber(7));

        // Shows how like(5, 2) maps its arguments onto the query: newsId=5 and emo=2.
        assertEquals("GET /api/hudong/v2/like?newsId=5&emo=2 HTTP/1.1", requests.poll(10, TimeUnit.SECONDS));
        LikeFeedChangeEvent event = nextEvent();
        assertEquals(7, event.taskId);
        assertTrue(event.success);
        assertEquals("A00000", event.data.code);
        assertEquals(5, event.data.data.newsId);
        assertEquals(3, event.data.data.likeDetail.totalCount);
    }

    @Test
    public void serverErrorAndNoServerPostAFailedEvent() throws Exception {
        answerNext(500, "oops");
        api(server.getLocalPort()).like(5, 2).subscribe(new RxEventSubscriber(8));
        LikeFeedChangeEvent failed = nextEvent();
        assertFalse(failed.success);
        // When the server does answer, responseCode carries its HTTP status.
        assertEquals(500, failed.responseCode);
        assertEquals(8, failed.taskId);

        int port = server.getLocalPort();
        // With the server closed, the connection is refused; the failed event then carries
        // responseCode 2 rather than an HTTP status.
        server.close();
        // dislike reports through the same event type, so the same subscriber and queue catch its
        // failure.
        api(port).dislike(5, 1).subscribe(new RxEventSubscriber(9));
        LikeFeedChangeEvent unreachable = nextEvent();
        assertFalse(unreachable.success);
        assertEquals(2, unreachable.responseCode);
        assertEquals(9, unreachable.taskId);
    }
}
