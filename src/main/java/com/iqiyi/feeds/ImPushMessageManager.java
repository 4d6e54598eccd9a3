/*
 * Builds envelope messages for the push channel and sends their serialized bytes through the
 * Connector singleton. Each public sender checks its required inputs, fills a payload, wraps it in
 * an envelope from newPushEnvelope and hands the bytes to sendMessage. A push acknowledgement goes
 * in the envelope's config slot, and a connect request goes in its detail slot. Both return false
 * on bad input or a failed send.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;

public class ImPushMessageManager {

    public ImPushMessageManager() {
    }

    private JsBridgeProto.PayloadEnvelope newPushEnvelope() {
        JsBridgeProto.PayloadEnvelope oneMessage = new JsBridgeProto.PayloadEnvelope();
        oneMessage.type = 1;
        return oneMessage;
    }

    /**
     * 发送数据包
     */
    private boolean sendMessage(byte[] data) {
        // Null or empty bytes are rejected before the connector is called. Any exception from
        // sendData is logged and turned into false, so true only means the bytes were handed over
        // without an exception.
        if (data == null || data.length == 0) {
            ImPushLog.logWithTag("ImPushMessageManager","sendMessage data = null");
            return false;
        }
        try {
            Connector.INSTANCE.sendData(2,data);
        } catch (Exception e) {
            ImPushLog.logWithTag("ImPushMessageManager","sendMessage Exception e = " + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 发送推流ack
     */
    public boolean sendPushAck(String pushToken, long messageId, String bizId, String bizParams) {
        // A messageId of zero passes; only negative ids and a null or empty token are rejected.
        if (TextUtils.isEmpty(pushToken) || messageId < 0) {
            ImPushLog.logWithTag("ImPushMessageManager", "sendPushAck pushToken empty");
            return false;
        }

        JsBridgeProto.ResultPayload detailPushAck = new JsBridgeProto.ResultPayload();
        detailPushAck.pushToken = pushToken;
        detailPushAck.messageId = messageId;
        detailPushAck.bizId = JsonUtils.nullToEmpty(bizId);
        detailPushAck.bizParams = JsonUtils.nullToEmpty(bizParams);
        JsBridgeProto.PayloadEnvelope oneMessage = newPushEnvelope();
        oneMessage.setConfig(detailPushAck);

        ImPushLog.logWithTag("ImPushMessageManager","sendPushAck oneMessage = " + oneMessage.toString());

        return sendMessage(JsBridgeProto.PayloadEnvelope.toByteArray(oneMessage));
    }

    public boolean sendConnect(String phoneNum, String imei, String appVersionNum, int os, String userToken,
                                 int fromWhichApp, int version, long babelUserId, String token) {
        // Only imei and appVersionNum are required. The other strings go through
        // JsonUtils.nullToEmpty, and reserved is always sent as an empty string.
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(appVersionNum)) {
            ImPushLog.logWithTag("ImPushMessageManager", "sendConnectMessage deviceId empty");
            return false;
        }

        JsBridgeProto.DetailPayload detailPayload = new JsBridgeProto.DetailPayload();
        detailPayload.appVersionNum = appVersionNum;
        detailPayload.imei = imei;
        detailPayload.os = os;
        detailPayload.userToken = JsonUtils.nullToEmpty(userToken);
        detailPayload.fromWhichApp = fromWhichApp;
        detailPayload.version = version;
        detailPayload.token = JsonUtils.nullToEmpty(token);
        detailPayload.phoneNum = JsonUtils.nullToEmpty(phoneNum);
        detailPayload.reserved = "";
        JsBridgeProto.PayloadEnvelope oneMessage = newPushEnvelope();
        oneMessage.setDetail(detailPayload);
        ImPushLog.logWithTag("ImPushMessageManager", "sendConnectMessage oneMessage = " + oneMessage.toString());
        return sendMessage(JsBridgeProto.PayloadEnvelope.toByteArray(oneMessage));
    }
}
