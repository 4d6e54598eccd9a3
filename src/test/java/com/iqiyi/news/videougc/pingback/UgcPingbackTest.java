/*
 * Checks that one click report from the record screen reaches the act endpoint as a posted form. A
 * JDK HttpServer on a free loopback port queues each request body it receives. The test then sets
 * up the main-process modules with the act URL pointed at that server, runs the pingback
 * initializer for the current process and fires the click. The first posted body is decoded from
 * msg= into a JSON array, and its first record must carry the page, block and seat that were
 * given.
 */
package com.iqiyi.news.videougc.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.Ipv6Manager;
import com.iqiyi.feeds.PingbackInitializer;
import com.iqiyi.feeds.PingbackSwitch;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A click on the record screen reaches the main process and goes out as an act pingback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UgcPingbackTest {

    @Test
    public void aRecordScreenClickIsSentOnTheActChannel() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request body is read to its end and queued, and the answer is 200 with length -1,
        // meaning no response body.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            bodies.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // What the start's modules set up in the main process, with the act host on this machine.
            AppContextHolder.init(app);
            Utils.init(app);
            SPKit.getInstance().init(app);
            ApmqProxy.init(app);
            PingbackHost.init(app);
            // Only the act URL is redirected, so the report must go out on the act channel to
            // reach this server.
            PingbackHost.current().urlAct = "http://127.0.0.1:" + server.getAddress().getPort() + "/act";
            Ipv6Manager.init(app);
            ApiFactory.init(app);
            PingbackSwitch.getInstance().init(app, true);
            // An anonymous subclass of App serves as the process delegate. It gets its base
            // context before the pingback initializer is run for the current process.
            App delegate = new App(app, 3, false, 0, 0, new Intent()) {
            };
            delegate.onBaseContextAttached(app.getBaseContext());
            new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

            UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "upload_local_video");

            // Sending happens off the calling thread, so the test waits up to 10 s for a body. A
            // null result means nothing arrived.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            // The body is URL-decoded, and after the msg= prefix it holds a JSON array of records,
            // of which the first is checked.
            JSONObject sent = new JSONArray(URLDecoder.decode(body, "UTF-8").substring("msg=".length())).getJSONObject(0);
            assertEquals("20", sent.getString("t"));
            assertEquals("rec_video", sent.getString("rpage"));
            assertEquals("rec_video_main_area", sent.getString("block"));
            assertEquals("upload_local_video", sent.getString("rseat"));
        } finally {
            // The server is stopped at once, even when an assertion fails.
            server.stop(0);
        }
    }
}
