/*
 * Owns the socket to the server and ties the shared PacketWriter and NexusReader to it. connect
 * tries the configured endpoints in order until a socket opens, then initConnection takes the
 * socket's streams, rebinds and starts writer and reader and tells init listeners. Closing goes
 * through closeConnection, reached from disconnect or, once per failure, from
 * handleConnectionError; it stops both, closes the socket and clears the streams. startTls can
 * swap the plain socket for a TLS one and refresh the streams.
 */
package com.iqiyi.feeds;

import com.iqiyi.hcim.utils.L;
import com.iqiyi.nexus.NexusConfiguration;
import com.iqiyi.nexus.NexusException;
import com.iqiyi.nexus.packet.NexusError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * 封装 socket, 连接发送数据
 */

public class SocketConnection extends AbstractConnection {

    /**
     * Replaced by startTls and set to null when initConnection fails.
     */
    private Socket socket;

    private String serviceName = null;
    private String user = null;

    private boolean connected = false;
    private boolean connecting = false;
    /**
     * Read by NexusReader on its own thread to decide whether a read error is reported;
     * closeConnection sets it, a successful endpoint search clears it.
     */
    private volatile boolean shutdown = false;
    // Whether init listeners are notified once a connection has been established
    private boolean listenersEnabled = true;

    // Flag that indicates if the user is currently authenticated with the server.
    private boolean authenticated = false;

    /**
     * Once true it stays true until disconnect clears it; see setPresenceSent.
     */
    private boolean presenceSent = false;

    private boolean tlsRequired = false;

    private boolean tlsEnabled = false;

    private boolean connectionInitialized = false;

    private PacketWriter connWriter;
    NexusReader connReader;

    public SocketConnection(NexusConfiguration config) {
        super(config);
    }

    /**
     * Each failure is mapped to a NexusException, recorded on its endpoint and the next endpoint
     * tried; the last endpoint's failure is thrown. The first socket that opens fixes the current
     * endpoint. An empty endpoint list throws nothing and leaves socket as it was.
     */
    private void connectUsingConfiguration(NexusConfiguration config) throws NexusException {
        L.d("Nexus connectUsingConfiguration");

        NexusException exception = null;

        Iterator<ServerEndpoint> iterator = config.getEndpoints().iterator();
        while(iterator.hasNext()) {
            exception = null;

            ServerEndpoint endpoint = iterator.next();

            String host = endpoint.getHost();
            int port = endpoint.getPort();

            try {
                if (config.getSocketFactory() == null) {
                    socket = new Socket(host, port);
                } else {
                    socket = config.getSocketFactory().createSocket(host, port);
                }

                InetAddress remoteAddress = socket.getInetAddress();
                L.d(String.format("Nexus connectUsingConfiguration, connect: %s(%s)", remoteAddress.getHostName(), remoteAddress.getHostAddress()));
            } catch (UnknownHostException uhe) {
                String errorMessage = "Could not connect to " + host + ":" + port;
                exception = new NexusException(errorMessage, new NexusError(NexusError.ErrorCondition.REMOTE_SERVER_TIMEOUT), uhe);
            } catch (ConnectException ce) {
                String errorMessage = "ConnectException connecting to " + host + ":" + port;
                exception = new NexusException(errorMessage, new NexusError(NexusError.ErrorCondition.NETWORK_UNREACHABLE), ce);
            } catch (IOException e) {
                String errorMessage = "IOException connecting to " + host + ":" + port;
                exception = new NexusException(errorMessage, new NexusError(NexusError.ErrorCondition.REMOTE_SERVER_ERROR), e);
            } catch (Throwable t) {
                exception = new NexusException(t);
            }

            if (exception != null) {
                endpoint.setException(exception);
                if (iterator.hasNext()) {
                    continue;
                } else {
                    throw exception;
                }
            } else {
                config.setCurrentEndpoint(endpoint);
                break;
            }
        }
        shutdown = false;
    }

    /**
     * Can only turn presenceSent on; false is ignored.
     */
    private void setPresenceSent(boolean val) {
        if (!presenceSent) {
            presenceSent = val;
        }
    }

