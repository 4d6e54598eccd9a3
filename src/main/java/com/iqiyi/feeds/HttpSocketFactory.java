package com.iqiyi.feeds;

import android.util.Base64;

import com.iqiyi.nexus.proxy.ProxyInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import javax.net.SocketFactory;

/**
 * Opens connections through an HTTP proxy: connects to the proxy, asks it to CONNECT to the
 * target (with Basic credentials when the proxy info has a user name) and hands back the tunnel
 * once the proxy answers 200.
 */
public class HttpSocketFactory extends SocketFactory {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private final ProxyInfo proxy;

    public HttpSocketFactory(ProxyInfo proxy) {
        this.proxy = proxy;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = new Socket(proxy.getHost(), proxy.getPort());
        try {
            String target = host + ":" + port;
            StringBuilder request = new StringBuilder("CONNECT ").append(target).append(" HTTP/1.1\r\nHost: ")
                    .append(target).append("\r\n");
            if (proxy.getUsername() != null && proxy.getUsername().length() > 0) {
                String credentials = proxy.getUsername() + ":" + (proxy.getPassword() == null ? "" : proxy.getPassword());
                request.append("Proxy-Authorization: Basic ")
                        .append(Base64.encodeToString(credentials.getBytes(ASCII), Base64.NO_WRAP)).append("\r\n");
            }
            request.append("\r\n");
            socket.getOutputStream().write(request.toString().getBytes(ASCII));
            socket.getOutputStream().flush();

            InputStream in = socket.getInputStream();
            String statusLine = readLine(in);
            // Skips the remaining headers, up to the empty line that ends them.
            while (readLine(in).length() > 0) {
            }
            String[] parts = statusLine.split(" ");
            if (parts.length < 2 || !"200".equals(parts[1])) {
                throw new IOException("proxy refused CONNECT to " + target + ": " + statusLine);
            }
            return socket;
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new IOException("proxy closed the connection");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(host.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port);
    }
}
