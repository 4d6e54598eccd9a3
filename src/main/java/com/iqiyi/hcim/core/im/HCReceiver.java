/*
 * Receives incoming traffic from Connector as its message listener, turns raw packets into
 * BaseMessage, RevokeCommand or ReceiptMessage objects, and hands them to one registered
 * OnReceiveListener. Each publish call returns a boolean, and true means an acknowledgement is
 * sent back through Connector. processAck filters those acks so repeated deliveries of the same id
 * are not answered every time. build must run before any traffic arrives, because every publish
 * path and initReceiver read the listener it stores. lastSuccessAck and repeatAckNum are shared by
 * every path that acks.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ReceiptRequest;
import com.iqiyi.feeds.ReceivedReceipt;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.BroadcastUtils;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;
import com.iqiyi.nexus.packet.Message;
import com.iqiyi.nexus.packet.NexusError;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public enum HCReceiver implements Connector.QimMessageListener {
    INSTANCE;

    private Context context;
    private OnReceiveListener listener;

    /**
     * Id of the last message whose ack Connector accepted; processAck compares incoming ids
     * against it.
     */
    private String lastSuccessAck = "";
    /**
     * How many times lastSuccessAck has been seen again since its ack was sent; sendMessageAck
     * resets it to 0.
     */
    private int repeatAckNum = 0;

    /**
     * Single worker thread, so the offline pull in initReceiver runs off the caller's thread.
     */
    private ExecutorService executor;

    /**
     * The enum constant is built on first use, so context is copied from HCSDK only once;
     * HCSDK.init or initPush must already have stored a context, or this field stays null.
     */
    private HCReceiver() {
        // 初始化注册context.
        context = HCSDK.INSTANCE.getSDKContext();

        // 创建一个线程池单线程执行.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "HCReceiver-single");
            }
        });
    }

    /**
     * Only ConflictError changes state, setting ConnState to code 6000; onErrorReceived calls this
     * before the listener sees the error.
     */
    private void checkSpecialError(BaseError baseError) {
        if (baseError instanceof ConflictError) {
            ConnState.INSTANCE.setConnState(6000);
        }
    }

    /**
     * Ack for a message this client sent: HCSender marks its cached outgoing copy as acked, then
     * the listener is called directly rather than through publishMessageResponse's exception
     * guard.
     */
    private void convertAckMessage(String messageId) {
        // 待发消息已ack.
        HCSender.INSTANCE.updateCacheAckId(messageId);
        if (listener != null) {
            listener.onMessageACKReceive(messageId);
        }
    }

    /**
     * Always yields NeedAckTrue, so error packets are acked and never published. The only side
     * effect is a group-reject broadcast for code 403 with type NOTINMUC.
     */
    private BaseMessage convertErrorMessage(Message xMessage) {
        if (xMessage == null) {
            return new MessageResult.NeedAckTrue();
        }

        NexusError xError = xMessage.getError();
        NexusError.Type errorType = xError.getType();

        int errorCode = xError.getCode();
        // 403: 不在群内.
        if (errorCode == 403 && NexusError.Type.NOTINMUC.equals(errorType)) {
            // The from address is split, and element 0 is used as the group id.
            String groupId = XMPPUtils.getGroupIdAndNicknameByFrom(xMessage.getFrom())[0];
            Bundle bundle = new Bundle();
            bundle.putString("groupId", groupId);
            bundle.putString("uid", HCPrefUtils.getUid(context));
            BroadcastUtils.send(context, groupId, "com.iqiyi.hotchat.group.reject");
        }

        return new MessageResult.NeedAckTrue();
    }

    /**
     * A group packet needs both a sender id and a group id from its from address; if either is
     * empty, NeedAckTrue is returned, so the packet is acked and dropped.
     */
    private BaseMessage convertGroupMessage(Message xMessage, boolean isCloud) {
        if (xMessage == null) {
            return new MessageResult.NeedAckTrue();
        }

        String groupId, from, to;
        long time = 0L;

        String origin = xMessage.getSenderId();
        groupId = XMPPUtils.parseUserId(xMessage.getFrom());

        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(groupId)) {
            return new MessageResult.NeedAckTrue();
        } else {
            to = XMPPUtils.parseUserId(xMessage.getTo());
            // An empty recipient falls back to the uid stored in preferences.
            to = TextUtils.isEmpty(to) ? HCPrefUtils.getUid(context) : to;

            from = XMPPUtils.parseUserId(origin);

            if (xMessage.getDate() != null) {
                time = xMessage.getDate();
            }
        }

        // requestType stays 0 when the packet carries no ReceiptRequest.
        ReceiptRequest impExt = xMessage.getReceiptRequest();
        long requestType = 0L;
        if (impExt != null) {
            requestType = impExt.getType();
        }

        return new BaseMessage(xMessage.getBodyText())
                .setEncryptType(xMessage.getBodyEncryptType())
                .setFrom(from)
                .setTo(to)
                .setGroupId(groupId)
                .setDate(time)
                .setMessageId(xMessage.getMessageId())
                .setAtList(xMessage.getAtJids())
                .setFromCloudStore(isCloud)
                .setStoreId(xMessage.getTimestamp())
                .setHint(xMessage.getHint())
                .setPushSwitch(xMessage.getPushSwitch())
                .setRequestType(requestType);
    }

    /**
     * Routes on packet type; only chat, groupchat, synchat and receipt can produce a publishable
     * object.
     */
    private BaseMessage convertMessage(Message xMessage, boolean isCloud) {
        BaseMessage baseMessage;
        if (Message.Type.chat.equals(xMessage.getType())) {
            baseMessage = convertPrivateMessage(xMessage, isCloud);
        } else if (Message.Type.groupchat.equals(xMessage.getType())) {
            baseMessage = convertGroupMessage(xMessage, isCloud);
        } else if (Message.Type.synchat.equals(xMessage.getType())) {
            baseMessage = convertSyncMessage(xMessage, isCloud);
        } else if (Message.Type.receipt.equals(xMessage.getType())) {
            baseMessage = convertReceiptMessage(xMessage);
        } else if (Message.Type.ack.equals(xMessage.getType())) {
            // An ack packet must not be acked back, so NeedAckFalse suppresses the response.
            baseMessage = new MessageResult.NeedAckFalse();
            convertAckMessage(xMessage.getMessageId());
        } else if (Message.Type.error.equals(xMessage.getType())) {
            // The converter's return value is discarded; error packets always end up as
            // NeedAckTrue.
            convertErrorMessage(xMessage);

            baseMessage = new MessageResult.NeedAckTrue();
        } else {
            // Unknown packet types are acked without being published.
            baseMessage = new MessageResult.NeedAckTrue();
        }

        return baseMessage;
    }

    /**
     * Only a missing from address or a null body is rejected; an empty-string body still becomes a
     * message.
     */
    private BaseMessage convertPrivateMessage(Message xMsg, boolean isCloud) {
        if (xMsg == null || TextUtils.isEmpty(xMsg.getFrom())) {
            return new MessageResult.NeedAckTrue();
        }

        String text = xMsg.getBodyText();
        if (text == null) {
            return new MessageResult.NeedAckTrue();
        }

        // Same fallback as group messages: an empty recipient becomes the local uid.
        String to = XMPPUtils.parseUserId(xMsg.getTo());
        to = TextUtils.isEmpty(to) ? HCPrefUtils.getUid(context) : to;
        String from = XMPPUtils.parseUserId(xMsg.getFrom());
        long date = (xMsg.getDate() == null) ? 0L : xMsg.getDate();
        ReceiptRequest impExt = xMsg.getReceiptRequest();
        long requestType = 0L;
        if (null != impExt) {
            requestType = impExt.getType();
        }

        return new BaseMessage(text)
                .setEncryptType(xMsg.getBodyEncryptType())
                .setFrom(from)
                .setTo(to)
                .setDate(date)
                .setMessageId(xMsg.getMessageId())
                .setAtList(xMsg.getAtJids())
                .setFromCloudStore(isCloud)
                .setStoreId(xMsg.getTimestamp())
                .setHint(xMsg.getHint())
                .setPushSwitch(xMsg.getPushSwitch())
                .setRequestType(requestType);
    }

    /**
     * Copies the ReceivedReceipt fields into a ReceiptMessage; a packet without a receipt payload
     * is acked and dropped.
     */
    private BaseMessage convertReceiptMessage(Message xMessage) {
        if (xMessage == null || TextUtils.isEmpty(xMessage.getFrom())) {
            return new MessageResult.NeedAckTrue();
        }

        String from, to;
        long time = 0L;

        to = XMPPUtils.parseUserId(xMessage.getTo());
        to = TextUtils.isEmpty(to) ? HCPrefUtils.getUid(context) : to;

        from = XMPPUtils.parseUserId(xMessage.getFrom());

        if (xMessage.getDate() != null) {
            time = xMessage.getDate();
        }

        ReceivedReceipt receipt = xMessage.getReceivedReceipt();
        if (receipt == null) {
            return new MessageResult.NeedAckTrue();
        }

        ReceiptMessage receiptMessage = new ReceiptMessage(
                receipt.getType(),
                receipt.getMessageId(),
                receipt.getGroupId());
        // Receipt fields are renamed on the way in: timestamp becomes total, ackTime becomes
        // sendTotal and readTime becomes readTotal.
        receiptMessage.setTotal(receipt.getTimestamp());
        receiptMessage.setSendTotal(receipt.getAckTime());
        receiptMessage.setReadTotal(receipt.getReadTime());
        // The receipt's storeId is kept as receiptGroupId, separate from the packet's own storeId
        // set below.
        receiptMessage.setReceiptGroupId(receipt.getStoreId());
        receiptMessage.setEncryptType(xMessage.getBodyEncryptType());
        receiptMessage.setFrom(from);
        receiptMessage.setTo(to);
        receiptMessage.setDate(time);
        receiptMessage.setMessageId(xMessage.getMessageId());
        receiptMessage.setAtList(xMessage.getAtJids());
        // Receipts are always marked as not from cloud store, because this converter is not given
        // isCloud.
        receiptMessage.setFromCloudStore(false);
        receiptMessage.setStoreId(xMessage.getTimestamp());
        receiptMessage.setHint(xMessage.getHint());
        receiptMessage.setPushSwitch(xMessage.getPushSwitch());

        return receiptMessage;
    }

    /**
     * A sync packet is accepted only when its syncLang equals the local uid and its syncId is
     * non-empty; otherwise it is acked and dropped.
     */
    private BaseMessage convertSyncMessage(Message xMsg, boolean isCloud) {
        if (xMsg == null || xMsg.getSync() == null || xMsg.getSync().getBody() == null) {
            return new MessageResult.NeedAckTrue();
        }

        Message.Sync sync = xMsg.getSync();

        String lang = sync.getSyncLang();
        if (!TextUtils.equals(HCPrefUtils.getUid(context), lang)) {
            return new MessageResult.NeedAckTrue();
        }

        String uid = sync.getSyncId();
        if (TextUtils.isEmpty(uid)) {
            return new MessageResult.NeedAckTrue();
        }

        // Text and encryption type come from the nested sync body, not the outer packet body.
        Message.Body body2 = sync.getBody();
        long date = (xMsg.getDate() == null) ? 0L : xMsg.getDate();
        ReceiptRequest impExt = xMsg.getReceiptRequest();
        long requestType = 0L;
        if (null != impExt) {
            requestType = impExt.getType();
        }

        // From is the sync language value, which has just been checked to equal the local uid; to
        // is the syncId.
        return new BaseMessage(body2.getText())
                .setEncryptType(body2.getEncryptType())
                .setFrom(lang)
                .setTo(uid)
                .setDate(date)
                .setMessageId(xMsg.getMessageId())
                .setFromCloudStore(isCloud)
                .setAtList(xMsg.getAtJids())
                .setStoreId(xMsg.getTimestamp())
                .setHint(xMsg.getHint())
                .setPushSwitch(xMsg.getPushSwitch())
                .setRequestType(requestType);
    }

    public static HCReceiver getInstance() {
        return HCReceiver.INSTANCE;
    }

    /**
     * Upload and query commands are consumed elsewhere, so onCommandReceived returns without
     * publishing or acking them.
     */
    private boolean isInternalCommand(BaseCommand command) {
        if (command instanceof UploadCommand) {
            return true;
        } else if (command instanceof QueryCommand) {
            return true;
        }

        return false;
    }

    /**
     * Returns a RevokeCommand only when the body is JSON with itype "revoke" and a nested "revoke"
     * object holding a non-empty messageId; otherwise null. Placeholder results have an empty body
     * and return null at once.
     */
    private RevokeCommand parseRevokeCommand(BaseMessage baseMessage) {
        String msgBody = baseMessage.getBody();
        if (TextUtils.isEmpty(msgBody)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msgBody);
                String iType = jsonObject.optString("itype");
                if ("revoke".equals(iType)) {
                    jsonObject = jsonObject.optJSONObject(iType);
                    if (jsonObject == null) {
                        return null;
                    }
                    // If the nested object names no sender, the sender of the carrying message is
                    // used.
                    String uid = jsonObject.optString("from");
                    String messageId = jsonObject.optString("messageId");

                    if (TextUtils.isEmpty(messageId)) {
                        return null;
                    }

                    if (TextUtils.isEmpty(uid)) {
                        uid = baseMessage.getFrom();
                    }

                    String to = "";
                    String groupId = "";

                    // groupId takes precedence over userId. Example: {"groupId":42} gives to="42"
                    // and groupId="42", while {"userId":7} gives to="7" and groupId="". optLong
                    // turns a non-numeric value into 0.
                    if (!jsonObject.isNull("groupId")) {
                        to = String.valueOf(jsonObject.optLong("groupId"));
                        groupId = to;
                    } else if (!jsonObject.isNull("userId")) {
                        to = String.valueOf(jsonObject.optLong("userId"));
                    }

                    // The revoked id goes to the constructor; the remaining fields are copied from
                    // the carrying message.
                    RevokeCommand revokeCommand = new RevokeCommand(messageId);
                    // 重新填充固有属性.
                    revokeCommand.setEncryptType(baseMessage.getEncryptType())
                            .setFrom(String.valueOf(uid))
                            .setTo(to)
                            .setGroupId(groupId)
                            .setDate(baseMessage.getDate())
                            .setMessageId(baseMessage.getMessageId())
                            .setAtList(baseMessage.getAtList())
                            .setStoreId(baseMessage.getStoreId());

                    return revokeCommand;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Trace for id A: the first arrival sends an ack and the count is 0. Repeats 1 and 2 only
     * raise the count. Repeat 3 (count 3 > 2) sends again and resets the count. A failed send
     * leaves lastSuccessAck unchanged, so the next arrival retries as if new.
     */
    private void processAck(String messageId, BaseMessage.SessionType sessionType) {
        // 不是相同的消息正常发送.
        if (!TextUtils.equals(lastSuccessAck, messageId)) {
            sendMessageAck(messageId, sessionType);
        } else {
            // 相同消息3次以上的(除第一次)重复消息才会重新发送一次ack.
            repeatAckNum++;
            if (repeatAckNum > 2) {
                sendMessageAck(messageId, sessionType);
            }
        }
    }

    /**
     * Exceptions from the listener, including a call made before build set it, are logged and
     * count as true, so the message is still acked.
     */
    private boolean publishCommand(BaseCommand command) {
        try {
            return listener.onCommandReceive(command);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Listener failures are logged and swallowed so the connector callback keeps going.
     */
    private void publishError(BaseError baseError) {
        try {
            listener.onErrorReceive(baseError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as publishCommand: a failed listener call still leads to an ack.
     */
    private boolean publishMessage(BaseMessage baseMessage) {
        try {
            return listener.onMessageReceive(baseMessage);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void publishMessageResponse(String messageId) {
        try {
            listener.onMessageACKReceive(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures count as true, so the notice is still acked.
     */
    private boolean publishNotice(BaseNotice baseNotice) {
        try {
            return listener.onNoticeReceive(baseNotice);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * lastSuccessAck and the counter change only after Connector returns normally, so a failed ack
     * is retried on the next delivery.
     */
    private void sendMessageAck(String messageId, BaseMessage.SessionType sessionType) {
        try {
            Connector.INSTANCE.sendMessageResponse(messageId, sessionType);
            lastSuccessAck = messageId;
            repeatAckNum = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is stored before registering with Connector, so callbacks never arrive before
     * it is set.
     */
    public void build(OnReceiveListener listener) {
        this.listener = listener;
        Connector.INSTANCE.setQimMessageListener(this);
    }

    /**
     * Pulls offline commands over HTTP on the worker thread and hands each non-null one straight
     * to the listener. Their return values are ignored and no acks are sent; a missing listener or
     * a pull failure is logged as a warning.
     */
    public void initReceiver() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CodeUtils.checkNotNull(HCReceiver.this.listener, "OnReceiveListener is null.");

                    // 启动的时候把离线消息回调出去.
                    List<BaseCommand> offlineCommandList = HCHttpActions.pullOfflineCommand(context);
                    if (offlineCommandList != null) {
                        for (BaseCommand command : offlineCommandList) {
                            if (command != null) {
                                HCReceiver.this.listener.onCommandReceive(command);
                            }
                        }
                    }
                } catch (Exception e) {
                    L.w("HCReceiver initReceiver, error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onCommandReceived(BaseCommand baseCommand) {
        L.d("HCReceiver, onCommandReceived, command: " + baseCommand);

        QuillHelper.write("Receiver command -> " + baseCommand.getMessageId());

        // The else branch is reached only for commands outside the internal set; these are acked
        // when the listener returns true.
        if (isInternalCommand(baseCommand)) {
            // upload/query命令在内部处理, 不会分发.
            return;
        } else {
            if (publishCommand(baseCommand)) {
                processAck(baseCommand.getMessageId(), baseCommand.getSessionType());
            }
        }
    }

    @Override
    public void onErrorReceived(BaseError baseError) {
        L.d("HCReceiver, onErrorReceived, error: " + baseError.toString());

        QuillHelper.write("Receiver error -> " + baseError.getErrorInfo());

        checkSpecialError(baseError);
        publishError(baseError);
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        L.d("HCReceiver, onMessageReceived, baseMessage: " + baseMessage.toString());

        QuillHelper.write("Receiver msg -> " + baseMessage.getMessageId());

        if (publishMessage(baseMessage)) {
            processAck(baseMessage.getMessageId(), baseMessage.getSessionType());
        }
    }

    /**
     * Same effect as convertAckMessage, but the listener call is guarded by
     * publishMessageResponse.
     */
    @Override
    public void onMessageResponseReceived(String messageId) {
        L.d("HCReceiver, onMessageResponseReceived, messageId: " + messageId);

        HCSender.INSTANCE.updateCacheAckId(messageId);
        publishMessageResponse(messageId);
    }

    @Override
    public void onNoticeReceived(BaseNotice baseNotice) {
        L.d("HCReceiver, onNoticeReceived, notice: " + baseNotice.toString());

        QuillHelper.write("Receiver notice -> " + baseNotice.getMessageId());

        if (publishNotice(baseNotice)) {
            // Notices carry no session type, so the ack is sent with null.
            processAck(baseNotice.getMessageId(), null);
        }
    }

    /**
     * A body that parses as a revoke replaces the converted message, so callers receive a
     * RevokeCommand instead.
     */
    public BaseMessage parseXmlMessage(Message xMessage, boolean isCloud) {
        BaseMessage baseMessage = convertMessage(xMessage, isCloud);

        RevokeCommand command = parseRevokeCommand(baseMessage);
        return command != null ? command : baseMessage;
    }

    /**
     * Placeholders decide the ack by themselves; real objects are acked only when the listener
     * returns true. A null packet id is acked as "".
     */
    public void processMessage(Message xMessage) {
        BaseMessage baseMesage = parseXmlMessage(xMessage, false);

        boolean bValue;
        if (baseMesage instanceof MessageResult.NeedAckFalse) {
            bValue = false;
        } else if (baseMesage instanceof MessageResult.NeedAckTrue) {
            bValue = true;
        } else {
            if (baseMesage instanceof BaseCommand) {
                bValue = publishCommand((BaseCommand) baseMesage);
            } else {
                bValue = publishMessage(baseMesage);
            }
        }

        if (bValue) {
            processAck(xMessage.getMessageId() == null ? "" : xMessage.getMessageId(), null);
        }
    }

    /**
     * Same decision as the single-argument form, except that cloud-store messages are published
     * but never acked.
     */
    public void processMessage(Message xMessage, boolean isCloud) {
        BaseMessage baseMesage = parseXmlMessage(xMessage, isCloud);

        boolean bValue;
        if (baseMesage instanceof MessageResult.NeedAckFalse) {
            bValue = false;
        } else if (baseMesage instanceof MessageResult.NeedAckTrue) {
            bValue = true;
        } else {
            if (baseMesage instanceof BaseCommand) {
                bValue = publishCommand((BaseCommand) baseMesage);
            } else {
                bValue = publishMessage(baseMesage);
            }
        }

        // 云端存储的消息不需要ack.
        if (bValue && !isCloud) {
            processAck(xMessage.getMessageId() == null ? "" : xMessage.getMessageId(), null);
        }
    }

    /*
     * 占位结果, 标记消息是否需要ack.
     */
    static class MessageResult {
        /**
         * Never published; processMessage acks it directly.
         */
        static class NeedAckTrue extends BaseMessage {
            NeedAckTrue() {
                super("");
            }
        }

        /**
         * Created only for ack packets, so no response is sent for them.
         */
        static class NeedAckFalse extends BaseMessage {
            NeedAckFalse() {
                super("");
            }
        }
    }

    /**
     * The boolean returns tell the receiver whether to ack the item; true means ack.
     */
    public interface OnReceiveListener {
        boolean onCommandReceive(BaseCommand baseCommand);

        void onErrorReceive(BaseError baseError);

        boolean onMessageReceive(BaseMessage baseMessage);

        void onMessageACKReceive(String messageId);

        boolean onNoticeReceive(BaseNotice baseNotice);
    }
}
