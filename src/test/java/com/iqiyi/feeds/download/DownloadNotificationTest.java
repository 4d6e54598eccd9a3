/*
 * A local HTTP server serves a 40000-byte body in two parts and holds back the last 30000 bytes
 * until a latch opens, so the download is still running when the notification's pause is pressed.
 * The library's progress and status events reach EventBus, the two subscriber methods put them on
 * one blocking queue, and next() runs the main looper and polls that queue until a matching event
 * shows. Before the task starts, the test makes a new bus and sets up the app delegate, both
 * process content providers and the download service's context. The finally block undoes the
 * shared state and stops the server.
 */
package com.iqiyi.feeds.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.App;
import com.iqiyi.apmq.MQProvider;
import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.DGoService;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.download.DGoOutProgressEvent;
import com.iqiyi.downloadgo.event.GoMsgEvent;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.AdPlatformFactory;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.AppUpgradeTest;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds._MQProvider_1;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A download started in the main process runs in the download process, shows its progress in the
 * notification, and is paused and resumed from the notification's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadNotificationTest {
    /**
     * Filled by the subscriber methods and drained only by next(); a LinkedBlockingQueue lets
     * events posted from other threads reach the test thread.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onProgress(DGoOutProgressEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onStatus(GoMsgEvent event) {
        events.add(event.event);
    }

    /**
     * Gives up after 400 rounds of a 50 ms poll, about 20 s. Each polled event that does not match
     * is dropped, and a null value matches any event of the type. For example, next(Integer.class,
     * 2) skips every progress event and any status other than 2.
     */
    private Object next(Class<?> type, Object value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Work queued on the main looper runs before each poll, because the Robolectric main
            // looper does not advance on its own.
            shadowOf(Looper.getMainLooper()).idle();
            Object e = events.poll(50, TimeUnit.MILLISECONDS);
            if (e != null && type.isInstance(e) && (value == null || value.equals(e))) {
                return e;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + value);
    }

    /**
     * Calls the receiver directly with the action and the task id extra. No broadcast is sent.
     */
    private void press(Application app, String action, String taskId) {
        // as the notification's buttons send it (DownloadNotificationManager)
        Intent intent = new Intent(app, DownloadNotificationReceiver.class).setAction(action).putExtra("taskId", taskId);
        new DownloadNotificationReceiver().onReceive(app, intent);
    }

    @Test
    public void progressShowsInTheNotificationAndItsButtonsPauseAndResume() throws Exception {
        // Every byte is 7. Only the file's final size is checked, so the content does not matter.
        final byte[] body = new byte[40000];
        Arrays.fill(body, (byte) 7);
        // Opened once the pause has been pressed. Until then, the handler sends only the first
        // 10000 bytes.
        final CountDownLatch rest = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which the task's URL reads back from the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first part is flushed so that a progress event with a nonzero downloaded
                // count can arrive. If the latch is never opened, the rest is still written after
                // 20 s.
                out.write(body, 0, 10000);
                out.flush();
                rest.await(20, TimeUnit.SECONDS);
                out.write(body, 10000, body.length - 10000);
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // an earlier test may leave the bus's main poster marked busy: start on a new bus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppUpgradeTest.forgetDownloadService();
        // Registered before the task starts so that no early event is missed.
        EventBusUtils.register(this);
        try {
            // As the start does: the delegate, the process proxies and the download service's context.
            new App(app, 3, false, 0, 0, new Intent()) {
            }.onBaseContextAttached(app.getBaseContext());
            ApmqProxy.init(app);
            Robolectric.setupContentProvider(MQProvider.class, "apmq.com.iqiyi.feeds.TARGET");
            Robolectric.setupContentProvider(_MQProvider_1.class, "apmq.com.iqiyi.feeds.TARGET.dgo");
            DGoService.goserviceContext = app;
            AppUpgradeTest.forgetFileProviderRoots();
            AdPlatformFactory.appContext = app;

            DGoTask task = DGOUtils.createDownLoadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/big.apk", 0, "big");
            assertNotNull(DownloadGo.getInstance().startTask(task));
            DGoOutProgressEvent progress;
            // The first progress events may report zero bytes. The loop waits for one that shows
            // bytes of the first part.
            do {
                progress = (DGoOutProgressEvent) next(DGoOutProgressEvent.class, null);
            } while (progress.downloaded == 0);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(shadowOf(manager).getNotification(33001));

            // Pausing before the latch opens makes the pause land while the body is still held
            // back.
            press(app, "pause", task.getGoTaskId());
            rest.countDown();
            next(Integer.class, 2);
            press(app, "resume", task.getGoTaskId());
            next(Integer.class, 5);
            DGoOutProgressEvent done;
            // Only the last progress event carries a file path. Its file must hold all 40000
            // bytes, which shows that the resumed download finished the whole body.
            do {
                done = (DGoOutProgressEvent) next(DGoOutProgressEvent.class, null);
            } while (done.filePath.isEmpty());
            assertEquals(body.length, Files.size(new File(done.filePath).toPath()));
            // Lets the install activity started after completion be recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Runs even when an assertion fails, so the next test finds no leftover roots, no
            // registered subscriber and no bound port.
            AppUpgradeTest.forgetFileProviderRoots();
            EventBusUtils.unregister(this);
            server.stop(0);
        }
    }
}
