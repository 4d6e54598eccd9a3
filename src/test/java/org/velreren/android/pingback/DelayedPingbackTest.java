/*
 * Tests delayed and retried pingbacks end to end against a local JDK HttpServer. setUp starts the
 * server on a free loopback port, queuing each request's raw query in queries and answering with
 * the next status from statuses. It then resets the pingback manager, database helper and feeds
 * SDK singletons by reflection and starts the app through ScreenApiServer; tearDown stops both.
 * stored counts rows in the pingback provider's storage table, waitForStored polls that count, and
 * fireAlarm replays the next scheduled alarm's saved intent as a broadcast.
 */
package org.velreren.android.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iqiyi.feeds.PingbackSdkDbHelper;
import com.iqiyi.feeds.PingbackManager2;
import com.iqiyi.feeds.ScreenApiServer;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** A delayed pingback waits in the pingback provider until its alarm reaches PingbackReceiver, then goes out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayedPingbackTest {
    private static final Uri STORAGE = Uri.parse("content://com.iqiyi.feeds.pingback.provider/pingback_storage");
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    /** Status of the next answers; 200 once empty. */
    private final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
    private HttpServer server;
    private Application app;
    private ScreenApiServer api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the tests read it back with
        // getAddress().getPort() to build their URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread; errors are printed, not thrown, so the exchange
        // is still closed and the client is not left waiting.
        server.createContext("/", exchange -> {
            try {
                // String.valueOf turns a request with no query into the text "null", since a
                // LinkedBlockingQueue does not accept null elements.
                queries.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
                byte[] ok = "{}".getBytes("UTF-8");
                // poll returns null once the queued statuses are used up, which gives 200.
                Integer status = statuses.poll();
                exchange.sendResponseHeaders(status == null ? 200 : status, ok.length);
                exchange.getResponseBody().write(ok);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            exchange.close();
        });
        server.start();
        // The manager and the database helper are process singletons: a new process for this test.
        setStatic(PingbackManager2.class, "initialized", false);
        setStatic(PingbackSdkDbHelper.class, "instance", null);
        setStatic(com.iqiyi.feeds.FeedsSdk.class, "instance", null);
        api = new ScreenApiServer();
        app = ScreenApiServer.startApp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        server.stop(1);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private int stored() {
        // A null cursor maps to -1, which never equals a wanted count, so waitForStored waits out
        // its limit and then fails.
        try (Cursor cursor = app.getContentResolver().query(STORAGE, null, null, null, null)) {
            return cursor == null ? -1 : cursor.getCount();
        }
    }

    private void waitForStored(int count) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about five seconds, because the row is written and removed
        // on another thread; the final assert reports the last count seen.
        for (int i = 0; i < 100 && stored() != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, stored());
    }

    @Test
    public void aDelayedPingbackIsStoredThenSentWhenItsAlarmFires() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "home");
        Pingback.delayPingback(60000).initUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/evt")
                .initParameters(params).send();

        waitForStored(1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm is set on the pingback thread after the row is stored.
        for (int i = 0; i < 100 && alarm == null; i++) {
            Thread.sleep(50);
            alarm = alarms.getNextScheduledAlarm();
        }
        assertNotNull(alarm);
        // The pingback was delayed by 60000 ms, so the trigger lies about a minute ahead; the
        // 50000 ms bound leaves ten seconds for time spent before this check.
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() + 50000);
        // While the alarm is pending, nothing has reached the server.
        assertTrue(queries.isEmpty());

        // The alarm goes off: its broadcast reaches the receiver.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Idling the main looper runs the receiver's onReceive, which starts the send.
        shadowOf(app.getMainLooper()).idle();
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull(query);
        assertTrue(query, query.contains("t=20") && query.contains("rpage=home"));
        // After the send the row is removed from storage.
        waitForStored(0);
    }

    private void fireAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void aFailedSendIsKeptAndSentAgainOnceThenDropped() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/act";
        // The first answer is a 500, so the instant send fails and the pingback is stored for a
        // retry.
        statuses.add(500);
        // With enableRetry(2) the test expects two sends in all: the first try and one retry.
        Pingback.instantPingback().initUrl(url).addParam("rseat", "like").enableRetry(2).send();
        assertNotNull(queries.poll(10, TimeUnit.SECONDS));
        waitForStored(1);
        assertTrue(queries.isEmpty());

        // its retry alarm: sent again, with the attempt number
        statuses.add(500);
        fireAlarm();
        String retry = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull(retry);
        assertTrue(retry, retry.contains("rseat=like") && retry.contains("retry_times=1"));
        // the second failure used up its retries: nothing is kept
        Thread.sleep(500);
        waitForStored(0);
    }
}
