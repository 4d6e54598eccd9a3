/*
 * Builds its greenrobot bus once in the constructor by copying the builder's flags and executor,
 * and forwards register, unregister and post to it. Outside debug mode, post passes straight
 * through. In debug mode, post measures each call with elapsedRealtime and hands posts over 100 ms
 * to onSlowPost. It sends every nonzero duration to logPostTime, which builds a short event name,
 * writes a log line and inserts a row through the app's content resolver.
 */
package com.iqiyi.feeds;

import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;

/**
 * The event metro's bus: a greenrobot bus set up from the builder. In debug mode each post is
 * timed, and posts that take time are logged and written to the eventrecord provider.
 */
public class MeasuringPoster {
    private final org.greenrobot.eventbus.EventBus bus;

    MeasuringPoster(MetroBuilder builder) {
        bus = org.greenrobot.eventbus.EventBus.builder()
                .logSubscriberExceptions(builder.logSubscriberExceptions)
                .logNoSubscriberMessages(builder.logNoSubscriberMessages)
                .sendSubscriberExceptionEvent(builder.sendSubscriberExceptionEvent)
                .sendNoSubscriberEvent(builder.sendNoSubscriberEvent)
                .throwSubscriberException(builder.throwSubscriberException)
                .strictMethodVerification(builder.strictMethodVerification)
                .ignoreGeneratedIndex(builder.ignoreGeneratedIndex)
                .executorService(builder.executorService)
                .build();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    private void onSlowPost(Object event, long duration) {

    }

    /**
     * Delivers to the subscribers on the posting thread, so the time measured is theirs.
     */
    public void post(Object event) {
        if (!ModuleDebugLog.isDebug()) {
            bus.post(event);
            return;
        }

        long start = SystemClock.elapsedRealtime();
        bus.post(event);

        long end = SystemClock.elapsedRealtime();
        long time = end - start;
        // Posts that finish within the clock's millisecond resolution measure 0, so they are
        // neither logged nor recorded.
        if (time == 0L) {
            return;
        }

        if (time > 100L) {
            onSlowPost(event, time);
        }

        logPostTime(event, time);
    }

    /**
     * 记录事件耗时并写入 eventrecord provider
     */
    private void logPostTime(Object event, long duration) {
        String module = "EventMetro";
        // eventName用于区分事件
        String eventName = event.getClass().getName().substring(event.getClass().getName().lastIndexOf(".") + 1);
        if (event instanceof StringHolder) {
            eventName += String.format("|process:%s", ((StringHolder) event).value);
        }
        String msg = String.format("#####>>>>>%s %s %s", module, eventName, duration);
        ModuleDebugLog.log("EventMetro", msg);
        // The row has module, event and time columns, with time stored as text such as 120ms.
        ContentValues initialValues = new ContentValues();
        initialValues.put("module", module + "模块");
        initialValues.put("event", eventName);
        initialValues.put("time", duration + "ms");
        String packageName = ModuleCommunicationManager.getInstance().getContext().getPackageName();
        // A failed insert is caught and only logged, so recording never throws out of post after
        // the event has already been delivered.
        try {
            ModuleCommunicationManager.getInstance().getContext().getContentResolver().
                    insert(Uri.parse("content://" + packageName + ".eventrecord"), initialValues);
        } catch (Exception e) {
            ModuleDebugLog.log("EventMetro", e.getMessage());
        }
    }

    public static MetroBuilder builder() {
        return new MetroBuilder();
    }
}
