/*
 * Opens proxy-free TCP sockets and spreads connections made by host name across all the addresses
 * DNS returns for that host. A static counter, shared by every instance, picks a different address
 * on each call. The overloads that take an InetAddress or a local binding connect without any
 * rotation.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Socket factory for connecting to the server, with round robin connections over DNS responses
 *
 */
public class RoundRobinSocketFactory extends SocketFactory {
    /**
     * Read and advanced only through takeNextIndex.
     */
    private static int nextIndex = 0;

    @Override
    public Socket createSocket(String host, int port)
            throws IOException {
        Socket sock = new Socket(Proxy.NO_PROXY);
        try {
            InetAddress[] addrs = InetAddress.getAllByName(host);
            // The modulo folds the growing counter into the address list; for example, counter 7
            // with 3 addresses picks index 1.
            sock.connect(new InetSocketAddress(addrs[takeNextIndex() % addrs.length], port));
        } catch (IOException e) {
            // Closes the unconnected socket before rethrowing, so a failed lookup or connect does
            // not leave it open.
            sock.close();
            throw e;
        }
        return sock;
    }

    /**
     * Synchronized so that concurrent callers each receive a distinct counter value.
     */
    private static synchronized int takeNextIndex() {
        return nextIndex++;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        return new Socket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket sock = new Socket(Proxy.NO_PROXY);
        sock.connect(new InetSocketAddress(host, port));
        return sock;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return new Socket(address, port, localAddress, localPort);
    }
}
