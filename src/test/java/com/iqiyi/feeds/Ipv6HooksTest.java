package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.velreren.android.network.share.ipv6.common.IPv6NetworkMonitor;

/**
 * The request client the start builds (CoreInitModule: Ipv6Manager.init, then ApiFactory.init)
 * resolves through the app's Dns (Ipv6Manager) and reports connects to its event listener: the
 * IPv6 config fetched through it is stored, and the app's IPv6 debug log shows both hooks ran.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Ipv6HooksTest {
    static final String CONFIG = "{\"code\":0,\"content\":{\"ipv6\":{\"ipv6\":1,\"ipv6_domains\":[\"v6.test\"],\"upstamp\":2}}}";
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        Ipv6Dns.setDebug(false);
        server.stop();
    }

    @Test
    public void requestThroughTheStartsClientRunsTheAppsDnsAndConnectHooks() throws Exception {
        server = new ScreenApiServer().answer("/fusion/3.0/https/ipv6", CONFIG);
        for (Class<?> c : new Class<?>[]{Ipv6Manager.class, Ipv6Config.class, IPv6NetworkMonitor.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = ScreenApiServer.startApp();
        Ipv6Dns.setDebug(true);
        ShadowLog.clear();

        Ipv6Manager.getInstance().fetchConfig();

        assertTrue(ScreenApiServer.waitUntil(() -> app.getSharedPreferences("default", Context.MODE_PRIVATE)
                .getString("key_network_configuration_info", "").contains("\"upstamp\":2")));
        assertEquals("hostname = 127.0.0.1, address = /127.0.0.1,", ShadowLog.getLogsForTag("IPv6AddressList").get(0).msg);
        assertEquals("QYNetworkAdapter success to connect to /127.0.0.1", ShadowLog.getLogsForTag("QYIPv6ConnectListener").get(0).msg);
    }
}
