/*
 * Runs DGoService in-process, with its context set to the Robolectric application, against a
 * loopback HTTP server that counts requests. The test instance subscribes to GoMsgEvent, and
 * next() waits on the queue for an event of a given type. One test downloads a file, checks its
 * contents and that the temp file is gone, then checks that a repeat start reports the earlier
 * download without a new request. The other test gets 404 and expects FAIL after four requests.
 */
package com.iqiyi.downloadgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.downloadgo.event.GoMsgEvent;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.downloadgo.task.TaskEvent;
import com.iqiyi.feeds.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads through the download process's service, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadGoTest {
    /**
     * Filled by the event-bus delivery thread and drained by the test thread; the blocking queue
     * hands events between them.
     */
    private final BlockingQueue<GoMsgEvent> events = new LinkedBlockingQueue<>();
    /**
     * Atomic because the server thread increments it while the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private ServerSocket server;

    @Subscribe
    public void onEvent(GoMsgEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Set before any startDGoTask call so the service has a context to work with.
        DGoService.goserviceContext = RuntimeEnvironment.getApplication();
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusUtils.unregister(this);
        if (server != null) {
            server.close();
        }
    }

    /** Answers every request with the status and body given. */
    private String serve(final int status, final String body) throws Exception {
        // Port 0 picks a free port; the socket listens only on the loopback address, with a
        // backlog of 10.
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // Serves connection after connection until tearDown closes the socket; accept then
            // throws, the catch swallows it and the loop ends.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    // Reads header lines up to the blank line; any request body is not read.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // the request's headers
                    }
                    // Counted once per connection, after its headers are read and before the
                    // answer is written.
                    requests.incrementAndGet();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length is the UTF-8 byte count, 9 for "apk bytes"; "Connection:
                    // close" makes the client end the exchange after this body.
                    out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(bytes);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /**
     * Polls up to 20 seconds for each event, skipping events of other types; it fails if any
     * single poll times out, so the total wait can exceed 20 seconds while other events keep
     * arriving.
     */
    private GoMsgEvent next(int event) throws InterruptedException {
        GoMsgEvent e;
        do {
            e = events.poll(20, TimeUnit.SECONDS);
            assertNotNull("no event " + event, e);
        } while (e.event != event);
        return e;
    }

    @Test
    public void downloadsTheFileAndKnowsItWasDownloadedBefore() throws Exception {
        String url = serve(200, "apk bytes") + "/files/game.apk";
        DGoTask task = DGOUtils.createDownLoadTask(url, 0, "game");

        MsgSnapshot queued = DGoService.getInstance().startDGoTask(task);
        assertEquals(task.goTaskId, queued.taskId);
        assertEquals("已加入下载管理器", queued.startMsg);

        GoMsgEvent done = next(TaskEvent.SUCC);
        assertTrue(done.filePath.endsWith("game.apk"));
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(done.filePath).toPath()), StandardCharsets.UTF_8));
        // The file carrying the GO_TEMP suffix must be gone once the download succeeds.
        assertFalse(new File(done.filePath + DGOConst.GO_TEMP).exists());

        // the success is posted just before the task leaves the queue's current slot
        MsgSnapshot again;
        int tries = 0;
        // Retries up to 50 times, 100 ms apart (about 5 seconds), until the service reports the
        // earlier download.
        do {
            Thread.sleep(100);
            again = DGoService.getInstance().startDGoTask(DGOUtils.createDownLoadTask(url, 0, "game"));
        } while (!"历史上已下载完成，请安装".equals(again.startMsg) && ++tries < 50);
        assertEquals("历史上已下载完成，请安装", again.startMsg);
        // The repeat start also posts SUCC, with the same file path.
        assertEquals(done.filePath, next(TaskEvent.SUCC).filePath);
        // One request in total shows the repeat start did not download again.
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailingDownloadIsTriedThreeTimesMoreThenFails() throws Exception {
        String url = serve(404, "missing") + "/files/none.apk";

        DGoService.getInstance().startDGoTask(DGOUtils.createDownLoadTask(url, 0, "none"));

        next(TaskEvent.FAIL);
        // Four requests: the first try plus three retries, all answered 404.
        assertEquals(4, requests.get());
    }
}
