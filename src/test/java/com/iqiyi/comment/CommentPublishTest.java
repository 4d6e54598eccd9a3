/*
 * Runs CommentApi against a one-shot HTTP server on a background thread. The thread reads one raw
 * request until its headers and Content-Length body have arrived, URL-decodes it and answers with
 * a fixed JSON comment. Retrofit is built with the app's converter and call adapter, so the reply
 * comes back as an ApiResponse wrapping a CommentPublishEvent. The test then checks both the
 * request text the thread recorded and the fields parsed from the reply.
 */
package com.iqiyi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.comment.net.CommentApi;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.CommentPublishEvent;
import com.iqiyi.feeds.EventConverterFactory;
import com.iqiyi.feeds.RxCallAdapterFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** A comment posted through the app's comment API reaches a server faked on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentPublishTest {

    @Test
    public void postedCommentReachesServerAndItsStoredFormComesBack() throws Exception {
        // Port 0 picks a free port; a backlog of 1 on loopback is enough for the single connection
        // this test makes.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // A one-element array lets the lambda hand the decoded request back; it is written before
        // the reply goes out, and read only after the observer has finished.
        final String[] request = new String[1];
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream seen = new ByteArrayOutputStream();
                // Stays at -1 until the header block is complete and its Content-Length has been
                // parsed.
                int length = -1;
                while (true) {
                    int b = in.read();
                    if (b < 0) break;
                    seen.write(b);
                    // The buffer is decoded after every byte, so the blank line that ends the
                    // headers is noticed as soon as it arrives.
                    String text = seen.toString("UTF-8");
                    int head = text.indexOf("\r\n\r\n");
                    if (head >= 0 && length < 0) {
                        String lower = text.toLowerCase();
                        int at = lower.indexOf("content-length:");
                        // 15 is the length of "content-length:", so the value runs from just after
                        // the colon to that header's CRLF; lowercasing matches the header in any
                        // case. Example: "Content-Length: 42\r\n" gives " 42", trimmed to 42.
                        length = Integer.parseInt(lower.substring(at + 15, lower.indexOf("\r\n", at)).trim());
                    }
                    // Stops once the headers, the 4-byte blank line and the body are in. Example:
                    // head at 200 and length 42 stop the loop at 246 bytes. Reading on would
                    // block, because the client is waiting for the reply.
                    if (head >= 0 && seen.size() >= head + 4 + length) break;
                }
                // URL-decoding the whole request turns the form-encoded body back into plain text,
                // which the later contains check relies on for the space in "nice article".
                request[0] = URLDecoder.decode(seen.toString("UTF-8"), "UTF-8");
                byte[] body = "{\"code\":\"A00000\",\"msg\":\"ok\",\"data\":{\"comment\":{\"contentId\":\"c9\",\"addTime\":1700}}}"
                        .getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length counts the UTF-8 bytes of the body, and Connection: close tells
                // the client that no second request will be served on this socket.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        // A daemon thread still blocked in accept cannot keep the JVM alive if the request never
        // comes.
        thread.setDaemon(true);
        thread.start();

        CommentApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getLocalPort() + "/")
                .client(new OkHttpClient()).addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create()).build().create(CommentApi.class);
        // The arguments in the order CommentApiClient.publish2 hands them over.
        TestObserver<ApiResponse<CommentPublishEvent>> observer = api.publish("cookie", "15", "1001", "0", "0",
                "nice article", "", 0, 0L, "news").test();
        // await returns false after five seconds without completion, which fails the test instead
        // of hanging it.
        assertTrue(observer.await(5, TimeUnit.SECONDS));
        server.close();

        assertTrue(request[0], request[0].startsWith("POST /api/route/comment/publishComment"));
        // The surrounding "=" and "&" check that the text is a whole form value, not part of a
        // longer one.
        assertTrue(request[0], request[0].contains("=nice article&"));
        // The single emitted value; its Retrofit response body is the parsed CommentPublishEvent.
        CommentPublishEvent event = observer.values().get(0).getResponse().body();
        assertEquals("A00000", event.data.code);
        assertEquals("c9", event.data.data.comment.contentId);
        assertEquals(1700, event.data.data.comment.addTime);
    }
}
