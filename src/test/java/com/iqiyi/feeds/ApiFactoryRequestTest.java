/*
 * Each test starts a single-connection loopback server, points LocalHost.url at it, resets the
 * shared clients and repeats the start's initialization before calling PingApi through
 * ApiFactory.create. The first test captures the request line and checks the path, the query q and
 * the common params. Those params are platform, deviceId, ts, and a sign equal to the MD5 of the
 * first three concatenated. The second test answers 204 and waits until a StringEvent with success
 * false is posted on the event bus.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.news.Md5Util;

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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A call made through ApiFactory's service proxy goes out on the shared client with the signed
 * common params (platform, device id, time stamp and their sign) added to its query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiFactoryRequestTest {

    /** Points the test API at the fake server on this machine. */
    public static class LocalHost implements HostResolver {
        /**
         * Static and shared by both tests; each test sets it before creating the service, and
         * resolve returns it whatever host number is asked for.
         */
        static String url;

        @Override
        public String resolve(int host) {
            return url;
        }
    }

    /**
     * host 0 is what gets passed to LocalHost.resolve.
     */
    @RxHost(hostResolver = LocalHost.class, host = 0)
    public interface PingApi {
        @GET("/api/ping")
        ApiCall<ApiResponse<StringEvent>> ping(@Query("q") String q);
    }

    @Test
    public void requestCarriesSignedParams() throws Exception {
        // Capacity 1: only the request line is handed to the test thread.
        final BlockingQueue<String> lines = new ArrayBlockingQueue<>(1);
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // The first line is the request line, such as "GET /api/ping?q=1&... HTTP/1.1".
                lines.add(in.readLine());
                while (!in.readLine().isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                // Content-Length 2 matches the two bytes of "{}".
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        LocalHost.url = "http://127.0.0.1:" + server.getLocalPort();
        // the request clients a screen test run before built hold its application
        LocalApiServer.resetClients();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before any request (FeedsInitModule, CoreInitModule).
        Utils.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);

        // The subscriber is only needed to start the call; this test inspects the request, not the
        // answer.
        ApiFactory.create(PingApi.class).ping("1").subscribe(new RxEventSubscriber());

        // Waits up to 10 seconds; null means no request reached the server.
        String line = lines.poll(10, TimeUnit.SECONDS);
        server.close();
        assertNotNull("no request reached the server", line);
        HttpUrl url = HttpUrl.parse("http://h" + line.split(" ")[1]);
        assertEquals("/api/ping", url.encodedPath());
        assertEquals("1", url.queryParameter("q"));
        assertEquals("ANDROID_PHONE_IQIYI", url.queryParameter("platform"));
        String deviceId = url.queryParameter("deviceId");
        String ts = url.queryParameter("ts");
        assertTrue(deviceId != null && ts != null);
        // The sign is the MD5 of deviceId, platform and ts joined in that order.
        assertEquals(Md5Util.md5(deviceId + "ANDROID_PHONE_IQIYI" + ts), url.queryParameter("sign"));
    }

    /**
     * Volatile because the event-bus delivery thread writes it and the waitUntil condition reads
     * it from the test thread.
     */
    private volatile StringEvent heard;

    @Subscribe
    public void onPing(StringEvent event) {
        heard = event;
    }

    /** An answer with no content still ends the call: its listeners hear a failure. */
    @Test
    public void answerWithNoContentIsPostedAsAFailure() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                while (!in.readLine().isEmpty()) {
                }
                // 204 with no body and no Content-Length.
                socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }).start();
        LocalHost.url = "http://127.0.0.1:" + server.getLocalPort();
        LocalApiServer.resetClients();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        // Registered before the call so the posted event reaches onPing; unregistered in finally
        // so this instance does not stay on the bus after the test.
        EventBusUtils.register(this);
        try {
            ApiFactory.create(PingApi.class).ping("1").subscribe(new RxEventSubscriber());
            // waitUntil must report true, meaning an event arrived.
            assertTrue(ScreenApiServer.waitUntil(() -> heard != null));
            assertFalse(heard.success);
        } finally {
            EventBusUtils.unregister(this);
            server.close();
        }
    }
}
