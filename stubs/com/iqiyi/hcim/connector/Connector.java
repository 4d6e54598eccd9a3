// Stand-in for the IM SDK's socket connector (com.iqiyi.hcim.connector.Connector): no IM server can be had, so the connection is kept in-process.
package com.iqiyi.hcim.connector;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.service.conn.ConnState;

import java.util.ArrayList;
import java.util.List;

public enum Connector {
    INSTANCE;

    private Context context;
    private String serviceName;
    private boolean socketOpen;
    private ConnectorCallback connectorCallback;
    private DataListener dataListener;
    private QimMessageListener qimMessageListener;
    /** Frames written to the connection: {biz, data} and message acks, in order. */
    private final List<Object[]> sent = new ArrayList<>();

    /** A (re)initialised connector starts without a connection, like ConnState's init state. */
    public synchronized void init(Context context, String serviceName, boolean debug) {
        this.context = context;
        this.serviceName = serviceName;
        this.socketOpen = false;
    }

    public void setConnectorCallback(ConnectorCallback callback) {
        this.connectorCallback = callback;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void setQimMessageListener(QimMessageListener listener) {
        this.qimMessageListener = listener;
    }

    /** Opens the connection when a connector host is known; the state moves to socket-connected. */
    public synchronized ConnectResult connectSocket() {
        if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(DomainManager.getInstance().connector())) {
            return ConnectResult.FAILED;
        }
        if (!socketOpen) {
            socketOpen = true;
            ConnState.INSTANCE.setConnState(6000);
            if (connectorCallback != null) {
                connectorCallback.onSocketConnected();
            }
        }
        return ConnectResult.SUCCESS;
    }

    public synchronized void disconnect() {
        if (socketOpen) {
            socketOpen = false;
            ConnState.INSTANCE.setConnState(6003);
            if (connectorCallback != null) {
                connectorCallback.onSocketClosed();
            }
        }
    }

    public boolean isQimConnected() {
        return socketOpen && ConnState.INSTANCE.getState() == 6001;
    }

    public boolean negotiate() {
        return socketOpen;
    }

    public boolean testTls() {
        return socketOpen;
    }

    public LoginResult authenticate(ImLoginInfo loginInfo, ImDevice device) {
        if (!socketOpen && !connectSocket().isSuccess()) {
            return LoginResult.SOCKET_TIMEOUT.setCode("S00001").setMessage("socket not connected");
        }
        if (TextUtils.isEmpty(loginInfo.getAccount()) || TextUtils.isEmpty(loginInfo.getToken())) {
            ConnState.INSTANCE.onLoginIncorrect();
            return LoginResult.AUTH_FAILED.setCode("A00001").setMessage("account or token empty");
        }
        if (ConnState.INSTANCE.getState() == 6001) {
            return LoginResult.ALREADY_CONNECTED;
        }
        com.iqiyi.hcim.utils.HCPrefUtils.setUid(context, loginInfo.getAccount());
        com.iqiyi.hcim.utils.HCPrefUtils.setAuthToken(context, loginInfo.getToken());
        ConnState.INSTANCE.setConnState(6001);
        ConnState.INSTANCE.onLoginSuccess(loginInfo, device);
        return LoginResult.OK.setCode("A00000").setMessage("");
    }

    public void logout() {
        if (ConnState.INSTANCE.getState() == 6001) {
            ConnState.INSTANCE.setConnState(6000);
            ConnState.INSTANCE.onLogout();
        }
    }

    public boolean ping() {
        return socketOpen;
    }

    public boolean pingIm() {
        return isQimConnected();
    }

    public synchronized void sendData(int biz, byte[] data) {
        if (!socketOpen) {
            throw new IllegalStateException("socket not connected");
        }
        sent.add(new Object[]{biz, data});
    }

    public synchronized void sendMessageResponse(String messageId, BaseMessage.SessionType sessionType) {
        if (!socketOpen) {
            throw new IllegalStateException("socket not connected");
        }
        sent.add(new Object[]{"ack", messageId});
    }

    public enum ConnectResult {
        SUCCESS, FAILED;

        public boolean isSuccess() {
            return this == SUCCESS;
        }
    }

    public enum SaslType {
        ATOKEN, DEMO, PASSPORT, OPEN_APP
    }

    public enum LoginResult {
        OK, SESSION_TIMEOUT, SOCKET_TIMEOUT, AUTH_FAILED, STATE_ERROR, OTHER_ERROR, REPEAT_LOGIN, NOT_LAST_DEVICE, ALREADY_CONNECTED;

        private String code = "";
        private String message = "";
        private String mid = "";

        public String getCode() {
            return code;
        }

        public LoginResult setCode(String code) {
            this.code = code;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public LoginResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMid() {
            return mid;
        }
    }

    public interface ConnectorCallback {
        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable throwable);
    }

    public interface DataListener {
        void onDataReceived(int bodyCrypto, byte[] data);
    }

    public interface QimMessageListener {
        void onCommandReceived(BaseCommand command);

        void onErrorReceived(BaseError error);

        void onMessageReceived(BaseMessage message);

        void onMessageResponseReceived(String messageId);

        void onNoticeReceived(BaseNotice notice);
    }
}
