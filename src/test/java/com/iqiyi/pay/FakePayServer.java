/*
 * Serves canned HTTP answers on a free loopback port for tests that point the pay host at url(). A
 * daemon thread accepts one connection per answer, in the order given, and reads each request
 * until its headers and Content-Length body are complete. It records the raw text and replies 200
 * with the answer as a JSON body, then closes the connection. The test thread reads request and
 * requests while the server thread writes them, hence the volatile field and the copy-on-write
 * list. Once the answers are used up the thread ends; close() shuts the listening socket.
 */
package com.iqiyi.pay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A pay server on 127.0.0.1 that answers its requests with the given JSON answers, one each in
 * turn, and keeps them (request() is the last one).
 */
public class FakePayServer implements AutoCloseable {
    private final ServerSocket server;
    /**
     * Raw text, headers and body, of the latest request; volatile so the test thread sees the
     * server thread's write.
     */
    private volatile String request = "";
    /**
     * All raw requests in arrival order; index 0 is the first connection's.
     */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public String request() {
        return request;
    }

    public FakePayServer(final String... answers) throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            for (String answer : answers) {
                // A failed exchange is swallowed by the catch below and the loop moves on, so that
                // answer counts as used.
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream got = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int length = -1;
                    // Reads until the whole request is in: the headers end at the first blank
                    // line, and the body must then reach Content-Length bytes. Example: headers
                    // ending at index 100 with Content-Length: 12 need 100 + 4 + 12 = 116 bytes.
                    while (true) {
                        String text = new String(got.toByteArray(), StandardCharsets.UTF_8);
                        int head = text.indexOf("\r\n\r\n");
                        if (head >= 0) {
                            String lower = text.toLowerCase();
                            int at = lower.indexOf("content-length:");
                            // 15 is the length of "content-length:", and the value runs to the end
                            // of that header line. Without the header the body length is 0, so a
                            // GET is complete at the blank line.
                            length = at < 0 ? 0 : Integer.parseInt(lower.substring(at + 15, lower.indexOf("\r\n", at)).trim());
                            if (got.size() >= head + 4 + length) break;
                        }
                        int n = in.read(buffer);
                        // A closed input ends the read with whatever bytes have arrived.
                        if (n < 0) break;
                        got.write(buffer, 0, n);
                    }
                    request = new String(got.toByteArray(), StandardCharsets.UTF_8);
                    requests.add(request);
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Connection: close and the exact byte length let the client read the whole
                    // body and stop.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so a thread still waiting in accept() does not keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    @Override
    public void close() throws Exception {
        // Closing the socket makes a pending accept() fail, which the loop swallows.
        server.close();
    }
}
