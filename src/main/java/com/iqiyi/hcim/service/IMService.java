/*
 * Android service that hosts the IM connection. It fills the SDK config from stored data,
 * registers for screen-off and connectivity broadcasts, and makes itself the listener for
 * Connector, HCSender, HCReceiver and ConnState. Events from those components are forwarded to
 * SocketBinder and SessionBinder, or to callbacks held by the single static IMBinder, which is
 * also what every bind returns. onStartCommand runs initService once on a private daemon thread
 * and reports completion through the binder's service callback. Forwarding methods fall back to
 * false, an empty list or nothing when the binder holds no callback or the callback throws.
 */
package com.iqiyi.hcim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class IMService extends Service implements Connector.ConnectorCallback, Connector.DataListener, HCReceiver.OnReceiveListener, HCSender.OnSendListener, ConnState.ConnStateListener {

    /**
     * Static, so every bind gets this same object and every forwarding method reads the callbacks
     * set on it.
     */
    private static IMBinder sImBinder = new IMBinder();
    /**
     * Set only on the executor thread after initService returns; onStartCommand reads it to choose
     * between reporting completion and queuing initialization.
     */
    private boolean mIsLaunched;
    private BroadcastCenter mReceiver;
    /**
     * Daemon worker that serializes initialization requests; onDestroy shuts it down.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "IMService-single");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Runs only when keep-alive is configured. It opens the socket and then runs
     * StandardTimeUtils.sync on a thread from a new cached pool, so initService does not wait for
     * the connection.
     */
    private void connectServer() {
        // 如果当前没有开启保活，则不进行连接
        if (!HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive()) {
            return;
        }
        try {
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    L.d("IMService connectServer on background");
                    Connector.INSTANCE.connectSocket();
                    StandardTimeUtils.sync(IMService.this);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Skips the work when the SDK already reports init. Otherwise, and only if filling from stored
     * config succeeds, it sets up ConnState and the Connector with that config's service name and
     * debugger flag.
     */
    private void fillStoreConfig() {
        if (HCSDK.INSTANCE.hasInit()) {
            return;
        }

        if (HCSDK.INSTANCE.fillStoreConfig(this)) {
            L.d("IMService fillStoreConfig, fill successful, init connector...");
            HCConfig config = HCSDK.INSTANCE.getConfig();
            ConnState.initConnState(getApplicationContext());
            Connector.INSTANCE.init(getApplicationContext(), config.getServiceName(), config.isDebuggerEnable());
        }
    }

    public static IMBinder getImBinder() {
        return sImBinder;
    }

    private void initConnector(Connector.ConnectorCallback callback, Connector.DataListener listener) {
        Connector.INSTANCE.setConnectorCallback(callback);
        Connector.INSTANCE.setDataListener(listener);
    }

    /**
     * The SDK config is filled before later steps read HCSDK.INSTANCE.getConfig(), and the
     * connector callback and listener are set before connectServer starts the socket. A throwable
     * stops the remaining steps but is only logged, so mIsLaunched is still set afterwards.
     */
    private void initService() {
        try {
            fillStoreConfig();
            // 注册广播
            registerImReceiver();
            // 初始化发送器
            HCSender.INSTANCE.build(this);
            // 初始化接收器
            HCReceiver.INSTANCE.build(this);

            ConnState.INSTANCE.setConnStateListener(this);
            // 初始化Socket for push
            initSocketForPush();
            // 初始化连接器
            initConnector(this, this);
            // 连接服务器
            connectServer();

            HCPing.INSTANCE.startPingTask();
        } catch (Throwable throwable) {
            L.w(throwable);
        }

    }

    /**
     * Starts push work only under the same keep-alive switch that gates connectServer.
     */
    private void initSocketForPush() {
        if (!HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive()) {
            return;
        }

        SocketBinder.INSTANCE.startPushWork();
    }

    /**
     * Treats a missing ConnectivityManager or null network info as a disconnect; on every
     * connected report it marks ConnState invalid, then pings and uploads pingbacks.
     */
    private void onConnectivityChanged(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    L.d("BroadcastCenter onConnectivityChanged, info: " + info.toString());
                    if (info.isConnected()) { // CONNECTED state
                        ConnState.INSTANCE.setInvalid();
                        HCPing.INSTANCE.sendOnChildThread();
                        // on internet connected
                        PingbackStore.INSTANCE.batchUpload();
                    } else { // DISCONNECTED state
                        onNetworkDisconnected();
                    }
                } else {
                    L.d("BroadcastCenter onConnectivityChanged, info == null.");
                    onNetworkDisconnected();
                }
            } else {
                L.d("BroadcastCenter onConnectivityChanged, info == null.");
                onNetworkDisconnected();
            }
        } catch (Exception e) {
            L.e("BroadcastCenter onConnectivityChanged, " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    private void onNetworkDisconnected() {
        HeartbeatState.onNetworkDisconnected();
        ConnState.INSTANCE.onNetworkDisconnected();
    }

    private void onScreenOff() {
        HeartbeatState.onScreenOff();
    }

    /**
     * Registers only SCREEN_OFF and CONNECTIVITY_ACTION, so BroadcastCenter's user-present branch
     * is not reached through this registration; a failure is logged and the service keeps running.
     */
    private void registerImReceiver() {
        mReceiver = new BroadcastCenter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            registerReceiver(mReceiver, intentFilter);
        } catch (Throwable e) {
            L.e("IMService registerImReceiver", e);
        }
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, for example after a failed
     * registration; that is caught and logged here.
     */
    private void unregisterImReceiver() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Throwable e) {
            L.e("IMService unregisterImReceiver", e);
        }
    }

    @Override
    public List<BaseMessage> getSortedSendingMessages() {
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                return callback.getSortedSendingMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    @Override
    public boolean isMessageSent(String mid) {
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                return callback.isMessageSent(mid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sImBinder;
    }


    @Override
    public boolean onCommandReceive(BaseCommand baseCommand) {
        try {
            // Commands, notices and errors go to the separate ImNewFeatureCallback, while messages
            // use ImCallback.
            IMBinder.ImNewFeatureCallback callback = sImBinder.getImNewFeatureCallback();
            if (callback != null) {
                return callback.onCommandReceive(baseCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No setup happens here; all initialization waits for onStartCommand.
     */
    @Override
    public void onCreate() {
        L.d("IMService onCreate.");
    }

    @Override
    public void onDataReceived(int bodyCrypto, byte[] data) {
        // Forwards the raw payload with its bodyCrypto value to SocketBinder after logging the
        // whole array.
        try {
            L.d("IMService, onDataReceived: " + Arrays.toString(data));
            SocketBinder.INSTANCE.notifyDataReceived(bodyCrypto, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        unregisterImReceiver();
        // shutdown lets an already queued initialization finish but accepts no new tasks.
        mSingleThreadExecutor.shutdown();
        super.onDestroy();
    }


    @Override
    public void onErrorReceive(BaseError baseError) {
        try {
            IMBinder.ImNewFeatureCallback callback = sImBinder.getImNewFeatureCallback();
            if (callback != null) {
                callback.onErrorReceive(baseError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginIncorrect() {
        try {
            L.d("IMService, onLoginIncorrect.");
            // A rejected login reaches SessionBinder as AUTH_FAILED.
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.AUTH_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess(ImLoginInfo imLoginInfo, ImDevice imDevice) {
        try {
            L.d("IMService, onLoginSuccess.");
            SessionBinder.INSTANCE.notifySessionStarted(imLoginInfo, imDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogout() {
        try {
            L.d("IMService, onLogout.");
            SessionBinder.INSTANCE.notifySessionStopped();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageACKReceive(String mid) {
        // ACKs are only logged; nothing is forwarded.
        L.d("IMService, onMessageACKReceive: " + mid);
    }

    @Override
    public boolean onMessageReceive(BaseMessage baseMessage) {
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                return callback.onMessageReceive(baseMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onMessageSent(BaseMessage baseMessage) {
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                callback.onMessageSent(baseMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNoticeReceive(BaseNotice baseNotice) {
        try {
            IMBinder.ImNewFeatureCallback callback = sImBinder.getImNewFeatureCallback();
            if (callback != null) {
                return callback.onNoticeReceive(baseNotice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onSocketClosed() {
        try {
            L.d("IMService, onSocketClosed.");
            SocketBinder.INSTANCE.notifySocketClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketClosedOnError(Throwable throwable) {
        L.d("IMService, onSocketClosedOnError: "+ throwable.getMessage());
        L.w(throwable);
        // ConnState is updated and a login restart is started before SocketBinder and
        // SessionBinder hear of the error. The session error uses code OTHER carrying the
        // throwable's message.
        ConnState.INSTANCE.onSocketClosedOnError();
        HCLogin.INSTANCE.asyncRestart();
        try {
            SocketBinder.INSTANCE.notifySocketClosedOnError(throwable);
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.OTHER.setMessage(throwable.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketConnected() {
        try {
            L.d("IMService, onSocketConnected.");
            SocketBinder.INSTANCE.notifySocketConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("IMService onStartCommand.");

        // There are three cases. With no stored config nothing starts; once launched, only
        // onInitComplete is reported again; otherwise initialization is queued.
        if (TextUtils.isEmpty(HCPrefUtils.getConfig(this))) {
            L.d("IMService onStartCommand, connector has not been initialized yet.");
        } else if (mIsLaunched) {
            L.d("IMService onStartCommand, is launched.");
            try {
                IMBinder.ImServiceCallback callback = sImBinder.getImServiceCallback();
                if (callback != null) {
                    callback.onInitComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mSingleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the worker because several onStartCommand calls can queue
                    // tasks before the first one runs. The single thread runs them in order, so
                    // later tasks see true and skip both initService and the completion callback.
                    if (!mIsLaunched) {
                        initService();
                        mIsLaunched = true;
                        L.d("IMService onStartCommand, init done.");

                        try {
                            IMBinder.ImServiceCallback callback = sImBinder.getImServiceCallback();
                            if (callback != null) {
                                callback.onInitComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Returns the platform's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
