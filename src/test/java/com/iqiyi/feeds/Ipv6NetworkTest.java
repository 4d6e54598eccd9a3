/*
 * Checks that Ipv6Manager.init, reading a stored config with IPv6 on and v6.test listed, registers
 * an IPv6NetworkMonitor receiver, and that Ipv6AddressSorter then orders one host's addresses by
 * network type and host name. setUp clears the static instance field of the three singletons by
 * reflection, so init builds them afresh. switchNetwork fakes a connectivity change through
 * Robolectric shadows and drains the main looper, so the broadcast is delivered before the next
 * sort.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.android.network.share.ipv6.common.IPv6NetworkMonitor;

/**
 * The IPv6 setup the start makes (CoreInitModule's Ipv6Manager.init): with IPv6 switched on in the
 * stored config, IPv6NetworkMonitor follows the network's changes, and a listed host's addresses
 * go IPv6-first only while the phone is on LTE; other hosts keep IPv4 first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Ipv6NetworkTest {
    /**
     * Stored-config JSON with the IPv6 switch at 1, a fail rate of 0.5, one listed domain
     * (v6.test) and upstamp 1.
     */
    static final String CONFIG = "{\"code\":0,\"content\":{\"ipv6\":{\"ipv6\":1,\"ipv6_fail_rate\":0.5,"
            + "\"ipv6_domains\":[\"v6.test\"],\"upstamp\":1}}}";

    @Before
    public void setUp() throws Exception {
        // A new process: the start's singletons are made afresh.
        for (Class<?> c : new Class<?>[]{Ipv6Manager.class, Ipv6Config.class, IPv6NetworkMonitor.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            // getDeclaredField throws NoSuchFieldException if a class has no field named instance,
            // which fails setUp; setAccessible lets a non-public field be set.
            instance.set(null, null);
        }
    }

    /**
     * Sets both the ConnectivityManager's active network and the TelephonyManager's network type,
     * so either source reports the same network. Wi-Fi is passed with subtype 0.
     */
    static void switchNetwork(Application app, int type, int subtype) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(subtype);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling the main looper delivers the CONNECTIVITY_CHANGE broadcast to the registered
        // receivers before this returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listedHostGoesIpv6FirstOnlyOnLte() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the config is in place when init reads it below.
        app.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("key_network_configuration_info", CONFIG).commit();
        // The phone is on Wi-Fi before init, so the monitor starts from a known network.
        switchNetwork(app, ConnectivityManager.TYPE_WIFI, 0);
        Ipv6Manager.init(app);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof IPv6NetworkMonitor));

        // getByAddress builds each address without a DNS lookup, and getByName on a literal does
        // none either. Both carry the listed host name, one IPv4 and one IPv6.
        InetAddress v4 = InetAddress.getByAddress("v6.test", new byte[]{10, 0, 0, 1});
        InetAddress v6 = InetAddress.getByAddress("v6.test", InetAddress.getByName("2001:db8::1").getAddress());
        Ipv6AddressSorter sorter = new Ipv6AddressSorter(app, Ipv6Config.getInstance(),
                (Ipv6HostFilter) Ipv6Manager.getInstance().getEventListener());
        // A mutable copy, because sortAddresses reorders the list it is given and the test reads
        // that list afterwards.
        List<InetAddress> onWifi = new ArrayList<>(Arrays.asList(v4, v6));
        sorter.sortAddresses(onWifi, "v6.test");
        // On Wi-Fi the listed host keeps IPv4 first.
        assertEquals(Arrays.asList(v4, v6), onWifi);

        switchNetwork(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        List<InetAddress> onLte = new ArrayList<>(Arrays.asList(v4, v6));
        sorter.sortAddresses(onLte, "v6.test");
        // After the switch to LTE the same host's IPv6 address moves ahead.
        assertEquals(Arrays.asList(v6, v4), onLte);

        List<InetAddress> otherHost = new ArrayList<>(Arrays.asList(v6, v4));
        sorter.sortAddresses(otherHost, "other.test");
        // Still on LTE, but for an unlisted host: the input starts IPv6-first and comes out
        // IPv4-first, so such hosts are reordered and not merely left as they are.
        assertEquals(Arrays.asList(v4, v6), otherHost);
    }
}
