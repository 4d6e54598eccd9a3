/*
 * Keeps one long-lived push connection on top of the HCSDK socket. init configures the SDK and
 * adds a socket callback; each time the socket connects, that callback logs the passport user in
 * and runs selfStartWork, which leads through startWork to connect. connect sends a connect
 * request on a worker thread and blocks on a shared lock until onMsgArrived reports the reply or
 * ten seconds pass, and a failure hands over to a Timer that retries every five minutes. Incoming
 * stats payloads go to KPush and are acknowledged when asked. The static fields are shared by
 * every entry point.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.commom.KPush;
import com.iqiyi.daemonservice.DaemonReceiver;
import com.iqiyi.daemonservice.DaemonService;
import com.iqiyi.daemonservice.nativesupercls.DaemonClient;
import com.iqiyi.daemonservice.nativesupercls.DaemonNameCfgs;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.x_imsdk.core.service.PPMessageService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ImPushManager {
    /**
     * Eager singleton; the static entry points forward to it, and its socketCallback is the
     * listener added to and removed from SocketBinder.
     */
    private static ImPushManager instance = new ImPushManager();
    /**
     * Upper bound for lock.wait in connectImPush; after 10,000 ms without a reply the attempt
     * counts as failed.
     */
    private final int connectTimeoutMs = 10000;
    private ImPushMessageManager connector = new ImPushMessageManager();
    /**
     * Monitor shared by connectImPush, which waits on it, and the reply branch of onMsgArrived,
     * which calls notifyAll on it.
     */
    private final Object lock = new Object();
    /**
     * Reset to false right after a connect request is sent and set to true by a successful reply;
     * connectImPush returns its value after waking.
     */
    private boolean connected = false;
    /**
     * Non-null while a retry schedule exists, so startTryConnectTask can refuse to create a second
     * one.
     */
    private Timer retryTimer = null;
    /**
     * Time of the last connect attempt in milliseconds, 0 before the first; used to drop
     * self-started attempts that come within 10 seconds.
     */
    private long latestConnectTime = 0;
    /**
     * Set after a connect succeeds; connect returns at once while it is set, and stopWork and
     * selfStartWork with socketConnected clear it.
     */
    private static boolean started = false;
    /**
     * Weak so the stored context can be collected; connect, doConnect and onMsgArrived return
     * early when get() gives null.
     */
    private static WeakReference<Context> contextRef = new WeakReference<Context>(null);
    private static boolean initialized = false;
    /**
     * Read by buildDaemonCfgs when init runs initDaemon, so setPushKey must be called before init
     * for the IMService entry to carry the key.
     */
    private static String pushKey = "";
    /**
     * Created only when initDaemon runs on a release below Android P; stays null otherwise.
     */
    private static DaemonClient daemonClient;

    private ImPushManager() {
    }

    /**
     * Clears started so a later startWork connects again, and detaches the socket callback so
     * socket events stop reaching this class.
     */
    public static synchronized void stopWork() {
        ImPushLog.logWithTag("ImPushServiceManager", "stopWork");
        started = false;

        instance.unregisterPushCallback();
    }

    /**
     * Order matters: contextRef is set first because buildConfig reads it, and the socket callback
     * is added last.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            ImPushLog.logWithTag("ImPushServiceManager", "initImService context == null");
            return;
        }
        contextRef = new WeakReference<>(context);

        initDaemon(context);
        HCSDK.INSTANCE.initPush(context, buildConfig());
        // the app's IM message service hands what the SDK receives to MessageManager; once the
        // socket is up the signed-in account logs in (socketCallback)
        context.startService(new Intent(context, PPMessageService.class));
        instance.registerPushCallback();

    }

    /**
     * Called by onSocketConnected with socketConnected true and selfStart false; clearing started
     * on a socket connect forces a fresh handshake over the new socket. Nothing starts unless the
     * Qiyi push preference allows it, and any Throwable is only logged.
     */
    public static synchronized void selfStartWork(Context context, boolean socketConnected, boolean selfStart) {
        try {
            if (context == null) {
                ImPushLog.logWithTag("ImPushServiceManager", "selfStartWork error mContext = null");
                return;
            }
            contextRef = new WeakReference<>(context);
            boolean allowQiyiPush = QiyiPrefUtils.getAllowQiyiPushService(context);
            ImPushLog.logWithTag("ImPushServiceManager", "selfStartWork mStart = " + started + " socketConnected = " + socketConnected + " allowQiyiPush = " + allowQiyiPush);
            if (socketConnected) {
                started = false;
            }
            if (allowQiyiPush) {
                startWork(selfStart);
            }
        } catch (Throwable e) {
            ImPushLog.logDeprecated("selfStartWork e = " + e);
        }
    }

    /**
     * Drops a payload whose message text is empty and reports it through PushRecvPingBackAgent;
     * otherwise the whole payload goes to KPush.
     */
    private void dispatchMsg(JsBridgeProto.StatsPayload payload) {
        ImPushLog.logWithTag("ImPushServiceManager", "dispatchMsg appId = " + payload.appId + " message " + payload.message + " msgID " + payload.msgId + " netTime = " + payload.netTime);

        if (TextUtils.isEmpty(payload.message)) {
            PushRecvPingBackAgent.sendMessageStatistics(contextRef.get(), 106, PushType.TIGASE_PUSH, "MSG NULL");
            ImPushLog.logWithTag("ImPushServiceManager", "dispatchMsg message null");
            return;
        }


        KPush.INSTANCE.dispatchMessage(payload);

    }

    public static void setPushKey(String key) {
        pushKey = key;
    }

    /**
     * Does nothing until both an IM token and a positive app id are stored; otherwise re-adds the
     * socket callback and starts a connect, passing isSelfStart on to the throttle in connect.
     */
    public static synchronized void startWork(boolean isSelfStart) {
        ImPushLog.logWithTag("ImPushServiceManager", "startWork");

        if (TextUtils.isEmpty(QiyiPrefUtils.getImToken(contextRef.get())) || QiyiPrefUtils.getAppId(contextRef.get()) <= 0) {
            return;
        }

        instance.registerPushCallback();
        instance.connect(isSelfStart);

    }

    /**
     * Runs connectImPush on a Timer thread every 300,000 ms (five minutes), the first run after 0
     * ms or, with delayStart, after five minutes; returns at once if a timer already exists. The
     * task stops the timer when deviceId is empty or appId is not positive, and on success sets
     * started and stops it; a failed attempt leaves it running for the next period.
     */
    private synchronized void startTryConnectTask(final boolean delayStart, final String deviceId, final int appId) {
        if (retryTimer != null) {
            return;
        }

        ImPushLog.logWithTag("ImPushServiceManager", "startTryConnectTask");

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ImPushLog.logWithTag("ImPushServiceManager", "startTryConnectTask run deviceId = " + deviceId + " appid = " + appId);
                if (TextUtils.isEmpty(deviceId) || appId <= 0) {
                    stopTryConnectTask();
                    return;
                }
                boolean result = connectImPush();
                ImPushLog.logWithTag("ImPushServiceManager", "startTryConnectTask connectImPush result = " + result);
                if (result) {
                    started = true;
                    stopTryConnectTask();
                    ImPushLog.logWithTag("ImPushServiceManager", "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
                }
            }
        };
        retryTimer = new Timer();
        retryTimer.schedule(task, delayStart ? 300000L : 0L, 300000L);
    }

    /**
     * Listener added to SocketBinder; the two close callbacks have empty bodies, so only connects
     * and incoming data are acted on.
     */
    private SocketBinder.Callback socketCallback =
            new SocketBinder.Callback() {

                @Override
                public int getBiz() {
                    return 2;
                }

                @Override
                public void onSocketClosedOnError(Throwable throwable) {

                }

                @Override
                public void onSocketClosed() {

                }

                @Override
                public void onSocketConnected() {
                    ImPushLog.logWithTag("ImPushServiceManager", "onSocketConnected connect");
                    // Logs a signed-in passport user into IM before push work starts; without a
                    // signed-in user only the push connect runs.
                    if (PassportUtil.isLogin()) {
                        HCLogin.getInstance().login(new ImLoginInfo(PassportUtil.getUserId(), PassportUtil.getAuthcookie(),
                                ImLoginInfo.LoginType.auto), new ImDevice(), null);
                    }
                    selfStartWork(HCSDK.INSTANCE.getSDKContext(), true, false);
                }

                @Override
                public void onDataReceived(byte[] data) {
                    try {
                        // Exceptions from parsing or dispatch are logged here so they do not
                        // propagate into the socket layer.
                        onMsgArrived(data);
                    } catch (Exception e) {
                        ImPushLog.logError("onDataReceived msg broadcast error = " + e.toString());
                    }
                }
            };

    //处理收到的消息
    private void onMsgArrived(byte[] msg) {
        // A live context is needed because the token and device id come from preferences.
        if (msg == null || msg.length == 0 || contextRef.get() == null) {
            ImPushLog.logWithTag("ImPushServiceManager", "onMsgArrived msg empty");
            return;
        }

        String token = QiyiPrefUtils.getImToken(contextRef.get());
        String deviceId = QiyiPrefUtils.getQiyiDeviceId(contextRef.get());
        try {
            // The bytes are parsed as a nano-protobuf PayloadEnvelope; types other than 3 and 4
            // fall through and are ignored.
            JsBridgeProto.PayloadEnvelope oneMessage = JsBridgeProto.PayloadEnvelope.parseFrom(msg);

            ImPushLog.logWithTag("ImPushServiceManager", "onMsgArrived oneMessage = " + oneMessage);

            switch (oneMessage.getPayloadType()) {
                case 3:
                    JsBridgeProto.InfoPayload info = oneMessage.getInfo();
                    String code = "";
                    if (info != null) {
                        code = info.code;
                    }

                    // When info is null, code keeps its initial value, which equals the compared
                    // constant, so the else branch only runs with a non-null info.
                    if (TextUtils.equals("", code)) {
                        // Set before notifyAll so the thread waking in connectImPush reads true.
                        connected = true;
                        synchronized (lock) {
                            this.lock.notifyAll();
                        }
                        String extra = "code: " + code;
                        PushRecvPingBackAgent.sendConnectionStatistics(contextRef.get(), 102, deviceId, -1, extra);
                    } else {
                        PushStatistics.record(code, token, deviceId, true);
                        String extra = "code: " + code + " message: " + info.message;
                        PushRecvPingBackAgent.sendConnectionStatistics(contextRef.get(), 103, deviceId, -1, extra);
                    }
                    return;
                case 4:
                    JsBridgeProto.StatsPayload statsPayload = oneMessage.getStats();
                    if (statsPayload != null) {
                        int needAck = statsPayload.needAck;
                        long msgId = statsPayload.msgId;
                        // The payload is dispatched before any ack; the ack goes out only when
                        // needAck is 1 and carries the msgId and, while a context is held, the IM
                        // uid.
                        dispatchMsg(statsPayload);
                        if (needAck == 1) {
                            String uid = null;
                            if (contextRef.get() != null) {
                                uid = HCPrefUtils.getUid(contextRef.get());
                            }
                            connector.sendPushAck(token, msgId, uid, deviceId);
                        }
                    }

                    return;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            ImPushLog.logWithTag("ImPushServiceManager", "onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e) {
            ImPushLog.logWithTag("ImPushServiceManager", "onMsgArrived Exception e = " + e);
        }
    }

    /**
     * Sends a connect request and, if that call reports success, blocks the calling thread for up
     * to connectTimeoutMs until onMsgArrived calls notifyAll; the result is the connected flag at
     * wake-up, so a timeout returns false. It is called only from the im-push-connect thread and
     * the retry Timer thread.
     */
    private boolean connectImPush() {
        boolean result = doConnect();
        ImPushLog.logWithTag("ImPushServiceManager", "connectImPush result = " + result);

        // Cleared after sending so a true left from an earlier attempt does not count as this
        // attempt's reply.
        this.connected = false;

        if (result) {
            try {
                synchronized (this.lock) {
                    this.lock.wait(this.connectTimeoutMs);
                }
                ImPushLog.logWithTag("ImPushServiceManager", "connectImPush mConnect = " + connected);
                return connected;
            } catch (Exception e) {
                ImPushLog.logWithTag("ImPushServiceManager", "connectImPush Exception = " + e);
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs only on releases below Android P; on newer ones no DaemonClient is made.
     */
    private static void initDaemon(Context context) {
        if (!DeviceVersion.isSdkVersionBelow(Build.VERSION_CODES.P)) {
            return;
        }

        ImPushLog.logWithTag("ImPushServiceManager", "initDaemonCfgInfo");
        daemonClient = new DaemonClient(buildDaemonCfgs(context));
        daemonClient.onAttachBaseContext(context);
    }

    /**
     * Pairs the app's IMService entry, keyed by pushKey, with the DaemonService and DaemonReceiver
     * entry.
     */
    private static DaemonNameCfgs buildDaemonCfgs(Context context) {
        DaemonNameCfgs.DaemonNameCfg imServerCfg = new DaemonNameCfgs.DaemonNameCfg(
                context.getPackageName(), IMService.class.getCanonicalName(), pushKey);
        DaemonNameCfgs.DaemonNameCfg daemonServiceCfg = new DaemonNameCfgs.DaemonNameCfg(
                ".DaemonService", DaemonService.class.getCanonicalName(), DaemonReceiver.class.getCanonicalName());
        return new DaemonNameCfgs(imServerCfg, daemonServiceCfg);
    }

    /**
     * Cancels and drops the retry timer, and does nothing when none exists; errors from cancel are
     * swallowed so retryTimer is still reset to null.
     */
    private synchronized void stopTryConnectTask() {
        if (retryTimer == null) {
            return;
        }
        try {
            ImPushLog.logWithTag("ImPushServiceManager", "stopTryConnectTask");
            this.retryTimer.cancel();
        } catch (Exception e) {
        }

        this.retryTimer = null;
    }

    /**
     * Skips when already started, when the context is gone, or when the token or app id is
     * missing; deviceId here holds the IM token from preferences.
     */
    private void connect(final boolean isSelfStart) {
        if (started) {
            ImPushLog.logWithTag("ImPushServiceManager", "connect mStart true");
            return;
        }

        if (contextRef.get() == null) {
            return;
        }
        final String deviceId = QiyiPrefUtils.getImToken(contextRef.get());
        final int appId = QiyiPrefUtils.getAppId(contextRef.get());
        ImPushLog.logWithTag("ImPushServiceManager", "connect  deviceId = " + deviceId + " appId = " + appId);
        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        ImPushLog.logWithTag("ImPushServiceManager", "connect isSelfStart = " + isSelfStart + " latestConnectTime = " + latestConnectTime + " currentTimeMilliSecond = " + currentTimeMillis);
        // Only self-started calls are throttled: with latestConnectTime 1,000,000, a self-start at
        // 1,005,000 is ignored because 1,010,000 is still later, while one at 1,010,000 or after
        // goes ahead. Other calls always proceed and reset the time.
        if (isSelfStart) {
            if (latestConnectTime > 0 && latestConnectTime + 10000L > currentTimeMillis) {
                ImPushLog.logWithTag("ImPushServiceManager", "connect frequently, ignore this");
                return;
            }
        }

        latestConnectTime = currentTimeMillis;

        // The blocking handshake runs on its own thread; any pending retry schedule is cancelled
        // first, and a failed attempt starts a new one whose first run is immediate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopTryConnectTask();
                boolean result = connectImPush();
                ImPushLog.logWithTag("ImPushServiceManager", "connect connectImPush result = " + result);
                if (!result) {
                    //connect fail
                    startTryConnectTask(false, deviceId, appId);
                } else { //当客户端状态变为connected 触发,每重连成功一次触发一次
                    started = true;
                    stopTryConnectTask();
                    ImPushLog.logWithTag("ImPushServiceManager", "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
                }
            }
        }, "im-push-connect").start();
    }

    /**
     * Collects device id, last msgId, network type, app version and IM uid from preferences and
     * passes them with the token and app id to the connector; returns false without a context.
     */
    private boolean doConnect() {
        if (contextRef.get() == null) {
            return false;
        }
        String deviceId = QiyiPrefUtils.getQiyiDeviceId(contextRef.get());
        long msgId = QiyiPrefUtils.getMsgId(contextRef.get());
        int netType = PushNetworkUtils.getNetworkType(contextRef.get());
        String appVersion = QiyiPrefUtils.getAppVer(contextRef.get());
        final String uid = HCPrefUtils.getUid(contextRef.get());

        return connector.sendConnect(uid, deviceId,
                QiyiPrefUtils.getImToken(contextRef.get()),
                QiyiPrefUtils.getAppId(contextRef.get()),
                appVersion, 21, netType, msgId, null);
    }

    private void registerPushCallback() {

        ImPushLog.logWithTag("ImPushServiceManager", "setPushCallback");

        SocketBinder.INSTANCE.addCallback(socketCallback);
    }

    private void unregisterPushCallback() {
        ImPushLog.logWithTag("ImPushServiceManager", "resetPushCallback");
        SocketBinder.INSTANCE.removeCallback(socketCallback);
    }

    /**
     * Reuses the SDK's existing config when there is one. The business name from preferences
     * becomes both business and service name, keep-alive and debugging are switched on, and when
     * no host map is stored a map with connector, api and history keys is supplied instead.
     */
    private static HCConfig buildConfig() {
        String business = QiyiPrefUtils.getKeplerImBusiness(contextRef.get());
        HCConfig config = HCSDK.INSTANCE.getConfig() != null ? HCSDK.INSTANCE.getConfig() : new HCConfig();
        config.setBusiness(business);
        config.setServiceName(business);
        config.setDebuggerEnable(true);
        config.setAlwaysKeepAlive(true);
        Map<String, String> hostMap = QiyiPrefUtils.getKeplerHosts(contextRef.get());
        if (hostMap == null || hostMap.isEmpty()) {
            hostMap = new HashMap<>();
            hostMap.put("connector", "");
            hostMap.put("api", "");
            hostMap.put("history", "");
        }

        config.setHostMap(hostMap);
        if ("".equalsIgnoreCase(business)) {
            config.setResource("");
        }
        return config;
    }
}
