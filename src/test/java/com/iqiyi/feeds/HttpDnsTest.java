/*
 * Starts a local HTTP server on a free loopback port that answers every lookup under /d, then
 * checks both DomainIpResolver and DomainResolver twice: first while the server copies the
 * request's Check-Number header into its response, then with that copy switched off.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The DNS-over-HTTP resolvers (OkHttpStack's anti-hijack lookup, IpDnsPolicy; HttpDns) take an
 * answer only when it echoes the request's Check-Number header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsTest {

    @Test
    public void onlyAnAnswerEchoingTheCheckNumberIsTaken() throws Exception {
        // An AtomicBoolean because the handler runs on the server's own threads while the test
        // flips it.
        AtomicBoolean echo = new AtomicBoolean(true);
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The host:port used both as the resolvers' server and as the answer for the bootstrap
        // domain.
        String self = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/d", exchange -> {
            // the bootstrap domain names this server as the preferred one, any other domain an ip
            byte[] ip = (exchange.getRequestURI().getQuery().endsWith("bootstrap.test") ? self : "198.51.100.7").getBytes(StandardCharsets.UTF_8);
            if (echo.get()) {
                exchange.getResponseHeaders().set("Check-Number", exchange.getRequestHeaders().getFirst("Check-Number"));
            }
            // The declared length must equal the bytes written below, since a positive length
            // fixes the body size.
            exchange.sendResponseHeaders(200, ip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ip);
            }
        });
        server.start();
        try {
            // The fixed address can only come from this server, so both resolvers went through it.
            assertEquals("198.51.100.7", new DomainIpResolver(self, "bootstrap.test").resolveDomain("feeds.test"));
            assertEquals("198.51.100.7", new DomainResolver(self, "bootstrap.test").resolveIp("feeds.test"));

            echo.set(false);
            // With the header no longer echoed, both resolvers are expected to throw rather than
            // return the address.
            assertThrows(Exception.class, () -> new DomainIpResolver(self, "bootstrap.test").resolveDomain("feeds.test"));
            assertThrows(Exception.class, () -> new DomainResolver(self, "bootstrap.test").resolveIp("feeds.test"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
