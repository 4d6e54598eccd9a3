/*
 * Drives the push pipeline piece by piece under Robolectric. The vendor receivers and transfer
 * screens are called directly, as the vendor SDKs would call them. The tests check the broadcast
 * each one re-sends inside the app's package, with its action, message and type.
 * FGPushHandleService is fed work intents by hand to check that clicks open PushHandlerActivity,
 * that pass-through messages become notifications under the message id and update the launcher
 * badge, and that bad input and repeats are dropped. PushHandlerActivity is then built from saved
 * intents to check routing, and broadcasts, started activities, notifications and jobs are all
 * read from Robolectric's shadows.
 */
package com.iqiyi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.badge.receiver.NotificationBadgeReceiver;
import com.iqiyi.cpush.fgpush.FGPushHandleService;
import com.iqiyi.cpush.fgpush.FGPushReceiver;
import com.iqiyi.cpush.fgpush.msg.PushMessage;
import com.iqiyi.feeds.OpDataMessage;
import com.iqiyi.feeds.PushHandlerActivity;
import com.iqiyi.feeds.PushNotificationMessage;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;
import com.iqiyi.hwpush.receiver.HwPushMessageReceiver;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.news.ui.push.SyncSettingReceiver;
import com.iqiyi.oppush.receiver.MyOpPushMessageReceiver;
import com.iqiyi.spkit.SPKit;
import com.huawei.android.pushagent.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.iqiyi.vivopush.receiver.VivoPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.commonphonepad.pushmessage.huawei.HWPushTransferActivity;
import org.velreren.android.commonphonepad.pushmessage.oppo.OppoPushTransferActivity;

import java.util.Collections;
import java.util.List;

