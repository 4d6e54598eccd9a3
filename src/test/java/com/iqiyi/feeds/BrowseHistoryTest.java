/*
 * Starts a one-shot HTTP server on the loopback address in a background thread. It points a
 * Retrofit client, built with the app's converter and Rx call adapter, at that server and fetches
 * one browse-history page. The test then checks the parsed page and the request line the server
 * received. serve must run before the client is built, because its returned URL becomes the base
 * URL. The server thread fills request, which the test reads only after the observer has finished,
 * and close shuts the socket after each test.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iqiyi.datasource.network.reqapi.history.BrowseApi;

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
import retrofit2.Retrofit;
import venus.history.HistoryDataEntity;

/** The browse history page comes from the history API (served on 127.0.0.1) into its entity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrowseHistoryTest {
    private ServerSocket server;
    /**
     * Filled with the raw request text by the server thread and read by the test once the response
     * has arrived.
     */
    private final StringBuilder request = new StringBuilder();

    private String serve(final String body) throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    // Reads until the blank line that ends the headers; a GET carries no body, so
                    // that is the whole request. The check runs on everything gathered so far, so
                    // a terminator split across two reads is still found.
                    while (!request.toString().contains("\r\n\r\n")) {
                        int n = in.read(buffer);
                        // Stops if the client closes before the headers are complete.
                        if (n < 0) break;
                        request.append(new String(buffer, 0, n, StandardCharsets.US_ASCII));
                    }
                    // Content-Length must count encoded bytes, not characters, so it is taken from
                    // the UTF-8 bytes.
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Connection: close tells the client not to reuse the socket, which the try
                    // block closes right after the write.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // As a daemon, a thread still blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // The trailing slash is required by Retrofit for a base URL.
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void close() throws Exception {
        if (server != null) server.close();
    }

    @Test
    public void historyPageArrivesWithItsItemsAndPaging() throws Exception {
        // A page with more=1, total=2 and two history items; the second item's newsId 12 is
        // checked below.
        String url = serve("{\"code\":\"A00000\",\"data\":{\"more\":1,\"total\":2,\"scanHistory\":["
                + "{\"newsId\":11,\"lastUpdateTime\":1700000000000},{\"newsId\":12,\"lastUpdateTime\":1690000000000}]}}");
        BrowseApi api = new Retrofit.Builder().baseUrl(url).client(new OkHttpClient())
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create()).build().create(BrowseApi.class);

        // test() subscribes at once. The arguments (lastUpdateTime, pageNum 2, pageSize 20) must
        // appear in that order in the query string asserted at the end.
        TestObserver<ApiResponse<HistoryFeeds>> observer = api.getHistoryFeeds(1700000000000L, 2, 20).test();
        // await is true only if the stream terminated within 5 seconds.
        assertTrue(observer.await(5, TimeUnit.SECONDS));

        // The converted body nests the page twice under data, once for the response wrapper and
        // once inside it.
        HistoryDataEntity page = observer.values().get(0).getResponse().body().data.data;
        assertEquals(1, page.more);
        assertEquals(2, page.scanHistory.size());
        assertEquals(12L, page.scanHistory.get(1).newsId);
        // The trailing space after pageSize=20 checks that the query ends there, before the HTTP
        // version.
        assertTrue(request.toString().startsWith(
                "GET /api/news/v1/haoduo/historyFeeds?lastUpdateTime=1700000000000&pageNum=2&pageSize=20 "));
    }
}
