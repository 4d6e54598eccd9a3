/*
 * Runs one channel page from a one-shot local HTTP socket through the app's Retrofit API, event
 * converter and feed-list observer, then binds the resulting cards to the list adapter. answerOnce
 * serves RESPONSE on the socket opened in the test, and the observer's CardEvent reaches onCards
 * through the event bus, which the test registered with beforehand. The test then lays the list
 * out in a bare activity and checks the ad card's texts and the block card's bound feed. The
 * server socket and the bus registration are released in tearDown.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.reqapi.CardFeedApi;
import com.iqiyi.feeds.ui.card.adcard.ADImageCard;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import venus.CardEvent;
import venus.FeedsInfo;

/**
 * A channel's feed list: the server's card page goes through the app's API, converter and feed
 * observer, and the list adapter shows an ad card and a block card from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedListTest {
    /**
     * Two cards, in adapter order: first an outer ad whose adTitle and showFrom the ad card's two
     * text views must show, then a feed whose base.displayName must reach its single block of
     * viewType "13".
     */
    static final String RESPONSE = "{\"code\":\"A00000\",\"data\":{\"cards\":["
            + "{\"data\":{\"AD\":{\"adType\":\"outer\",\"adStyle\":\"1\",\"outerAD\":{\"adId\":\"9\",\"adTitle\":\"Spring sale\",\"showFrom\":\"Shop\"}}}},"
            + "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"},\"video\":{\"duration\":75}},\"blocks\":[{\"viewType\":\"13\"}]}]}}";
    /**
     * Filled from the bus thread and drained by the test thread, so it must be a blocking queue;
     * it holds at most two events.
     */
    private final BlockingQueue<CardEvent> events = new ArrayBlockingQueue<>(2);
    private ServerSocket server;

    @Subscribe
    public void onCards(CardEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps this instance from receiving events posted during later tests;
        // closing the socket frees the port.
        EventBusUtils.unregister(this);
        server.close();
    }

    /**
     * Serves exactly one HTTP reply on a background thread, because accept blocks until the
     * Retrofit call connects; any I/O error is swallowed, which leaves the test to fail on the
     * poll timeout.
     */
    private void answerOnce(final String body) {
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Consumes the request line and headers up to the blank line that ends them; the
                // request has no body to read.
                while (!in.readLine().isEmpty()) {
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length counts UTF-8 bytes, not chars ("é" is 2 bytes but length 1), and
                // Connection: close stops the client waiting for more on this socket.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Test
    public void feedListShowsTheCardsOfTheServersPage() throws Exception {
        // The start's modules are brought up by hand because the test application is the plain
        // Application class.
        Application app = RuntimeEnvironment.getApplication();
        // what the start's modules set up: context holder, images, card pingbacks, ad platforms
        AppContextHolder.init(app);
        com.iqiyi.libraries.utils.Utils.init(app);
        FeedCardRequests.appContext = app;
        Fresco.initialize(app);
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        // An anonymous subclass supplies the App delegate that the ad initializer is given.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new AdAppInitializer().onAppCreate(delegate);
        // Registers before the request is sent so the observer's event cannot be posted before
        // anyone listens.
        EventBusUtils.register(this);
        // Port 0 lets the system pick a free port; backlog 1 and a loopback bind fit the single
        // local connection.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The answer thread waits in accept until the call below connects.
        answerOnce(RESPONSE);

        // The base URL takes the port chosen above, so the API's relative path is requested from
        // the local socket.
        new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getLocalPort())
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .build().create(CardFeedApi.class)
                .feedListCardsFeeds("feed_list", 5, 0, "", new HashMap<String, String>())
                .subscribe(FeedCardRequests.createFeedListObserver(7, 5, true));
        // Blocks up to 10 seconds for the observer's event; null here means the timeout passed.
        CardEvent event = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no cards posted", event != null);

        // setupActivity drives create, start and resume, giving the list a window to live in.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The adapter gets its own copy of the event's card list.
        list.setAdapter(new FeedsAdapterWithAd(activity, new ArrayList<FeedsInfo>(event._getCardList())));
        // The plain ints are UNSPECIFIED measure specs; the tall 5000 height keeps both cards laid
        // out, since findViewHolderForAdapterPosition returns null for positions without a view.
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        // Runs tasks the binding posted to the main looper before the views are read.
        ShadowLooper.idleMainLooper();

        // Position 0 is the ad card because the page lists it first; a different card type here
        // fails the cast.
        ADImageCard ad = (ADImageCard) list.findViewHolderForAdapterPosition(0);
        assertEquals("Spring sale", ad.feed_title_tv.getText().toString());
        assertEquals("Shop", ad.mAdName.getText().toString());
        // the block card lays out its block, which is bound to the card's feed
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView;
        // Exactly one child because the second card lists one block.
        assertEquals(1, blocks.getChildCount());
        CardActionItem block = (CardActionItem) blocks.getChildViewHolder(blocks.getChildAt(0));
        // block type 13 is the card map's search video block
        assertTrue(block instanceof com.iqiyi.feeds.ui.card.block.BlockSearchVideo);
        // The block holds the card's feed, so its base carries the displayName sent in RESPONSE.
        assertEquals("Cat plays piano", FeedsInfoAccessor.getBase(block.feedsInfo).displayName);
    }
}