/**
 * The vendor SDKs call the receivers as a device would; the app re-broadcasts in its own package,
 * the pipeline opens clicked messages and PushHandlerActivity routes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessagesTest {
    /**
     * One shared message with id 4711, a title and content; several tests look the notification up
     * under that id.
     */
    private static final String MESSAGE = "{\"message\":{\"id\":4711,\"title\":\"Hello\",\"content\":\"News for you\"}}";

    /**
     * Returns the newest recorded broadcast, or null when none was sent.
     */
    private Intent lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shadow keeps broadcasts in send order, so the last entry is the latest.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** A vivo click with data goes out in-package as notification_click, type "8"; one without data sends nothing. */
    @Test
    public void vivoClickIsRebroadcastInPackage() {
        Application app = RuntimeEnvironment.getApplication();
        VivoPushMessageReceiver receiver = new VivoPushMessageReceiver();

        // An empty data map must produce no broadcast at all.
        receiver.onNotificationMessageClicked(app, new PushNotificationMessage(Collections.<String, String>emptyMap()));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // With a data entry, the message goes out unchanged as the msg extra.
        receiver.onNotificationMessageClicked(app, new PushNotificationMessage(Collections.singletonMap("data", MESSAGE)));
        Intent sent = lastBroadcast(app);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG.notification_click", sent.getAction());
        assertEquals(MESSAGE, sent.getStringExtra("msg"));
        assertEquals("8", sent.getStringExtra("type"));
        // setPackage limits delivery of the rebroadcast to the app's own package.
        assertEquals(app.getPackageName(), sent.getPackage());
    }

    /** Huawei opens its transfer screen on a click; the last entry's content goes out as notification_click, and the screen closes. */
    @Test
    public void huaweiClickTransferRebroadcastsTheLastContent() {
        Application app = RuntimeEnvironment.getApplication();
        // The transfer screen gets a JSON array of entries; only the last one's content, MESSAGE
        // quoted as a JSON string, is sent, and "old" is not.
        Intent click = new Intent(app, HWPushTransferActivity.class)
                .putExtra("PUSH_MSG_EXTRA", "[{\"content\":\"old\"},{\"content\":" + org.json.JSONObject.quote(MESSAGE) + "}]");
        // create() alone is enough here: the screen sends and finishes during onCreate.
        HWPushTransferActivity activity = Robolectric.buildActivity(HWPushTransferActivity.class, click).create().get();

        Intent sent = lastBroadcast(app);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG.notification_click", sent.getAction());
        assertEquals(MESSAGE, sent.getStringExtra("msg"));
        assertEquals(app.getPackageName(), sent.getPackage());
        // The screen closes once it has handed the click on.
        assertTrue(activity.isFinishing());
    }

    /** An OPPO pass-through message goes out as PUSH_MSG with type "6". */
    @Test
    public void oppoDataMessageIsRebroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // This receiver is a service, so it is built with buildService and its processMessage is
        // called directly.
        MyOpPushMessageReceiver service = Robolectric.buildService(MyOpPushMessageReceiver.class).create().get();
        service.processMessage(app, new OpDataMessage(MESSAGE));

        Intent sent = lastBroadcast(app);
        // A data message uses the plain PUSH_MSG action, without the notification_click suffix.
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG", sent.getAction());
        assertEquals(MESSAGE, sent.getStringExtra("msg"));
        assertEquals("6", sent.getStringExtra("type"));
    }

    /** A click queued on FGPushHandleService opens PushHandlerActivity with the parsed message. */
    @Test
    public void clickedMessageOpensPushHandler() {
        Application app = RuntimeEnvironment.getApplication();
        FGPushHandleService service = Robolectric.buildService(FGPushHandleService.class).create().get();
        // The action marks this work as a click.
        Intent work = new Intent("com.iqiyi.wow.fgpush.action.ON_CLICKED");
        work.putExtra("com.iqiyi.wow.fgpush.extra.MessageString", MESSAGE);
        // SDKType "2" is accepted and shows up as push_app 3 on the parsed message.
        work.putExtra("com.iqiyi.wow.fgpush.extra.SDKType", "2");
        // onHandleWork is called on the test thread, skipping the job queue.
        service.onHandleWork(work);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PushHandlerActivity.class.getName(), opened.getComponent().getClassName());
        // The parsed PushMessage travels as a parcelable extra.
        PushMessage message = opened.getParcelableExtra("INTENT_P_PUSHMESSAGE");
        // The JSON id 4711 comes back as a long.
        assertEquals(4711L, message.msgId);
        assertEquals("Hello", message.title);
        assertEquals(3, message.push_app);
        // The intent also carries a data uri for the handler to route on.
        assertNotNull(opened.getData());

        // an unknown channel is dropped
        work.putExtra("com.iqiyi.wow.fgpush.extra.SDKType", "9");
        // The same work intent with SDKType "9" must start nothing.
        service.onHandleWork(work);
        // The shadow returns null when no new activity was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** A pass-through message of the app's own channel is shown as a notification under its id. */
    @Test
    public void passThroughMessageIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        FGPushHandleService service = Robolectric.buildService(FGPushHandleService.class).create().get();
        Intent work = new Intent("com.iqiyi.wow.fgpush.action.ON_MESSAGE");
        work.putExtra("com.iqiyi.wow.fgpush.extra.MessageString", MESSAGE);
        // SDKType "1" routes a pass-through message to a shown notification.
        work.putExtra("com.iqiyi.wow.fgpush.extra.SDKType", "1");
        service.onHandleWork(work);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the message id, 4711.
        Notification shown = shadowOf(manager).getNotification(4711);
        assertNotNull(shown);
        // The message's title and content become the notification's title and text.
        assertEquals("Hello", shadowOf(shown).getContentTitle().toString());
        assertEquals("News for you", shadowOf(shown).getContentText().toString());
    }

    /** PushHandlerActivity opens the push link's page (here the video page) and closes; without a link it stays. */
    @Test
    public void pushHandlerOpensTheLinkedPage() throws Exception {
        // This startApp returns the application instance that the routing below works with.
        Application app = com.iqiyi.feeds.ScreenApiServer.startApp();
        // ARouter keeps the application it first started with; an earlier test's app is gone
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, app);
        Intent intent = new Intent(app, PushHandlerActivity.class);
        // viewType 1003 with a newsId is the route expected to open the video detail page.
        intent.setData(Uri.parse("iqiyinews://router/app/1003?viewType=1003&newsId=1"));
        // With a link, the handler finishes during create.
        assertTrue(Robolectric.buildActivity(PushHandlerActivity.class, intent).create().get().isFinishing());
        // Routing starts the page asynchronously; peek waits without taking it off the list, and
        // the next line takes it.
        com.iqiyi.feeds.ScreenApiServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        Intent plain = new Intent(RuntimeEnvironment.getApplication(), PushHandlerActivity.class);
        // A plain intent has no data to route, and the handler stays open.
        assertFalse(Robolectric.buildActivity(PushHandlerActivity.class, plain).create().get().isFinishing());
    }

    /**
     * The message's route (its exinfo's biz_params) is kept: a tap on its notification opens the
     * linked page. A message that is not JSON is dropped.
     */
    @Test
    public void tapOnAPushedMessageOpensItsPage() throws Exception {
        Application app = com.iqiyi.feeds.ScreenApiServer.startApp();
        // Routing is prepared for this application before the tap is replayed.
        com.iqiyi.feeds.ScreenApiServer.routeFromThisApp(app);
        FGPushHandleService service = Robolectric.buildService(FGPushHandleService.class).create().get();
        Intent work = new Intent("com.iqiyi.wow.fgpush.action.ON_MESSAGE");
        work.putExtra("com.iqiyi.wow.fgpush.extra.SDKType", "1");
        work.putExtra("com.iqiyi.wow.fgpush.extra.MessageString", "not json");
        // A non-JSON message goes in first and must be dropped; the same work intent is then
        // reused with a valid message.
        service.onHandleWork(work);
        // exinfo is itself a JSON string whose biz_params holds an inner biz_params, the query
        // string viewType=1003&newsId=1.
        work.putExtra("com.iqiyi.wow.fgpush.extra.MessageString", "{\"message\":{\"id\":4712,\"title\":\"A clip\",\"content\":\"Watch\","
                + "\"exinfo\":\"{\\\"biz_params\\\":{\\\"biz_params\\\":\\\"viewType=1003&newsId=1\\\"}}\"}}");
        service.onHandleWork(work);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4712);
        // The tap is the intent saved in the notification's content PendingIntent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The query from biz_params has become the tap's data uri.
        assertEquals("1003", tap.getData().getQueryParameter("viewType"));
        // Replaying the tap through the handler closes it and routes on to the page.
        assertTrue(Robolectric.buildActivity(PushHandlerActivity.class, tap).create().get().isFinishing());
        com.iqiyi.feeds.ScreenApiServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A click on an OPPO notification lands in OppoPushTransferActivity, which hands it on and closes. */
    @Test
    public void oppoNotificationClickIsHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // This screen takes the message itself as the extra, not an array of entries.
        Intent click = new Intent(app, OppoPushTransferActivity.class).putExtra("PUSH_MSG_EXTRA", MESSAGE);
        assertTrue(Robolectric.buildActivity(OppoPushTransferActivity.class, click).create().get().isFinishing());

        Intent sent = lastBroadcast(app);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG.notification_click", sent.getAction());
        assertEquals(MESSAGE, sent.getStringExtra("msg"));
        // The click goes out with type "6", the same type as the pass-through message of the
        // receiver tested above.
        assertEquals("6", sent.getStringExtra("type"));
    }

    /**
     * A Xiaomi pass-through goes out in-package as PUSH_MSG; the app's push receiver takes it as
     * Android delivers it and queues it for FGPushHandleService. The same vendor message id again is dropped.
     */
    @Test
    public void xiaomiPassThroughIsQueuedForThePushServiceOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a vendor message with id "mi-1" by putting that field in front of MESSAGE without
        // its opening brace.
        String vendorMessage = "{\"id\":\"mi-1\"," + MESSAGE.substring(1);
        MiPushMessageReceiver receiver = new MiPushMessageReceiver();
        receiver.onReceivePassThroughMessage(app, new MiPushMessage(vendorMessage));
        Intent sent = lastBroadcast(app);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());

        // The rebroadcast is handed to FGPushReceiver as the system would deliver it.
        new FGPushReceiver().onReceive(app, sent);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver schedules a job instead of handling the message inline, and the first
        // pending job names FGPushHandleService.
        assertEquals(FGPushHandleService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        // The broadcast count is taken before the repeat.
        int count = shadowOf(app).getBroadcastIntents().size();
        receiver.onReceivePassThroughMessage(app, new MiPushMessage(vendorMessage));
        // A second message with id "mi-1" adds no broadcast.
        assertEquals(count, shadowOf(app).getBroadcastIntents().size());
    }

    /** Opening a Huawei notification cancels it and hands its message on as notification_click. */
    @Test
    public void huaweiNotificationOpenCancelsItAndHandsOnTheClick() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 77 is posted first, so its cancel can be seen.
        manager.notify(77, new Notification.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        android.os.Bundle extras = new android.os.Bundle();
        // The extras carry the id to cancel and the message to pass on.
        extras.putInt("pushNotifyId", 77);
        extras.putString("pushMsg", MESSAGE);
        // The opened event is delivered straight to the receiver.
        new HwPushMessageReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);

        // Notification 77 is gone after the event.
        assertEquals(null, shadowOf(manager).getNotification(77));
        Intent sent = lastBroadcast(app);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG.notification_click", sent.getAction());
        assertEquals(MESSAGE, sent.getStringExtra("msg"));
    }

    /**
     * A shown push counts on the launcher badge; swiping it away sends its delete intent to
     * NotificationBadgeReceiver, which clears the badge.
     */
    @Test
    public void badgeCountsAShownPushAndClearsWhenItIsSwipedAway() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.launcher";
        launcher.activityInfo.name = "com.launcher.BadgeReceiver";
        launcher.resolvePackageName = "com.launcher";
        // A launcher receiver is registered for the badge action, so that the badge broadcast
        // resolves to a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.iqiyi.badge.BADGE_COUNT_UPDATE"), launcher);
        FGPushHandleService service = Robolectric.buildService(FGPushHandleService.class).create().get();
        Intent work = new Intent("com.iqiyi.wow.fgpush.action.ON_MESSAGE");
        work.putExtra("com.iqiyi.wow.fgpush.extra.MessageString", MESSAGE);
        work.putExtra("com.iqiyi.wow.fgpush.extra.SDKType", "1");
        // Shows the shared message, id 4711, as in the pass-through test.
        service.onHandleWork(work);
        // After one shown push, the latest badge count is above zero.
        assertTrue(lastBadge(app) > 0);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4711);
        // A swipe is modelled by taking the notification's delete intent and handing it to
        // NotificationBadgeReceiver.
        Intent dismissed = shadowOf(shown.deleteIntent).getSavedIntent();
        new NotificationBadgeReceiver().onReceive(app, dismissed);
        // The latest badge broadcast now carries 0.
        assertEquals(0, lastBadge(app));
    }

    /**
     * Returns the badge_count of the newest badge broadcast, or -1 when none was sent or the extra
     * is missing.
     */
    private int lastBadge(Application app) {
        int count = -1;
        // Every broadcast is scanned and the last match wins, so earlier counts are overwritten.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.iqiyi.badge.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The push switch sent to SyncSettingReceiver is kept in the settings the app reads. */
    @Test
    public void pushSettingSyncKeepsTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        // The settings store is set up before the sync, since the check reads it.
        SPKit.getInstance().init(app);
        SyncSettingReceiver.syncPushSetting(app, false);
        // Idles the main looper so that any work posted by the sync runs before the read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The default of true makes the check fail unless false was really stored.
        assertFalse(SPKit.getInstance().getSettingSharedPrefs().getBoolean("push setting key", true));
    }
}
