/*
 * Checks that a pingback queued on a sender reaches its URL as a form POST, using a minimal HTTP
 * server on the loopback address that runs on its own thread. The server thread appends each
 * request body to `bodies` and takes the status of its reply from `statuses`, where a negative
 * entry closes the connection without an answer. Tests build a sender with `channelSender`, queue
 * pingbacks with `add2`, then poll `bodies` and read the batch back with `rseats`.
 * `drainBackground` runs before any check of the pingback table so that background work queued
 * earlier has finished. `setUp` initialises the application context, utilities and pingback switch
 * before any sender exists.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.iqiyi.qiyipingback.base.PingBackData;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** A pingback queued on a channel's sender is posted to the channel's URL, on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingbackSendTest {
    /**
     * Request bodies in arrival order; tests poll with a timeout, so a missing send fails after 10
     * seconds rather than hanging.
     */
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    /** Status of the next answers (negative: none, the connection drops); 200 once empty. */
    private final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        // as the start does
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        com.iqiyi.libraries.utils.Utils.init(RuntimeEnvironment.getApplication());
        PingbackSwitch.getInstance().init(RuntimeEnvironment.getApplication(), true);
        // Port 0 lets the system pick a free port, which tests read back through getLocalPort;
        // binding to loopback keeps the server local.
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                // One connection per loop pass; try-with-resources closes the socket once it is
                // answered, which matches the Connection: close header sent back.
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    String line;
                    // Header lines are read up to the blank line that ends them; only
                    // Content-Length is kept, so a request without it is recorded with an empty
                    // body.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // "content-length:" is 15 characters, so substring(15) leaves the
                            // value, e.g. "Content-Length: 42" gives 42; lowercasing applies only
                            // to the prefix match.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    int read = 0;
                    // A single read may return fewer chars than asked, so it repeats until the
                    // whole body is in.
                    while (read < length) {
                        read += in.read(body, read, length - read);
                    }
                    // The body is recorded before any reply, so a test still sees it when the
                    // connection is then dropped.
                    bodies.add(new String(body));
                    OutputStream out = socket.getOutputStream();
                    // One status is taken per request; an empty queue yields null, which is
                    // answered as 200.
                    Integer status = statuses.poll();
                    // Skipping the write lets the try block close the socket, so the client gets a
                    // closed connection and no response.
                    if (status != null && status < 0) {
                        continue; // the connection drops without an answer: a network error
                    }
                    out.write(("HTTP/1.1 " + (status == null ? 200 : status) + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so the thread cannot keep the JVM alive; once tearDown closes the socket, accept
        // throws, the catch swallows it, and the loop condition ends the thread.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Each call builds a new sender; the tests treat a second call as the sender of the next app
     * start. The ParamProvider returns the URL and body unchanged, so the server sees exactly what
     * was queued.
     */
    private PingBackSender channelSender() {
        PingBackSender sender = PingBackSender.newInstance(new HttpConfig(new OkHttpClient()), 1);
        sender.setParamProvider(new PingBackBase.ParamProvider() {
            @Override
            public String buildUrl(int issendNOW, String url) {
                return url;
            }

            @Override
            public JSONArray buildBody(JSONArray jsonArray) {
                return jsonArray;
            }
        });
        return sender;
    }

    /**
     * The pingback's name carries both the target URL and its params as toJsonString renders them;
     * rseat varies so tests can tell sends apart.
     */
    private PingBackData pingback(String url, String rseat) {
        Map<String, String> params = new HashMap<>();
        params.put("rpage", "home");
        params.put("rseat", rseat);
        return new PingBackData.Builder().setName(PingBackSender.toJsonString(url, params)).build();
    }

    /** Waits until the background tasks queued so far have run. */
    private static void drainBackground() throws InterruptedException {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        com.quanera.core.background.BackgroundTask.getInstance().submit(new PrioritizedTask("drain") {
            @Override
            public void runTask() {
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
    }

    /**
     * The body is "msg=" followed by a URL-encoded JSON array; after decoding and stripping the
     * prefix, the rseat values are joined with commas, e.g. a batch of like and share gives
     * "like,share", while "like" alone means the batch held only that pingback.
     */
    private static String rseats(String body) throws Exception {
        JSONArray sent = new JSONArray(URLDecoder.decode(body, "UTF-8").substring("msg=".length()));
        StringBuilder seats = new StringBuilder();
        for (int i = 0; i < sent.length(); i++) {
            seats.append(i == 0 ? "" : ",").append(sent.getJSONObject(i).getString("rseat"));
        }
        return seats.toString();
    }

    @Test
    public void aFailedSendIsKeptAndSentAgainAfterARestart() throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/act";
        // Only the first request gets 500; any later one finds the queue empty and gets 200.
        statuses.add(500);
        channelSender().add2(pingback(url, "like"));
        assertEquals("like", rseats(bodies.poll(10, TimeUnit.SECONDS)));
        drainBackground();
        // After the refusal has been handled, the refused pingback is still stored under the NEWS
        // plugin.
        assertEquals(1, new PingbackTable().queryByPlugin("NEWS").size());

        // The next start's sender loads the kept pingback and sends it before the next one.
        PingBackSender restarted = channelSender();
        // Draining here lets the restarted sender's background work finish before the next add2 is
        // queued.
        drainBackground();
        restarted.add2(pingback(url, "share"));
        assertEquals("like", rseats(bodies.poll(10, TimeUnit.SECONDS)));
        // Two separate requests: the kept pingback goes out alone and before the new one.
        assertEquals("share", rseats(bodies.poll(10, TimeUnit.SECONDS)));
        drainBackground();
        // Both sends were answered 200, so no row remains.
        assertEquals(0, new PingbackTable().queryByPlugin("NEWS").size());
    }

    /** A send that meets a network error is queued again, like a refused one, and goes out with the next. */
    @Test
    public void aSendThatMeetsANetworkErrorIsSentAgainWithTheNext() throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/act";
        // -1 makes the server drop the first connection without a reply.
        statuses.add(-1);
        PingBackSender sender = channelSender();
        sender.add2(pingback(url, "like"));
        assertEquals("like", rseats(bodies.poll(10, TimeUnit.SECONDS)));
        drainBackground();
        // Queuing another pingback is what sends the failed one again, as its own request ahead of
        // this one.
        sender.add2(pingback(url, "share"));
        assertEquals("like", rseats(bodies.poll(10, TimeUnit.SECONDS)));
        assertEquals("share", rseats(bodies.poll(10, TimeUnit.SECONDS)));
    }

    @Test
    public void aQueuedPingbackIsPostedToItsUrl() throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/act";
        PingBackSender sender = channelSender();

        sender.add2(pingback(url, "like"));
        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        // Decoded by hand rather than with rseats, so the batch size and both fields can be
        // checked.
        JSONArray sent = new JSONArray(URLDecoder.decode(body, "UTF-8").substring("msg=".length()));
        assertEquals(1, sent.length());
        assertEquals("home", sent.getJSONObject(0).getString("rpage"));
        assertEquals("like", sent.getJSONObject(0).getString("rseat"));

    }
}
