/*
 * Bridges the IM connection library to the app's message and business layers as an Android
 * service. onCreate listens for network and login broadcasts, makes this object the IMBinder's
 * callbacks, binds IMService and starts MessageManager. Messages go to MessageManager, send
 * results are stored via HCSender and then announced on the main thread, and notices go to a
 * BusinessHandler. Session and conflict events become ImManager event codes. getInstance is
 * non-null only between onCreate and onDestroy.
 */
package com.iqiyi.x_imsdk.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.iqiyi.feeds.BusinessHandler;
import com.iqiyi.feeds.BusinessSessionHelper;
import com.iqiyi.feeds.ImContextHolder;
import com.iqiyi.feeds.ImLogger;
import com.iqiyi.feeds.ImManager;
import com.iqiyi.feeds.ImSettings;
import com.iqiyi.feeds.MessageManager;
import com.iqiyi.feeds.ReconnectManager;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PPMessageService extends Service
        implements IMBinder.ImCallback, IMBinder.ImNewFeatureCallback, ImConnectionCallback {

    /**
     * Set in onCreate and nulled in onDestroy. It is public and static, so code can read it
     * directly as well as through getInstance.
     */
    public static PPMessageService mService;
    private IMBinder imBinder;
    private ConnectivityManager connectivityManager;

    public static PPMessageService getInstance() {
        return mService;
    }

    @Override
    public List<BaseMessage> getSortedSendingMessages() {
        return null;
    }

    /**
     * Always answers true, so every message id counts as already sent.
     */
    @Override
    public boolean isMessageSent(String messageId) {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onCommandReceive(BaseCommand command) {
        return true;
    }

    @Override
    public void onCreate() {
        ImLogger.logDetail("PPMesageService", "[PP][MessageService] OnCreate...");
        mService = this;

        // A single receiver handles both network changes and the three login broadcasts, and
        // onDestroy unregisters it.
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.iqiyi.hotchat.user.login");
        filter.addAction("com.iqiyi.hotchat.user.login.timeout");
        filter.addAction("com.iqiyi.hotchat.user.login.incorrect");
        registerReceiver(connectivityReceiver, filter);

        // Initialises the shared connection state that onStartCommand, onUserConflict and the
        // receiver later read through ConnState.getInstance().
        ConnState.initConnState(ImContextHolder.getContext());

        Intent localIntent = new Intent(this, IMService.class);
        // The binder is taken statically rather than in onServiceConnected. If it is null here,
        // none of the callbacks below are installed.
        imBinder = IMService.getImBinder();
        if (imBinder != null) {
            imBinder.setImConnectionCallback(this);
            imBinder.setImCallback(this);
            imBinder.setImNewFeatureCallback(this);
        }
        // BIND_AUTO_CREATE creates IMService if it is not running. The connection callback only
        // logs whether the returned binder is an IMBinder.
        this.bindService(localIntent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ImLogger.logInfo("PPMesageService", binder instanceof IMBinder ?
                        "[PP][MessageService] onServiceConnected successfully."
                        : "[PP][MessageService] Service is not an IBinder instance.");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                imBinder = null;
            }
        }, Context.BIND_AUTO_CREATE);
        MessageManager.start();
    }

    @Override
    public void onDestroy() {
        ImLogger.logInfo("PPMesageService", "[PP][MessageService] Destroying PPMessageService now.");
        unregisterReceiver(connectivityReceiver);
        mService = null;
        super.onDestroy();
    }

    @Override
    public void onErrorReceive(BaseError error) {
        // Only conflict errors are acted on, and they take the same logout path as onUserConflict.
        // All other errors are ignored.
        if (error instanceof ConflictError) {
            onUserConflict();
        }
    }

    @Override
    public void onMessageAckReceive(String msgId) {
    }

    @Override
    public boolean onMessageReceive(BaseMessage message) {
        Log.i("PPMesageService", "[PP][MessageService] onMessageReceive: " + message.getMessageId());
        ImLogger.logDetail("PPMesageService", "[PP][MessageService] onMessageReceive: " + message);
        MessageManager.handleReceivedMessage(message);
        return true;
    }

    @Override
    public void onMessageSent(final BaseMessage message) {
        Log.i("PPMesageService", "[PP][MessageService] onMessageSent: " + message.getMessageId() + ", sendStatus:" + message.getSendStatus());
        ImLogger.logDetail("PPMesageService", "[PP][MessageService] onMessageSent: " + message.getBody());
        // MessageManager decides whether this result matters. If it does, the status is first
        // written through HCSender, and listeners are then notified via the main looper.
        if (MessageManager.shouldUpdateSendStatus(message)) {
            HCSender.getInstance().modifySendStatus(message.getMessageId(), message.getSendStatus());
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MessageManager.notifyMessageSent(message);
                }
            });
        }
    }

    @Override
    public boolean onNoticeReceive(final BaseNotice notice) {
        ImLogger.logDetail("PPMesageService", "[PP][MessageService] onNoticeReceive:" + notice);
        // The notice's business value selects the handler. Notices with no registered handler are
        // dropped but still reported as handled by returning true.
        final BusinessHandler noticeHandler = ImManager.getBusinessHandler(notice.getBusiness());
        if (noticeHandler != null) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (noticeHandler.getNoticeListener() != null) {
                        noticeHandler.getNoticeListener().onNoticeReceive(notice);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onSessionError(ImConnectionCallback.Code code) {
        ImLogger.logInfo("PPMesageService", "[PP][MessageService] onSessionError");
        // The codes passed to ImManager are 1005 for a session error, 1004 for a session start and
        // 1003 for a user conflict.
        ImManager.notifyConnectionEvent(1005);
    }

    @Override
    public void onSessionStart(ImLoginInfo loginInfo, ImDevice device) {
        ImLogger.logInfo("PPMesageService", "[PP][MessageService] onSessionStart");
        // When business sessions are enabled, the configured business id is converted to its name
        // for BusinessSessionHelper. This happens before the 1004 event is sent.
        if (ImSettings.isBusinessSessionEnabled()) {
            BusinessSessionHelper.onSessionStarted(Business.nameOf(ImManager.getConfig().getBusiness()));
        }

        ImManager.notifyConnectionEvent(1004);
    }

    @Override
    public void onSessionStop() {
        ImLogger.logInfo("PPMesageService", "[PP][MessageService] onSessionStop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts the service without a pending intent.
        // START_REDELIVER_INTENT asks it to redeliver the last intent on a later restart.
        if (intent == null) {
            ImLogger.logWarn("PPMesageService", "[PP][MessageService] null intent for service starting");
            return START_REDELIVER_INTENT;
        }

        ImLogger.logInfo("PPMesageService", "[PP][MessageService] onStartCommand() isInit: " + ConnState.getInstance().isInitState() + " sourceType: 0");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onUserConflict() {
        ImLogger.logInfo("PPMesageService", "onUserConflict");
        // Logs out with a null argument, sets connection state 6000, then sends event 1003.
        // onErrorReceive reaches this same path for a ConflictError.
        HCLogin.getInstance().logout(null);

        ConnState.getInstance().setConnState(6000);
        ImManager.notifyConnectionEvent(1003);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Android runs it on the main thread,
     * because no handler is given.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ImLogger.logInfo("PPMesageService", "Broadcast action = " + intent.getAction());
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ImLogger.logInfo("PPMesageService", "[PP][MessageService][Broadcast] 网络状态改变");
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                }
                // With no active network, info is null and the broadcast is only logged, with no
                // state change.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    ImLogger.logInfo("PPMesageService", "[PP][MessageService][Broadcast] 网络类型 : " + info.getTypeName());
                    ImLogger.logInfo("PPMesageService", "[PP][MessageService][Broadcast] 网络状态 : " + info.getState());
                    ImLogger.logInfo("PPMesageService", "[PP][MessageService][Broadcast] 网络名称 : " + info.getExtraInfo());
                    if (info.isConnected()) {
                        // When connected, reconnection is delayed by three seconds (3000 ms) on
                        // the main looper instead of running inside the receiver.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ReconnectManager.reconnect();
                            }
                        }, TimeUnit.SECONDS.toMillis(3));
                    } else if (!ConnState.getInstance().isInitState()) {
                        ConnState.getInstance().setConnState(6002);
                    }
                }
            } else if ("com.iqiyi.hotchat.user.login".equals(intent.getAction())
                    || "com.iqiyi.hotchat.user.login.timeout".equals(intent.getAction())) {


            } else if ("com.iqiyi.hotchat.user.login.incorrect".equals(intent.getAction())) {


            }
        }
    };
}
