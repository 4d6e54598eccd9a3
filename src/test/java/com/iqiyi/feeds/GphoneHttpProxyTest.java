/*
 * Starts a JDK HttpServer on a free local port for each test and points the feeds.net.host
 * property at it. Setup also runs the passport start module and starts a FakePassportServer, and
 * passport requests are then sent through GphoneHttpProxy. Each exchange records the method and
 * body in body and replies with answer and status, which each test sets before executing.
 * regionsRequest builds the region request whose callback stores the parsed list or the error in
 * an AtomicReference; tests poll that reference, or body, because the answer arrives
 * asynchronously.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.passportsdk.bean.Region;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The passport's HTTP executor: a passport request goes out through the network library to a
 * local server (the setting feeds.net.host), and its answer comes back on the main thread, parsed
 * by the request's own parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GphoneHttpProxyTest {
    private HttpServer server;
    /**
     * Written by the server's handler as the method, a space and the request body, for example
     * POST followed by the form fields; empty until a request arrives.
     */
    private String body = "";
    private String answer;
    /**
     * Defaults to 200; the error test sets 503 before executing.
     */
    private int status = 200;
    private FakePassportServer passport;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress; a backlog of 0 takes
        // the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads until read returns -1 at end of stream (or 0), collecting the whole request
            // body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
            body = exchange.getRequestMethod() + " " + read.toString("UTF-8");
            byte[] out = answer.getBytes("UTF-8");
            // The length passed is the byte count of the UTF-8 answer, not its character count,
            // since the regions answer holds non-ASCII names.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set after start so the chosen port is known.
        System.setProperty("feeds.net.host", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module (its module reports abnormal answers), then the passport server faked
        com.iqiyi.App delegate = new com.iqiyi.App(app, 3, false, 0, 0, new android.content.Intent()) {
        };
        // The delegate gets the application's base context before the initializer receives it.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, com.iqiyi.App.getCurrentProcess());
        passport = new FakePassportServer().start(app);
    }

    @After
    public void stopServer() {
        // Cleared so later tests do not send requests to this stopped server; stop(0) does not
        // wait for open exchanges.
        System.clearProperty("feeds.net.host");
        server.stop(0);
    }

    private PassportHttpRequest<List<Region>> regionsRequest(AtomicReference<Object> result) {
        PassportHttpRequest<List<Region>> request = PassportFacade.getLoginModule().newRegionsRequest(1);
        // A new request each call, with its parser and callback set before it is executed.
        request.setParser(new RegionJsonParser());
        request.setCallback(new HttpCallback<List<Region>>() {
            @Override
            public void onSuccess(List<Region> regions) {
                // A failed thread check throws before result is set, so the test then fails in
                // waitUntil instead of passing.
                assertTrue(android.os.Looper.getMainLooper().isCurrentThread());
                result.set(regions);
            }

            @Override
            public void onFailure(Object error) {
                assertTrue(android.os.Looper.getMainLooper().isCurrentThread());
                result.set(error);
            }
        });
        return request;
    }

    @Test
    public void regionsRequestReachesTheServerAndItsAnswerIsParsed() throws Exception {
        // Single quotes and unquoted keys, yet the request's parser turns this into two regions;
        // the second one's name is checked below.
        answer = "{code:'A00000',data:[{name:'中国',code:'86'},{name:'美国',code:'1'}]}";
        AtomicReference<Object> result = new AtomicReference<>();

        new GphoneHttpProxy().execute(regionsRequest(result));

        assertTrue(ScreenApiServer.waitUntil(() -> result.get() != null));
        // body doubles as the failure message, so a failed check shows what the server received.
        assertTrue(body, body.startsWith("POST ") && body.contains("flag0=1"));
        @SuppressWarnings("unchecked")
        List<Region> regions = (List<Region>) result.get();
        assertEquals(2, regions.size());
        assertEquals("美国", regions.get(1).name);
    }

    @Test
    public void serverErrorReachesTheCallbackWithItsStatus() throws Exception {
        // A non-JSON body with status 503: the callback gets an HttpException whose network
        // response carries that status.
        answer = "busy";
        status = 503;
        AtomicReference<Object> result = new AtomicReference<>();

        new GphoneHttpProxy().execute(regionsRequest(result));

        assertTrue(ScreenApiServer.waitUntil(() -> result.get() != null));
        org.velreren.net.exception.HttpException error = (org.velreren.net.exception.HttpException) result.get();
        assertEquals(503, error.getNetworkResponse().statusCode);
    }

    /** An abnormal answer is reported to the error-report endpoint; that endpoint's own error answer is not reported again. */
    @Test
    public void abnormalAnswersAreReportedButNotTheReportsOwn() throws Exception {
        // The report request must carry this answer's code as its ec parameter.
        answer = "{code:'P00001',msg:'busy'}";
        new GphoneHttpProxy().execute(regionsRequest(new AtomicReference<>()));
        // passport.sent collects what the passport server received; printing it makes a failure
        // show those requests.
        assertTrue(String.valueOf(passport.sent), ScreenApiServer.waitUntil(() -> passport.sent.stream()
                .anyMatch(r -> r.getUrl().contains("/v5/yhy/stderr?") && r.getUrl().contains("ec=P00001"))));

        // A request with method 0, which the server sees as GET, to the report path on the local
        // server; answer still holds the P00001 code, so the report endpoint's own answer is
        // abnormal too.
        PassportHttpRequest<?> ownAnswer = PassportHttpRequest.create(org.json.JSONObject.class).setMethod(0)
                .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apis/v5/yhy/stderr?p1=1");
        ownAnswer.setParser((JsonParser<Object>) json -> json);
        new GphoneHttpProxy().execute(ownAnswer);
        // Polls up to 20 times at 100 ms, about two seconds, for the GET to arrive.
        for (int i = 0; i < 20 && !body.startsWith("GET"); i++) {
            Thread.sleep(100);
        }
        // A further 300 ms and a main-looper idle give any report the answer triggers time to be
        // sent before checking that none was.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(body, body.startsWith("GET"));
        // no report about the report endpoint's own answer
        assertTrue(String.valueOf(passport.sent), passport.sent.stream().noneMatch(r -> r.getUrl().contains("yhy%2Fstderr")));
    }
}
