/*
 * Drives BaiduLocPluginHelper against a fake plugin service that Robolectric hands back when the
 * plugin's intent is bound. The test sets App's context by reflection, records the plugin as
 * installed and grants fine location. The service stub answers every callback registration with
 * one fixed location and keeps a count of timer starts minus stops. The test checks that count
 * after connecting, after a stop, and after a disconnect during which a stop is asked for.
 */
package com.iqiyi.news.plugin.baiduloc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the location plugin installed and location allowed, the app binds the plugin's service,
 * which reports each location back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduLocPluginTest {

    @Test
    public void installedPluginReportsLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App's private static sContext is set by reflection, so code that reads it gets the test
        // application.
        java.lang.reflect.Field context = App.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, app);
        PluginHostInfo.record("com.iqiyi.news.plugin.baiduloc", "1.0");
        // Host info is reloaded after the record, so PluginManager sees the plugin as installed.
        PluginManager.hostInfo = PluginHostInfo.load();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A one-element array, because the anonymous stub cannot assign a captured local.
        final int[] timers = new int[1];
        IBaiduLocInterface.Stub plugin = new IBaiduLocInterface.Stub() {
            @Override
            public void registerCallback(ICallbackInterface cb) throws RemoteException {
                // Answers at once, so the location is in place as soon as the helper registers.
                cb.onLocationUpdate("116.3", "39.9");
            }

            @Override
            public void startLocationTimer() {
                timers[0]++;
            }

            @Override
            public void stopLocationTimer() {
                timers[0]--;
            }

            @Override
            public void unregisterCallback(ICallbackInterface cb) {
            }
        };
        // Any bind of this action and package returns the stub above as the service, under the
        // given component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.iqiyi.news.plugin.baiduloc").setPackage("com.iqiyi.news.plugin.baiduloc"),
                new ComponentName("com.iqiyi.news.plugin.baiduloc", "LocService"), plugin);

        BaiduLocPluginHelper.initLocationHelper();
        // Idling runs the queued connection; the asserts show it registered the callback and
        // started the timer once.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("116.3", BaiduLocPluginHelper.longitude);
        assertEquals("39.9", BaiduLocPluginHelper.latitude);
        assertEquals(1, timers[0]);
        BaiduLocPluginHelper.stopLocationTimer();
        assertEquals(0, timers[0]);

        // The plugin's process dies with the timer on; a stop asked for meanwhile stops it when it is back.
        BaiduLocPluginHelper.startLocationTimer();
        // The first recorded connection is told the service is gone, without Robolectric unbinding
        // it.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        BaiduLocPluginHelper.stopLocationTimer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, timers[0]);
    }
}
