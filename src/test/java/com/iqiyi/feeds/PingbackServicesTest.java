/*
 * Drives the pingback intent services through Robolectric against a JDK HttpServer on loopback
 * that stands in for the pingback server, whose address reaches the app through the
 * feeds.pingback.host system property. The handler records each request, then holds its reply
 * until the `answer` latch opens, so a test can see that the pingback is stored in the table while
 * its send is still in flight. After opening the latch, tests wait for the row to leave the table.
 * `setUp` must start the server and set the property before `startApp`, and `tearDown` opens the
 * latch so that held handlers finish before the server stops.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.news.pingback.PingbackIntentService;
import com.iqiyi.news.pingback.PingbackSenderService;
import com.iqiyi.qiyipingback.base.PingBackData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older code's pingback services, as Android delivers their intents: each pingback is kept in
 * the pingback table while it is sent to the pingback server (here on this machine), and dropped
 * from it once the server took it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingbackServicesTest {
    /**
     * Each entry is "METHOD URI body", e.g. "POST /act msg=..."; a GET has an empty body, so its
     * entry ends with a space.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /** The server answers once the test has seen the pingback kept. */
    private final CountDownLatch answer = new CountDownLatch(1);
    /** Status of the next answers; 200 once empty. */
    private final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
    private HttpServer pingbackServer;
    private ScreenApiServer api;
    private Application app;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; backlog 0 leaves the system default.
        pingbackServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pingbackServer.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the body byte by byte up to end of stream, so it is recorded whole before the
            // reply is held.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            try {
                // Holds the reply for up to 10 seconds; if the latch is never opened, the answer
                // goes out after the timeout anyway.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            Integer status = statuses.poll();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status == null ? 200 : status, -1);
            exchange.close();
        });
        pingbackServer.start();
        host = "http://127.0.0.1:" + pingbackServer.getAddress().getPort();
        // Set before startApp so that the started app sends pingbacks to this server.
        System.setProperty("feeds.pingback.host", host);
        api = new ScreenApiServer();
        app = ScreenApiServer.startApp();
        PingbackSwitch.getInstance().init(app, true);
    }

    @After
    public void tearDown() throws Exception {
        answer.countDown();
        System.clearProperty("feeds.pingback.host");
        api.stop();
        pingbackServer.stop(0);
    }

    /** The intent that the app started for the service, after Android resolved it to a registered one. */
    private Intent startedIntent() {
        // Takes the intent that the start call recorded; a non-null resolveService shows the
        // manifest declares a service that Android would deliver it to.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        return intent;
    }

    /**
     * Substring match on each stored name, so a URL prefix such as host + "/evt?t=" matches every
     * pingback sent to that path.
     */
    private static boolean kept(String text) {
        for (PingBackData row : new PingbackTable().queryByPlugin("NEWS")) {
            if (row.getName().contains(text)) return true;
        }
        return false;
    }

    /** Answers the held request, then waits until the sent pingback has left the table. */
    private void answerAndWaitUntilDropped(String text) throws Exception {
        answer.countDown();
        assertTrue(ScreenApiServer.waitUntil(() -> !kept(text)));
    }

    @Test
    public void aPluginsActPingbackIsKeptAndPostedToTheActUrl() throws Exception {
        // as the plugin bridge starts it
        PingbackIntentService.startActionSendActPingback(app, "{\"rpage\":\"weather\",\"rseat\":\"refresh\"}");
        // Runs the service's intent handling the way Android would hand it the started intent.
        Robolectric.buildIntentService(PingbackIntentService.class, startedIntent()).create().handleIntent();

        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        // Checked while the server still holds its reply, so the row must be stored before the
        // send completes.
        assertTrue(kept("\"rseat\":\"refresh\""));
        assertTrue(request.startsWith("POST /act msg="));
        JSONObject sent = new JSONArray(URLDecoder.decode(request.substring("POST /act msg=".length()), "UTF-8")).getJSONObject(0);
        assertEquals("weather", sent.getString("rpage"));
        assertEquals("refresh", sent.getString("rseat"));
        answerAndWaitUntilDropped("\"rseat\":\"refresh\"");
    }

    @Test
    public void aPingbackUrlWithParamsIsKeptAndSentAsAGet() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "11");
        // The space in "a b" is expected to arrive form-encoded as "+".
        params.put("ct", "a b");
        PingbackSenderService.startActionSendPingback(app, host + "/evt", params);
        Robolectric.buildIntentService(PingbackSenderService.class, startedIntent()).create().handleIntent();

        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(kept(host + "/evt?"));
        assertTrue(request, request.startsWith("GET /evt?"));
        // trim drops the trailing space left by the empty body; splitting on & makes the check
        // independent of HashMap's param order.
        java.util.List<String> query = java.util.Arrays.asList(request.substring("GET /evt?".length()).trim().split("&"));
        assertTrue(request, query.contains("t=11") && query.contains("ct=a+b"));
        answerAndWaitUntilDropped(host + "/evt?");
    }

    @Test
    public void aRefusedPingbackUrlIsKeptAndSentAgainAfterARestart() throws Exception {
        // Opened up front so the 500 reply is not held back.
        answer.countDown();
        statuses.add(500);
        PingbackSenderService.startActionSendPingback(app, host + "/evt", "t=1");
        Robolectric.buildIntentService(PingbackSenderService.class, startedIntent()).create().handleIntent();
        assertTrue(requests.poll(10, TimeUnit.SECONDS).startsWith("GET /evt?t=1"));
        // Lets the failure handling finish before the table is checked.
        drainBackground();
        assertTrue(kept(host + "/evt?t=1"));

        // the next start's act sender loads the kept pingback and sends it before the next one
        ScreenApiServer.startApp();
        // Lets the new start's background loading finish before the next pingback is sent.
        drainBackground();
        PingbackSenderService.startActionSendPingback(app, host + "/evt", "t=2");
        Robolectric.buildIntentService(PingbackSenderService.class, startedIntent()).create().handleIntent();
        assertTrue(requests.poll(10, TimeUnit.SECONDS).startsWith("GET /evt?t=1"));
        assertTrue(requests.poll(10, TimeUnit.SECONDS).startsWith("GET /evt?t=2"));
        // The prefix matches both t=1 and t=2, so this waits until both rows are gone.
        assertTrue(ScreenApiServer.waitUntil(() -> !kept(host + "/evt?t=")));
    }

    /** Waits until the pingback tasks queued so far have run. */
    private static void drainBackground() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        com.quanera.core.background.BackgroundTask.getInstance().submit(new PrioritizedTask("drain") {
            @Override
            public void runTask() {
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
    }

    @Test
    public void withoutThePingbackStartTheSenderServiceSendsThroughItsOwnSender() throws Exception {
        // a process where PingbackInitializer did not run: the act channel has no sender
        PingBackSink actSender = PingbackHelper.actPingback().sink;
        PingbackHelper.actPingback().sink = null;
        try {
            PingbackSenderService.startActionSendPingback(app, host + "/evt", "t=9");
            Robolectric.buildIntentService(PingbackSenderService.class, startedIntent()).create().handleIntent();

            String request = requests.poll(10, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request, request.startsWith("GET /evt?t=9"));
            // Still stored while the server holds its answer, even though this send used the
            // service's own sender.
            assertTrue(kept(host + "/evt?t=9"));
            answerAndWaitUntilDropped(host + "/evt?t=9");
        } finally {
            PingbackHelper.actPingback().sink = actSender;
        }
    }
}