    /**
     * Streams are taken before the try, so a failure there is thrown with nothing started. Inside
     * the try any exception tears down writer, reader, streams and socket, each close guarded so
     * one failure does not skip the rest, resets the flags and rethrows.
     */
    private void initConnection() throws NexusException {
        L.d("Nexus initConnection");

        connReader = null;
        connWriter = null;

        connectionInitialized = false;
        initReaderAndWriter();

        try {
            // Both are process-wide singletons rebound to this connection; newConnection must
            // precede startup.
            connWriter = PacketWriter.getInstance().newConnection(this);
            connReader = NexusReader.getInstance().newConnection(this);

            // Start the writer and the reader
            connWriter.startup();
            connReader.startup();

            connected = true;
            connecting = false;
            // Notify listeners that a new connection has been established
            if (listenersEnabled) {
                for (ConnectionInitListener initListener : getConnectionInitListeners()) {
                    initListener.onConnectionInitialized(this);
                }
            }
         } catch (Exception ex) {
            L.d("Nexus initConnection, error: " + ex);

            if (connWriter != null) {
                try {
                    connWriter.shutdown();
                } catch (Throwable ignore) {/* ignore */}
                connWriter = null;
            }
            if (connReader != null) {
                try {
                    connReader.shutdown();
                } catch (Throwable ignore) {/* ignore */}
                connReader = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignore) {/* ignore */}
                inputStream = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignore) {/* ignore */}
                outputStream = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e1) {
                    /* ignore */
                }
                socket = null;
            }

             setPresenceSent(authenticated);

            authenticated = false;
            connected = false;
            connecting = false;
            throw ex;       // throw further
        }
    }

    private void initReaderAndWriter() throws NexusException {
        L.d("Nexus initReaderAndWriter");

        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException ioe) {
            throw new NexusException("NexusError establishing connection with server.",
                    new NexusError(NexusError.ErrorCondition.REMOTE_SERVER_ERROR, "NexusError establishing connection with server."),
                    ioe
            );
        }
    }

    public String getUser() {
        if (!isAuthenticated()) {
            return null;
        }
        return user;
    }

    /**
     * Runs when NexusReader's read fails. Returns at once if reader and writer are both stopped or
     * absent, so a second report of the same failure does nothing. Stopping both before
     * closeConnection makes NexusReader.shutdown skip connectionClosed, leaving close listeners
     * with connectionClosedOnError only.
     */
    void handleConnectionError(Throwable e) {
        synchronized (this) {
            // Avoid duplication, only handle error once
            int closedCount = 0;
            if (connReader == null || connReader.stopped) {
                closedCount++;
            }
            if (connWriter == null || connWriter.stopped) {
                closedCount++;
            }
            if (closedCount == 2) {
                return;
            }

            if (connReader != null)
                connReader.stopped = true;
            if (connWriter != null)
                connWriter.stopped = true;

            closeConnection();

            for (ConnectionCloseListener listener : getConnectionListeners()) {
                try {
                    listener.connectionClosedOnError(e);
                } catch (Exception e2) {
                    // Catch and print any exception so we can recover
                    // from a faulty listener
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires a live connection and a non-null packet; the result is whatever the writer reports.
     */
    public boolean sendPacket(Packet p) {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (p == null) {
            throw new NullPointerException("Packet is null.");
        }

        return connWriter.sendPacket(p);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * The reader is shut down, setting its stopped flag, before the socket closes, so any read
     * error that follows is not reported again.
     */
    protected void closeConnection() {
        setPresenceSent(authenticated);
        authenticated = false;
        listenersEnabled = false;

        try {
            Thread.sleep(150);
        } catch (Exception ignore) {}

        if (connReader != null) connReader.shutdown();
        if (connWriter != null) connWriter.shutdown();

        shutdown = true;

        try {
            socket.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        connected = false;
        connecting = false;

        inputStream = null;
        outputStream = null;
    }

    @Override
    public void disconnect() {
        NexusReader connReader = this.connReader;
        PacketWriter connWriter = this.connWriter;
        // Does nothing if initConnection never completed or the connection is already down.
        if (connReader == null || connWriter == null) {
            L.d("Nexus disconnect, (connReader == null || connWriter == null)");
            return;
        }
        L.d("Nexus disconnect, disconnectWithoutPresence.");
        if (!isConnected()) {
            return;
        }
        L.d("Nexus disconnect, isConnected.");
        closeConnection();
        L.d("Nexus disconnect, shutdown.");

        // Cleared after closeConnection, which may have set it from authenticated.
        presenceSent = false;
    }

    /**
     * Layers TLS 1.2 over the open plain socket, which closes along with the TLS socket (autoClose
     * true); null key and trust managers select the platform defaults. Streams are refreshed
     * before the handshake so later I/O goes through TLS; afterwards the configured host is
     * checked with the default hostname verifier, and a mismatch closes the socket and throws.
     */
    public void startTls() throws Exception {
        L.d("Nexus startTls");
        Socket plain = socket;
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        KeyManager[] kms = null;
        TrustManager[] tms = null;
        sslContext.init(kms, tms, null);
        socket = sslContext.getSocketFactory().createSocket(plain, configuration.getHost(), configuration.getPort(), true);
        SSLSocket sslSocket = (SSLSocket) socket;
        sslSocket.setUseClientMode(true);
        String[] protocols = {"TLSv1.2"};
        sslSocket.setEnabledProtocols(protocols);
        initReaderAndWriter();
        sslSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(configuration.getHost(), sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Server certificate does not match host " + configuration.getHost());
        }
        tlsEnabled = true;

        L.d("Nexus startTls, end.");
    }

    /**
     * A socket must exist before initConnection takes its streams, hence this order.
     */
    public void connect() throws NexusException {
        connectUsingConfiguration(configuration);
        initConnection();
    }

    public boolean usesDefaultPort() {
        return getPort() == 5333;
    }
}
