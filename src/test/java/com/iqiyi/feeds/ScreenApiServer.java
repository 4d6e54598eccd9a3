package com.iqiyi.feeds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For the screen tests: the app's servers as one HTTP server on 127.0.0.1 (the setting
 * feeds.api.host points ApiConfig's hosts at it), answering each path prefix with its body and
 * keeping the requests; and the set-up that the start's modules do before a screen opens.
 */
public class ScreenApiServer {
    final HttpServer server;
    final Map<String, String> answers = new LinkedHashMap<>();
    final Map<String, byte[]> pictures = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ScreenApiServer() throws Exception {
        // Requests of earlier tests may still hold the app's Rx threads (their servers are gone):
        // start this test's screens on fresh ones.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        LocalApiServer.freshEventBus();
        // An earlier test that ended before the main looper ran ButterKnife's re-enable runnable
        // leaves every bound click off: this test's screens start with clicks on.
        butterknife.internal.ClickDebounce.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // a posted form's fields are kept with the address's query
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body = "{\"code\":\"A00000\",\"data\":{}}";
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (uri.startsWith(answer.getKey())) body = answer.getValue();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
                if (uri.startsWith(picture.getKey())) bytes = picture.getValue();
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            requests.add(sent.isEmpty() ? uri : uri + (uri.contains("?") ? "&" : "?") + sent);
        });
        server.start();
        System.setProperty("feeds.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public ScreenApiServer answer(String pathPrefix, String body) {
        answers.put(pathPrefix, body);
        return this;
    }

    /**
     * Answers the path prefix with body only once the returned latch is counted down, as a slow
     * network does; the request is kept when it has been answered.
     */
    public CountDownLatch hold(String pathPrefix, String body) {
        CountDownLatch release = new CountDownLatch(1);
        server.createContext(pathPrefix, exchange -> {
            String uri = exchange.getRequestURI().toString();
            new Thread(() -> {
                try {
                    release.await();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                    requests.add(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        });
        return release;
    }

    /** Answers the path prefix with a PNG picture of this size; returns the picture's address. */
    public String picture(String path, int width, int height) throws java.io.IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        pictures.put(path, png.toByteArray());
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until a request starting with prefix has been answered. */
    public boolean waitFor(String prefix) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            for (String r : requests) {
                if (r.startsWith(prefix)) {
                    TimeUnit.MILLISECONDS.sleep(100);
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until done holds (at most 30 s); answers arrive on other threads. */
    public static boolean waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Also drops the request client, so the next test's start builds its own, as a new process does. */
    public void stop() throws Exception {
        System.clearProperty("feeds.api.host");
        server.stop(0);
        forgetClients();
    }

    /** Drops the request client and the preferences an earlier test's start kept. */
    public static void forgetClients() throws Exception {
        java.lang.reflect.Field instance = ApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RetrofitClient.defaultClient = null;
        RetrofitClient.globalInterceptors.clear();
        java.lang.reflect.Field preferences = SPKit.class.getDeclaredField("mInstance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** The router as the start sets it up (CoreInitModule): pages open from this test's application. */
    public static void routeFromThisApp(Application app) {
        ServiceLocator.init(app);
    }

    /**
     * A start earlier in this JVM (FeedsApp and its modules) leaves its process-wide holders
     * filled: the preferences, the object store and the local-state caches over it, the channel list, the QyId fix, the follow
     * manager and the screen metrics. This test's app begins without them, as a new process does.
     */
    public static void freshProcess() {
        Object[][] holders = {{SPKit.class, "mInstance"}, {ObjectBoxHolder.class, "appContext"},
                {ObjectBoxHolder.class, "instance"}, {com.iqiyi.feeds.channel.ChannelManager.class, "gchannelManager"},
                {QyIdFixManager.class, "instance"}, {FollowManager.class, "instance"},
                {FeedLocalStateSync.class, "instance"}, {FollowStateCache.class, "instance"}};
        try {
            for (Object[] holder : holders) {
                java.lang.reflect.Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.iqiyi.feeds.channel.ChannelManager.thisNetChannels = null;
        com.iqiyi.feeds.channel.ChannelManager.lastNetChannels = null;
        SystemScreenUtils.initialized = false;
    }

    /** What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule). */
    public static Application startApp() {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        Fresco.initialize(app);
        // The animation cache keeps the first app it was given; an earlier test's app is gone.
        LottieManager.instance = null;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        routeFromThisApp(app);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        return app;
    }
}
