/*
 * Single enum instance that is both the push setup interface and the incoming-message handler.
 * init stores the app parameters in preferences and starts the base push components. setPushType
 * records the channels and configures each of them. startWork then starts those channels on a
 * background thread, while stopWork stops them and raises a flag that makes a pending start give
 * up. The channel list is held in memory and in preferences, and getPushType falls back to the
 * stored copy when memory is empty. dispatchMessage tracks global message ids and offers each
 * message to the PEC dispatcher. It posts a notification itself only when notifications are on,
 * TIGASE_PUSH is configured and PEC did not handle the message.
 */
package com.iqiyi.commom;

import android.content.Context;

import com.iqiyi.feeds.ChannelPushManager;
import com.iqiyi.feeds.HwPushServiceManager;
import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.ImPushManager;
import com.iqiyi.feeds.JsBridgeProto;
import com.iqiyi.feeds.MiPushManager;
import com.iqiyi.feeds.OPushManager;
import com.iqiyi.feeds.PecMessageDispatcher;
import com.iqiyi.feeds.PushChannelChecker;
import com.iqiyi.feeds.PushLogWriter;
import com.iqiyi.feeds.PushMessageHelper;
import com.iqiyi.feeds.PushPingbackStore;
import com.iqiyi.feeds.PushRecvPingBackAgent;
import com.iqiyi.feeds.QiyiPrefUtils;
import com.iqiyi.feeds.VivoPushManager;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.impush.receiver.ImPushServiceReceiver;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.IPush;
import com.iqiyi.pushservice.IPushMessageHandler;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum KPush implements IPush, IPushMessageHandler {
    INSTANCE;

    private final static String TAG = "KPush";
    /**
     * A copy of the caller's list, so later edits to that list do not reach it. The start thread
     * replaces this field and may set it to null.
     */
    private CopyOnWriteArrayList<PushType> pushTypes;
    /**
     * Held weakly, and get() is re-read at each use. Some methods return early when it yields
     * null.
     */
    private WeakReference<Context> context = null;
    public BasicPushParam basicPushParam;
    /**
     * Overwritten from preferences at the start of every dispatchMessage, before it is read.
     */
    private boolean isEnableNotification = true;
    /**
     * Written on the caller's thread and read by the start thread, hence volatile. A stop issued
     * before that thread reaches its check prevents the channels from starting.
     */
    private volatile boolean isStopByUser = false;

    /**
     * The context and parameters are stored even when the context is null; only the setup after
     * that is skipped.
     */
    @Override
    public void init(Context context, BasicPushParam param) {
        ImPushLog.logDebugWithTag(TAG, "push init versionName: v3.1.4 buildDate: 190425-1216");
        this.basicPushParam = param;
        this.context = new WeakReference<Context>(context);
        if (this.context.get() == null)
            return;
        if (param != null) {
            // The token is the app id's decimal text followed by the device id, cut to 64
            // characters. For example, app id 12 and a 70-character device id give 72 characters,
            // trimmed to the first 64.
            String imToken = String.valueOf(param.getAppId()) + param.getDeviceId();
            if (imToken.length() > 64) {
                imToken = imToken.substring(0, 64);
            }
            QiyiPrefUtils.setImToken(this.context.get(), imToken);
            QiyiPrefUtils.setQiyiDeviceId(this.context.get(), param.getDeviceId());
            QiyiPrefUtils.setAppId(this.context.get(), param.getAppId());
            QiyiPrefUtils.setAppVer(this.context.get(), param.getAppVer());
            QiyiPrefUtils.setPlatform(this.context.get(), param.getPlatform());
            QiyiPrefUtils.setKeplerImBusiness(this.context.get(), param.getBusiness());
            QiyiPrefUtils.setKeplerHosts(this.context.get(), param.getHostMap());
            HCPrefUtils.setHost(this.context.get(), param.getHostMap());
        }

        // These steps run even when param is null. From here on they use the context argument
        // directly rather than the weak reference.
        PushTypeUtils.INSTANCE.setPtImplement(new ChannelPushManager());
        PushPingbackStore.instance.init(context);
        PushLogWriter.init(context);
        ImPushManager.setPushKey(ImPushServiceReceiver.class.getCanonicalName());
        ImPushManager.init(context);


    }

    @Override
    public boolean isSupportVivo() {
        return PushChannelChecker.getInstance(context.get()).isSupported();
    }

    @Override
    public void setPushType(List<PushType> typeList) {
        // Persisting the list lets getPushType recover it when the in-memory copy is null or
        // empty.
        pushTypes = new CopyOnWriteArrayList<>(typeList);
        QiyiPrefUtils.setPushTypes(this.context.get(), typeList);
        for (PushType pushType : typeList) {

            // Types are matched by value(). MI_PUSH takes an id and key, OP_PUSH takes a key and
            // secret, HW_PUSH and VIVO_PUSH start their managers, and FLYME_PUSH and any unlisted
            // type need nothing here.
            if (pushType.value() == PushType.MI_PUSH.value()) {
                MiPushManager.setCredentials(pushType.getId(), pushType.getKey());
            } else if (pushType.value() == PushType.FLYME_PUSH.value()) {
                // do nothing
            } else if (pushType.value() == PushType.OP_PUSH.value()) {
                OPushManager.setCredentials(pushType.getKey(), pushType.getSecret());
            } else if (pushType.value() == PushType.HW_PUSH.value()) {
                HwPushServiceManager.init();
            } else if (pushType.value() == PushType.VIVO_PUSH.value()) {
                VivoPushManager.startWorkDefault();
            }

        }
    }

    @Override
    public void debuggable(boolean debugEnabled) {
        ImPushLog.logWithTag(TAG, "enableDebugMode debugEnabled = " + debugEnabled);
        ImPushLog.setDebugEnabled(debugEnabled);
    }

    @Override
    public void startWork(Context context) {
        ImPushLog.logWithTag(TAG, "enableDebugMode startWork");
        this.context = new WeakReference<Context>(context);
        if (this.context.get() == null)
            return;
        // Outside the main process, the call only replaces the stored context.
        if (HCTools.isMainProcess(this.context.get())) {
            ImPushLog.logWithTag(TAG, "gStartWork");
            // Clears an earlier stop so that this start can proceed.
            isStopByUser = false;
            new Thread("KPush-StartWork") {
                @Override
                public void run() {
                    // Uses the in-memory list if one is set, otherwise the stored list (none on a fresh install).
                    List<PushType> types = getPushType();
                    pushTypes = types == null ? null : new CopyOnWriteArrayList<>(types);
                    // With no configured channels, the thread logs and exits without starting
                    // anything.
                    if (pushTypes == null || pushTypes.size() == 0) {
                        ImPushLog.logWithTag(TAG, "gStartWork error type empty");
                        return;
                    }
                    // This check comes after the types are loaded, so a stopWork that arrives in
                    // the meantime wins. Nulling the field makes getPushType fall back to
                    // preferences.
                    if (isStopByUser) {
                        ImPushLog.logWithTag(TAG, "isStopByUser return");
                        pushTypes = null;
                        return;
                    }
                    // The context is read again through the weak reference, because startWork may
                    // have replaced it while this thread waited.
                    PushTypeUtils.INSTANCE.startPushService(KPush.this.context.get(), pushTypes);
                }
            }.start();


        }
    }

    @Override
    public void stopWork() {
        ImPushLog.logWithTag(TAG, "enableDebugMode stopWork");
        // The flag is set before services are stopped, so a start thread that has not yet reached
        // its check will abort.
        isStopByUser = true;
        PushTypeUtils.INSTANCE.stopPushService(this.context.get());
    }

    @Override
    public void enableNotification(boolean enable) {
        ImPushLog.logWithTag(TAG, "enableNotification isEnabled = " + enable);
        // The value is only persisted here. dispatchMessage reloads it for each message, so the
        // change applies from the next one.
        QiyiPrefUtils.setNotificationEnable(this.context.get(), enable);
    }

    @Override
    public List<PushType> getPushType() {
        // Uses the persisted list when memory holds none. It returns null when the context is
        // gone, and otherwise whatever preferences hold.
        if (pushTypes == null || pushTypes.size() <= 0) {
            if (this.context.get() == null)
                return null;
            return QiyiPrefUtils.getPushTypes(this.context.get());
        }
        return pushTypes;
    }

    @Override
    public void setPECListener(Object obj) {
        // Ignores null and any object that is not a PecMessageDispatcher.PecListener.
        if (obj != null && obj instanceof PecMessageDispatcher.PecListener) {
            PecMessageDispatcher.setListener((PecMessageDispatcher.PecListener) obj);
        }
    }

    @Override
    public String getIqiyiToken(Context context) {
        // Reads the token that init stored, using the context passed in rather than the held one.
        return QiyiPrefUtils.getImToken(context);
    }

    @Override
    public void dispatchMessage(JsBridgeProto.StatsPayload message) {
        isEnableNotification = QiyiPrefUtils.getNotificationEnable(this.context.get());
        ImPushLog.logFormatted(TAG, "dispatchMsg, notify: %s, appId: %s, message: %s, msgId: %s, netTime: %s", isEnableNotification, message.appId, message.message, message.msgId, message.netTime);
        if (this.context.get() == null)
            return;
        long messageId = message.msgId;
        // For global ids, the stored id only moves forward. For example, with 500 stored, an
        // incoming 480 leaves 500, and an incoming 520 stores 520.
        if (PushMessageHelper.isGlobalMessage(messageId)) {
            ImPushLog.logFormatted(TAG, "dispatchMsg, msgId(%s) is a global message", messageId);
            long position = QiyiPrefUtils.getMsgId(this.context.get());
            if (messageId > position) {
                ImPushLog.logWithTag(TAG, "update the global msgID in SP");
                QiyiPrefUtils.setMsgId(this.context.get(), messageId);
            }
        }

        // Every message is offered to the PEC dispatcher first, and its result chooses the branch
        // below.
        boolean isDispatchedByPEC = PecMessageDispatcher.dispatchMessage(this.context.get(), message.message);

        boolean isSDKPushExist = false;
        boolean isTigasePushExist = false;
        for (PushType pushType : getPushType()) {
            if (pushType.value() == PushType.PEC.value()) {
                isSDKPushExist = true;
            } else if (pushType.value() == PushType.TIGASE_PUSH.value()) {
                isTigasePushExist = true;
            }
        }
        // At most one branch runs. If PEC is configured and handled the message, a success
        // statistic with code 105 is sent. Otherwise, if notifications are on, TIGASE_PUSH is
        // configured and PEC did not handle it, a notification is posted and recorded. Any other
        // combination does nothing more.
        if (isSDKPushExist && isDispatchedByPEC) {
            PushRecvPingBackAgent.sendMessageStatistics(this.context.get(), 105, PushType.PEC, "SUCCESS");
        } else if (isEnableNotification && isTigasePushExist && !isDispatchedByPEC) {
            PushMessageHelper.notifyMessage(this.context.get(), message.message, message.appId, message.msgId);
            PushRecvPingBackAgent.sendMessageStatistics(this.context.get(), 105, PushType.TIGASE_PUSH, "code:0");
        }
    }


}
