/*
 * Binds to a location plugin's remote service and registers a callback that stores each update in
 * the static longitude and latitude strings. It also starts or stops the plugin's location timer.
 * The shared state is mBaiduLocInterface, set on connect and cleared on disconnect, and scn.
 * startLocationTimer and stopLocationTimer call the live interface directly when one exists.
 * Otherwise they drop the current connection and bind a new one whose connect handler performs
 * their action. The coordinates stay at "0" until the first update arrives.
 */
package com.iqiyi.news.plugin.baiduloc;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginManager;
import com.iqiyi.feeds.PermissionUtil;

@Keep
public class BaiduLocPluginHelper {
    static final String TAG = "plugin.BaiduLocHost";

    public static String longitude = "0";
    public static String latitude = "0";

    /**
     * Passed to the service as the callback; each incoming update overwrites both coordinate
     * fields, longitude first.
     */
    static ICallbackInterface mCallback = new ICallbackInterface.Stub() {
        @Override
        public void onLocationUpdate(String longitude_, String latitude_) throws RemoteException {
            longitude = longitude_;
            latitude = latitude_;
        }
    };
    /**
     * Non-null only between a successful connect and a disconnect; start and stop treat it as the
     * sign that no rebind is needed.
     */
    static IBaiduLocInterface mBaiduLocInterface;
    /**
     * Shared by initLocationHelper, startLocationTimer and stopLocationTimer. A connection runs its
     * own action, starting or stopping the timer, on every connect, so start and stop replace it
     * with their own before they bind again.
     */
    static ServiceConnection scn;

    public static void initLocationHelper() {

        // Binds only when the plugin package is installed and fine location permission is granted;
        // otherwise nothing happens and no timer starts.
        if (PluginManager.isPluginInstalled("com.iqiyi.news.plugin.baiduloc") && PermissionUtil.checkPermission(App.get(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // An existing connection object is reused, not replaced.
            if (scn == null) {
                scn = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {

                        mBaiduLocInterface = IBaiduLocInterface.Stub.asInterface(service);
                        if (mBaiduLocInterface == null) {
                            return;
                        }

                        try {
                            // The callback is registered before the timer starts, so the first
                            // update already has somewhere to land.
                            mBaiduLocInterface.registerCallback(mCallback);
                            mBaiduLocInterface.startLocationTimer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // Clearing the interface when the service goes away sends the next start or
                    // stop call down the rebind path, so it does not call a dead binder.
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        mBaiduLocInterface = null;//断开连接
                    }
                };
            }
            Intent intent = new Intent("com.iqiyi.news.plugin.baiduloc");
            // setPackage makes the intent explicit, so only the plugin package's service can
            // answer it. BIND_AUTO_CREATE creates that service if it is not running.
            intent.setPackage("com.iqiyi.news.plugin.baiduloc");
            App.get().bindService(intent, scn, Context.BIND_AUTO_CREATE);

        }
    }


    public static void startLocationTimer() {
        // Any Exception, whether from the install check, the remote call, unbinding or binding, is
        // caught and printed here.
        try {

            if (!PluginManager.isPluginInstalled("com.iqiyi.news.plugin.baiduloc")) {

                return;
            }

            if (mBaiduLocInterface != null) {

                mBaiduLocInterface.startLocationTimer();
                return;
            }
            // Unbinding the old connection before binding a new one keeps a single live
            // connection, and the new connection starts the timer on connect.
            if (scn != null) {
                App.get().unbindService(scn);
                scn = null;
            }
            if (scn == null) {

                scn = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {

                        mBaiduLocInterface = IBaiduLocInterface.Stub.asInterface(service);
                        if (mBaiduLocInterface == null) {
                            return;
                        }

                        try {
                            mBaiduLocInterface.registerCallback(mCallback);
                            mBaiduLocInterface.startLocationTimer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        mBaiduLocInterface = null;//断开连接
                    }
                };
            }
            Intent intent = new Intent("com.iqiyi.news.plugin.baiduloc");
            intent.setPackage("com.iqiyi.news.plugin.baiduloc");
            App.get().bindService(intent, scn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void stopLocationTimer() {


        // Unlike startLocationTimer, this method has no catch-all: an exception from unbinding or
        // binding reaches the caller, and only RemoteException from the remote call is caught.
        if (!PluginManager.isPluginInstalled("com.iqiyi.news.plugin.baiduloc")) {

            return;
        }

        if (mBaiduLocInterface != null) {


            try {
                mBaiduLocInterface.stopLocationTimer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        if (scn != null) {
            App.get().unbindService(scn);
            scn = null;
        }
        if (scn == null) {
            scn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    mBaiduLocInterface = IBaiduLocInterface.Stub.asInterface(service);
                    if (mBaiduLocInterface == null) {
                        return;
                    }

                    try {
                        // This connection registers the callback and then stops the timer, the
                        // mirror of the start path.
                        mBaiduLocInterface.registerCallback(mCallback);
                        mBaiduLocInterface.stopLocationTimer();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mBaiduLocInterface = null;//断开连接
                }
            };
        }
        Intent intent = new Intent("com.iqiyi.news.plugin.baiduloc");
        intent.setPackage("com.iqiyi.news.plugin.baiduloc");
        App.get().bindService(intent, scn, Context.BIND_AUTO_CREATE);
    }


}
