/*
 * Starts a local HTTP server that records each request body, sets up the pingback stack as a UI
 * process would, and then talks to PingbackManagerService through the AIDL interface from its
 * onBind. It first checks the client count behind start and stop through the listener's foreground
 * and background calls. It then reports a pingback aimed at the local server's act path and reads
 * the posted body back from a queue. The server is stopped in finally, so a failed assertion does
 * not leave it running.
 */
package com.iqiyi.pingbackapi.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.Ipv6Manager;
import com.iqiyi.feeds.PingBackSender;
import com.iqiyi.feeds.PingbackInitializer;
import com.iqiyi.feeds.PingbackSwitch;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.qiyipingback.api.AppStateChangeListener;
import com.iqiyi.qiyipingback.api.IPingbackManager;
import com.iqiyi.qiyipingback.base.PingBackData;
import com.iqiyi.spkit.SPKit;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another process reports a pingback through the bound pingback service; it goes out on the act channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingbackManagerServiceTest {

    @Test
    public void aReportedPingbackIsPostedAndClientsHearForegroundAndBackground() throws Exception {
        // A blocking queue lets the test thread wait for the body that the server's handler thread
        // receives.
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the body one byte at a time until the end of the stream.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            bodies.add(body.toString("UTF-8"));
            // A length of -1 sends the 200 with no body, and close ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // What the start's modules set up in a UI process (CoreInitModule, PingbackInitializer).
            AppContextHolder.init(app);
            Utils.init(app);
            SPKit.getInstance().init(app);
            PingbackHost.init(app);
            Ipv6Manager.init(app);
            ApiFactory.init(app);
            PingbackSwitch.getInstance().init(app, true);
            // The empty braces make an anonymous subclass of App; the constructor arguments are
            // passed as they stand.
            App delegate = new App(app, 3, false, 0, 0, new Intent()) {
            };
            // The base context is attached before the initializer gets the delegate.
            delegate.onBaseContextAttached(app.getBaseContext());
            // The initializer runs for the process that App reports as current.
            new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

            // onBind's binder is wrapped with Stub.asInterface as a client would; in the same
            // process that gives the service's own object, so the calls below run directly.
            IPingbackManager manager = IPingbackManager.Stub.asInterface(
                    Robolectric.buildService(PingbackManagerService.class).create().get().onBind(new Intent()));
            // The listener records each foreground flag in the order it arrives.
            final List<Boolean> states = new ArrayList<>();
            manager.addAppStateChangeListener(new AppStateChangeListener() {
                @Override
                public void onAppStateChanged(boolean inForeground) {
                    states.add(inForeground);
                }
            });
            // Clients are counted: the first to enter brings foreground, the last to leave background.
            manager.start();
            // A second start is a second client and adds no call.
            manager.start();
            manager.stop();
            // One stop leaves one client open, so only the foreground call has arrived.
            assertEquals(Arrays.asList(true), states);
            manager.stop();
            // The last stop brings the count to zero and adds the background call.
            assertEquals(Arrays.asList(true, false), states);

            Map<String, String> params = new HashMap<>();
            params.put("rpage", "ugc");
            params.put("rseat", "upload");
            // The target is the local server's port with the act path.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/act";
            // The url and parameters travel packed into the pingback's name by
            // PingBackSender.toJsonString.
            manager.reportPingback(new PingBackData.Builder().setName(PingBackSender.toJsonString(url, params)).build());
            // Waits up to ten seconds; null would mean nothing was posted.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            // The body is form encoded as msg= followed by a JSON array, so it is decoded, the
            // prefix is cut, and the rest is parsed.
            JSONArray sent = new JSONArray(URLDecoder.decode(body, "UTF-8").substring("msg=".length()));
            // The first entry carries rseat "upload" from the params.
            assertEquals("upload", sent.getJSONObject(0).getString("rseat"));
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
