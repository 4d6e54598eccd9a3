/*
 * Checks OkHttpIpv6EventListener by installing it as the event listener of an OkHttpClient whose
 * Dns always returns one chosen address, then making three calls to a port with nothing listening.
 * Three failed connects to the IPv6 loopback address must make the host unavailable, while the
 * same failures over IPv4 must leave it available.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** okhttp connect failures feed the per-host IPv6 statistics that decide IPv6-first sorting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Ipv6EventListenerTest {

    private static void callThreeTimes(OkHttpIpv6EventListener listener, final InetAddress address, int port) {
        // With retries off each call makes a single connect attempt, so three calls give the
        // listener exactly three failures.
        OkHttpClient client = new OkHttpClient.Builder().eventListener(listener).retryOnConnectionFailure(false)
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        return Collections.singletonList(address);
                    }
                }).build();
        for (int i = 0; i < 3; i++) {
            try {
                // The host name given to getByAddress goes into the URL and the custom Dns maps it
                // back to the address; each call is expected to throw IOException.
                client.newCall(new Request.Builder().url("http://" + address.getHostName() + ":" + port + "/").build()).execute();
            } catch (IOException expected) {
            }
        }
    }

    /**
     * Binds a system-chosen port and closes it on return, so the port is very likely free and
     * connects to it are refused.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void failedIpv6ConnectsMakeTheHostUnavailable() throws Exception {
        OkHttpIpv6EventListener listener = new OkHttpIpv6EventListener(0.5, null);
        // getByAddress keeps the name v6host without a lookup, so the listener's statistics are
        // keyed on that name.
        InetAddress v6 = InetAddress.getByAddress("v6host", InetAddress.getByName("::1").getAddress());
        // Before any call the host counts as available.
        assertTrue(listener.isHostAvailable("v6host"));
        callThreeTimes(listener, v6, closedPort());
        assertFalse(listener.isHostAvailable("v6host"));
    }

    @Test
    public void ipv4FailuresAreNotCounted() throws Exception {
        OkHttpIpv6EventListener listener = new OkHttpIpv6EventListener(0.5, null);
        // IPv4 loopback, so these failed connects should leave the IPv6 statistics untouched.
        InetAddress v4 = InetAddress.getByAddress("v4host", new byte[]{127, 0, 0, 1});
        callThreeTimes(listener, v4, closedPort());
        assertTrue(listener.isHostAvailable("v4host"));
    }
}
