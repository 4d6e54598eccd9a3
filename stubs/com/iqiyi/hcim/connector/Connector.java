// Stand-in for the IM SDK's socket connector (com.iqiyi.hcim.connector.Connector). It opens a TCP
// socket to the IM server's address: the setting im.connector.host (a system property, "host:port")
// or else the connector host of the SDK's config (HCConfig host map, read through DomainManager);
// port 5333 when none is given. The SDK's binary framing and protobuf classes are missing, so the
// frames are this stand-in's own: [business: 1 byte][body length: 4 bytes, big-endian][body], with
// the tree's business numbers (2 = push data, 3 = IM). IM bodies are JSON objects with a "type":
// login {account, token, resource} -> login {code, message}; message {id, from, to, date, body}
// -> ack {id}, and the server delivers messages {id, from, to, date, body} that the client acks {id}.
// stubs/com/iqiyi/hcim/server/ImServer is the small server on this machine that answers them.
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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public enum Connector {
    INSTANCE;

    public static final int BIZ_PUSH = 2;
    public static final int BIZ_IM = 3;
    private static final int DEFAULT_PORT = 5333;
    private static final int TIMEOUT_MS = 10000;

    private Context context;
    private String serviceName;
    private Socket socket;
    private DataOutputStream output;
    private ConnectorCallback connectorCallback;
    private DataListener dataListener;
    private QimMessageListener qimMessageListener;
    private final BlockingQueue<JSONObject> loginReplies = new LinkedBlockingQueue<>();

    /** A (re)initialised connector starts without a connection, like ConnState's init state. */
    public synchronized void init(Context context, String serviceName, boolean debug) {
        this.context = context;
        this.serviceName = serviceName;
        closeSocket();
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

    private static String serverAddress() {
        String address = System.getProperty("im.connector.host");
        return TextUtils.isEmpty(address) ? DomainManager.getInstance().connector() : address;
    }

    private synchronized boolean isSocketOpen() {
        return socket != null && !socket.isClosed();
    }

    /** Opens the socket to the server's address; the state moves to socket-connected. */
    public synchronized ConnectResult connectSocket() {
        String address = serverAddress();
        if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(address)) {
            return ConnectResult.FAILED;
        }
        if (!isSocketOpen()) {
            int colon = address.lastIndexOf(':');
            String host = colon < 0 ? address : address.substring(0, colon);
            int port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(address.substring(colon + 1));
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                output = new DataOutputStream(s.getOutputStream());
                socket = s;
            } catch (IOException e) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                return ConnectResult.FAILED;
            }
            loginReplies.clear();
            startReader(s);
            ConnState.INSTANCE.setConnState(6000);
            if (connectorCallback != null) {
                connectorCallback.onSocketConnected();
            }
        }
        return ConnectResult.SUCCESS;
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    while (true) {
                        int biz = in.read();
                        if (biz < 0) {
                            throw new IOException("socket closed by the server");
                        }
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        dispatch(biz, body);
                    }
                } catch (Exception e) {
                    onReaderEnd(s, e);
                }
            }
        }, "im-connector-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void onReaderEnd(Socket s, Exception e) {
        synchronized (this) {
            if (socket != s) {
                return; // closed on purpose
            }
            closeSocket();
            ConnState.INSTANCE.setConnState(6003);
        }
        if (connectorCallback != null) {
            connectorCallback.onSocketClosedOnError(e);
        }
    }

    private void dispatch(int biz, byte[] body) throws JSONException {
        if (biz == BIZ_PUSH) {
            if (dataListener != null) {
                dataListener.onDataReceived(0, body);
            }
            return;
        }
        if (biz != BIZ_IM) {
            return;
        }
        JSONObject frame = new JSONObject(new String(body, StandardCharsets.UTF_8));
        String type = frame.optString("type");
        if ("login".equals(type)) {
            loginReplies.offer(frame);
        } else if (qimMessageListener == null) {
            return;
        } else if ("ack".equals(type)) {
            qimMessageListener.onMessageResponseReceived(frame.optString("id"));
        } else if ("message".equals(type)) {
            qimMessageListener.onMessageReceived(new BaseMessage(frame.optString("body"))
                    .setMessageId(frame.optString("id")).setFrom(frame.optString("from"))
                    .setTo(frame.optString("to")).setDate(frame.optLong("date")));
        }
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
    }

    public synchronized void disconnect() {
        if (isSocketOpen()) {
            closeSocket();
            ConnState.INSTANCE.setConnState(6003);
            if (connectorCallback != null) {
                connectorCallback.onSocketClosed();
            }
        }
    }

    public boolean isQimConnected() {
        return isSocketOpen() && ConnState.INSTANCE.getState() == 6001;
    }

    public boolean negotiate() {
        return isSocketOpen();
    }

    public boolean testTls() {
        return isSocketOpen();
    }

    private synchronized void write(int biz, byte[] body) throws IOException {
        if (!isSocketOpen()) {
            throw new IllegalStateException("socket not connected");
        }
        output.write(biz);
        output.writeInt(body.length);
        output.write(body);
        output.flush();
    }

    private void writeIm(JSONObject frame) throws IOException {
        write(BIZ_IM, frame.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the login and waits for the server's answer: code A00000 is a login, any other refuses it. */
    public LoginResult authenticate(ImLoginInfo loginInfo, ImDevice device) {
        if (!isSocketOpen() && !connectSocket().isSuccess()) {
            return LoginResult.SOCKET_TIMEOUT.setCode("S00001").setMessage("socket not connected");
        }
        if (ConnState.INSTANCE.getState() == 6001) {
            return LoginResult.ALREADY_CONNECTED;
        }
        JSONObject reply;
        try {
            loginReplies.clear();
            writeIm(new JSONObject().put("type", "login").put("account", loginInfo.getAccount())
                    .put("token", loginInfo.getToken()).put("resource", serviceName));
            reply = loginReplies.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            reply = null;
        }
        if (reply == null) {
            return LoginResult.SOCKET_TIMEOUT.setCode("S00002").setMessage("no login answer");
        }
        if (!"A00000".equals(reply.optString("code"))) {
            ConnState.INSTANCE.onLoginIncorrect();
            return LoginResult.AUTH_FAILED.setCode(reply.optString("code")).setMessage(reply.optString("message"));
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
        return isSocketOpen();
    }

    public boolean pingIm() {
        return isQimConnected();
    }

    public void sendData(int biz, byte[] data) throws IOException {
        write(biz, data);
    }

    /** Sends a message; the server's ack comes back through onMessageResponseReceived. */
    public void sendMessage(BaseMessage message) throws IOException, JSONException {
        writeIm(new JSONObject().put("type", "message").put("id", message.getMessageId())
                .put("from", message.getFrom()).put("to", message.getTo())
                .put("date", message.getDate()).put("body", message.getBody()));
    }

    public void sendMessageResponse(String messageId, BaseMessage.SessionType sessionType) throws IOException, JSONException {
        writeIm(new JSONObject().put("type", "ack").put("id", messageId));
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
