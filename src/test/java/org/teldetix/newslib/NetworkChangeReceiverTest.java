/*
 * Drives the network-change receiver through Robolectric's connectivity shadow and records what
 * its callbacks receive. connect sets the shadow's active network info, broadcasts
 * CONNECTIVITY_ACTION and idles the main looper, so the receiver has handled the change before any
 * assertion runs. The test clears the receiver's static singleton, registers a dynamic proxy as
 * the callback, and checks the logged calls for Wi-Fi, then the same Wi-Fi again, then no network.
 */
package org.teldetix.newslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iqiyi.feeds.NetworkChangeCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connectivity broadcasts reach the registered listeners as status changes: Wi-Fi, then no
 * network; the same status twice is told once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeReceiverTest {
    /**
     * Each entry is a callback method name and its first argument, for example "onChangeToWifi
     * WIFI", so the list's toString can be compared whole.
     */
    final List<String> heard = new ArrayList<>();

    void connect(Application app, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusChangesReachListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start's receiver of an earlier test listens to that test's app.
        java.lang.reflect.Field instance = NetworkChangeReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null serves as the target, and clearing it makes
        // getNetworkChangeReceiver build a receiver for this test's application.
        instance.set(null, null);
        // A proxy records every callback method without implementing the interface; each call
        // reads args[0], so every method the receiver calls must take at least one argument.
        NetworkChangeCallback callback = (NetworkChangeCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NetworkChangeCallback.class},
                (proxy, method, args) -> {
                    heard.add(method.getName() + " " + args[0]);
                    return null;
                });
        NetworkChangeReceiver.getNetworkChangeReceiver(app).registReceiver("test", callback);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        connect(app, wifi);
        assertEquals("[onConnectivityChanged true, onChangeToWifi WIFI, onChangeToConnected WIFI, onNetworkChange WIFI]",
                heard.toString());

        heard.clear();
        // The same Wi-Fi info broadcast again yields no calls, which is why heard was cleared just
        // before.
        connect(app, wifi);
        assertEquals(0, heard.size());

        // Null active network info stands for no connection, reported as OFF.
        connect(app, null);
        assertEquals("[onConnectivityChanged false, onChangeToOff OFF, onNetworkChange OFF]", heard.toString());
    }
}
