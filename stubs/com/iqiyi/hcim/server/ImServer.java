// Stands for the IM server (the connector host of the IM SDK), which can't be had: a small server on
// this machine (127.0.0.1) that speaks the frames of the connector stand-in
// (com.iqiyi.hcim.connector.Connector: [business: 1 byte][length: 4 bytes][body]). It answers what it
// is sent: a login with a non-empty account and token is accepted (code A00000), else refused
// (A00001); a message is acked to its sender and delivered to every client logged in as its
// addressee, or echoed back to the sender when the addressee is not connected; the client's acks of
// delivered messages are kept; push data (business 2) comes back as it was sent.
package com.iqiyi.hcim.server;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer implements Closeable {
    private static final int BIZ_IM = 3;

    private final ServerSocket serverSocket;
    /** Logged-in clients by account. */
    private final Map<String, DataOutputStream> clients = new ConcurrentHashMap<>();
    /** Ids of delivered messages that a client acked. */
    public final List<String> acked = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public ImServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The address for the setting im.connector.host. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                Thread t = new Thread(() -> serve(client), "im-server-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        String account = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            int biz;
            while ((biz = in.read()) >= 0) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (biz != BIZ_IM) {
                    write(out, biz, body);
                    continue;
                }
                JSONObject frame = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String type = frame.optString("type");
                if ("login".equals(type)) {
                    boolean ok = !frame.optString("account").isEmpty() && !frame.optString("token").isEmpty();
                    if (ok) {
                        account = frame.optString("account");
                        clients.put(account, out);
                    }
                    writeIm(out, new JSONObject().put("type", "login").put("code", ok ? "A00000" : "A00001")
                            .put("message", ok ? "" : "account or token empty"));
                } else if ("message".equals(type)) {
                    writeIm(out, new JSONObject().put("type", "ack").put("id", frame.optString("id")));
                    DataOutputStream to = clients.get(frame.optString("to"));
                    writeIm(to != null ? to : out, frame);
                } else if ("ack".equals(type)) {
                    acked.add(frame.optString("id"));
                }
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            if (account != null) {
                clients.remove(account);
            }
        }
    }

    private static void writeIm(DataOutputStream out, JSONObject frame) throws IOException {
        write(out, BIZ_IM, frame.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(DataOutputStream out, int biz, byte[] body) throws IOException {
        synchronized (out) {
            out.write(biz);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
