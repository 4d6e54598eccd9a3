/*
 * Builds a Retrofit instance with a fresh OkHttpClient, EventConverterFactory and
 * RxCallAdapterFactory, aimed at a loopback server that answers one connection. One test checks
 * that a 200 JSON answer parses into ApiResponse<Pong> and is mapped off the main thread. Another
 * checks that a refused connection becomes a completed ApiResponse carrying an IOException. The
 * third checks that a 500 on a plain ResponseBody call ends in HttpException.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.IOException;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** Retrofit APIs that return ApiCall, through RxCallAdapterFactory, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiCallAdapterTest {
    /**
     * Its public field is filled from the JSON key "msg".
     */
    public static class Pong {
        public String msg;
    }

    /**
     * ping returns the bare ResponseBody and pong returns one wrapped in ApiResponse; the tests
     * show the two act differently on failure.
     */
    interface PingApi {
        @GET("ping")
        ApiCall<ResponseBody> ping();

        @GET("pong")
        ApiCall<ApiResponse<Pong>> pong();
    }

    private ServerSocket server;

    /** Answers each connection with one HTTP response of the given status and body. */
    private String serve(final int status, final String body) throws IOException {
        // Accepts a single connection, after which the thread ends.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    StringBuilder request = new StringBuilder();
                    // Reads until the blank line that ends the headers, or until the stream
                    // closes; any request body is ignored.
                    while (!request.toString().contains("\r\n\r\n")) {
                        int n = in.read(buffer);
                        if (n < 0) break;
                        request.append(new String(buffer, 0, n, StandardCharsets.US_ASCII));
                    }
                    OutputStream out = socket.getOutputStream();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes);
                    out.flush();
                } catch (IOException ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        // The trailing slash lets the relative paths "ping" and "pong" resolve under the root.
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void close() throws IOException {
        if (server != null) server.close();
    }

    private PingApi api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient())
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create()).build().create(PingApi.class);
    }

    @Test
    public void jsonEventArrivesOffTheSubscribingThread() throws Exception {
        // A one-element array lets the anonymous function record the thread it ran on.
        final Thread[] deliveredOn = new Thread[1];
        TestObserver<String> observer = api(serve(200, "{\"msg\":\"pong\"}")).pong()
                .map(new RxFunction<ApiResponse<Pong>, String>() {
                    @Override
                    public String apply(ApiResponse<Pong> answer) {
                        deliveredOn[0] = Thread.currentThread();
                        return answer.getResponse().body().msg;
                    }
                }).test();
        assertTrue(observer.await(5, TimeUnit.SECONDS));
        observer.assertValue("pong").assertComplete();
        // The map step ran on whatever thread delivered the value, which must not be the main
        // looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), deliveredOn[0]);
    }

    @Test
    public void failedCallBecomesAnAnswerWithTheError() throws Exception {
        String url = serve(200, "");
        // Closing at once leaves nothing listening on the port, so the call fails to connect.
        server.close();
        TestObserver<ApiResponse<Pong>> observer = api(url).pong().test();
        assertTrue(observer.await(5, TimeUnit.SECONDS));
        // The connection error arrives as one value followed by completion, not through onError.
        observer.assertComplete().assertValueCount(1);
        assertTrue(observer.values().get(0).error() instanceof IOException);
        assertEquals(null, observer.values().get(0).getResponse());
    }

    @Test
    public void httpErrorEndsTheCallWithHttpException() throws Exception {
        TestObserver<ResponseBody> observer = api(serve(500, "down")).ping().test();
        assertTrue(observer.await(5, TimeUnit.SECONDS));
        // On the unwrapped ResponseBody call, a 500 goes to onError as HttpException and emits no
        // value.
        observer.assertNoValues();
        assertEquals(500, ((HttpException) observer.errors().get(0)).code());
    }
}
