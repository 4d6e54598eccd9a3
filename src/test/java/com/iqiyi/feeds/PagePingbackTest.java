/*
 * Checks that a screen's show and stay pingbacks are written to the pingback table under the NEWS
 * plugin, posted to /act, and then removed from the table. A JDK HttpServer on a free loopback
 * port stands in for the pingback host through the feeds.pingback.host property. Its handler
 * queues each request body and then blocks on a latch, so the first pingback stays in the table
 * until the test has seen it there. The test then releases the latch, reads the posted bodies,
 * pauses the activity to get the stay pingback, and waits for the table to empty.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.qiyipingback.base.PingBackData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A screen's page pingbacks are kept, posted on the act channel to the pingback server (here on this machine), then dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagePingbackTest {
    /**
     * Filled on the server's handler thread and read on the test thread, hence a blocking queue.
     */
    private final BlockingQueue<String> acts = new LinkedBlockingQueue<>();
    /** The server answers the first post once the test has seen its pingback kept. */
    private final CountDownLatch answer = new CountDownLatch(1);
    private HttpServer pingbackServer;
    private ScreenApiServer api;

    @After
    public void tearDown() throws Exception {
        // Releases any handler still blocked on the latch before the servers stop. stop(0) does
        // not wait for exchanges in progress.
        answer.countDown();
        System.clearProperty("feeds.pingback.host");
        if (api != null) api.stop();
        if (pingbackServer != null) pingbackServer.stop(0);
    }

    /** The next pingback posted to /act of the given type (t) and page. */
    private JSONObject nextAct(String type, String rpage) throws Exception {
        // Each poll waits up to 10 seconds. A timeout ends the loop and returns null, and the
        // callers assert against that. Bodies of other types or pages are read and dropped.
        for (String body; (body = acts.poll(10, TimeUnit.SECONDS)) != null; ) {
            // A body is form-encoded "msg=" followed by a JSON array. It is decoded as a whole,
            // and then the four-character prefix is cut off.
            JSONArray sent = new JSONArray(URLDecoder.decode(body, "UTF-8").substring("msg=".length()));
            for (int i = 0; i < sent.length(); i++) {
                if (type.equals(sent.getJSONObject(i).optString("t")) && rpage.equals(sent.getJSONObject(i).optString("rpage"))) {
                    return sent.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static boolean kept(String type, String rpage) {
        // A stored row matches when its name contains both quoted fragments, for example "t":"22"
        // and "rpage":"search".
        for (PingBackData row : new PingbackTable().queryByPlugin("NEWS")) {
            if (row.getName().contains(type) && row.getName().contains(rpage)) return true;
        }
        return false;
    }

    @Test
    public void theSearchPagesShowAndStayAreKeptThenSentToTheActUrl() throws Exception {
        // Port 0 lets the system pick a free port. getPort() reads it back for the host property.
        pingbackServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pingbackServer.createContext("/act", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            acts.add(body.toString("UTF-8"));
            try {
                // Holds the answer for up to 10 seconds. Once the latch reaches zero, later posts
                // are answered at once.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // A length of -1 tells HttpServer that the 200 response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pingbackServer.start();
        // The property is set before the app starts, so the pingback host is read as this server.
        System.setProperty("feeds.pingback.host", "http://127.0.0.1:" + pingbackServer.getAddress().getPort());
        api = new ScreenApiServer();
        Application app = ScreenApiServer.startApp();
        PingbackSwitch.getInstance().init(app, true);

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // Type 22 is the page's show pingback. It must be in the table while its post is still
        // held.
        assertTrue(ScreenApiServer.waitUntil(() -> kept("\"t\":\"22\"", "\"rpage\":\"search\"")));
        // Lets the held post finish, so the sender can complete and remove the row.
        answer.countDown();
        assertNotNull(nextAct("22", "search"));

        // Pausing the screen produces the stay pingback, type 30, whose tm field is checked as
        // non-negative.
        controller.pause();
        JSONObject stayed = nextAct("30", "search");
        assertNotNull(stayed);
        assertTrue(Long.parseLong(stayed.getString("tm")) >= 0);
        // When every post has been answered, no NEWS rows are left.
        assertTrue(ScreenApiServer.waitUntil(() -> new PingbackTable().queryByPlugin("NEWS").isEmpty()));
    }
}
