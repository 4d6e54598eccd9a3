package com.iqiyi.feeds;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's API server on 127.0.0.1 for screen tests: every host key of ApiConfig points here;
 * a path answers with the body set for it (an empty JSON object otherwise), and each request is
 * kept as "METHOD path?query body".
 */
class LocalApiServer {
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    LocalApiServer() throws Exception {
        // Requests of earlier tests may still hold the app's Rx threads (their servers are gone):
        // start this test's screens on fresh ones.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        freshEventBus();
        // An earlier test that ended before the main looper ran ButterKnife's re-enable runnable
        // leaves every bound click off: this test's screens start with clicks on.
        butterknife.internal.ClickDebounce.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                sent.write(buffer, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent.toString("UTF-8"));
            byte[] body = bodies.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiConfig.useProdHosts();
        Field hosts = ApiConfig.class.getDeclaredField("hostMap");
        hosts.setAccessible(true);
        for (Map.Entry<Integer, String> host : ((Map<Integer, String>) hosts.get(null)).entrySet()) {
            host.setValue("http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    /** "127.0.0.1:port", for a test that sends a service's own host here. */
    String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    String requestTo(String path) {
        for (String request : requests) {
            if (request.contains(" " + path)) {
                return request;
            }
        }
        return null;
    }

    void stop() {
        server.stop(0);
    }

    /**
     * An earlier test that ended with a main-thread event still queued leaves the bus's main poster
     * marked busy, and its message is gone with that test's looper: no later event reaches a
     * screen. Screens start on a new bus, as in a new process.
     */
    static void freshEventBus() throws Exception {
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Drops the request clients an earlier test built, which hold that test's application. */
    static void resetClients() throws Exception {
        RetrofitClient.defaultClient = null;
        RetrofitClient.globalInterceptors.clear();
        Field instance = ApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
