package com.iqiyi.feeds;

import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;

import org.greenrobot.eventbus.ThreadMode;

public class MeasuringPoster extends EventBus {
    MeasuringPoster(MetroBuilder builder) {
        super(builder);
    }

    private void onSlowPost(Subscription subscription, Object event, long duration) {

    }

    @Override
    void invokeSubscriber(Subscription subscription, Object event) {
        // Outside debug mode, delivery is neither timed nor recorded.
        if (!Logger6.isDebug()) {
            super.invokeSubscriber(subscription, event);
            return;
        }

        long start = SystemClock.elapsedRealtime();
        super.invokeSubscriber(subscription, event);

        long end = SystemClock.elapsedRealtime();
        long time = end - start;
        // Deliveries that measure 0 ms are neither reported nor logged.
        if (time == 0L) {
            return;
        }

        // Deliveries over 100 ms also go to onSlowPost, then are logged like any other.
        if (time > 100L) {
            onSlowPost(subscription, event, time);
        }

        logPostTime(subscription, event, time);
    }

    /**
     * 记录事件耗时并写入 eventrecord provider
     */
    private void logPostTime(Subscription subscription, Object event, long duration) {
        String module = subscription.subscriber.getClass().getSimpleName();
        // eventName用于区分事件
        String eventName = event.getClass().getName().substring(event.getClass().getName().lastIndexOf(".") + 1);
        if (event instanceof StringHolder) {
            eventName += String.format("|process:%s", ((StringHolder) event).value);
        }
        String msg = String.format("#####>>>>>%s %s %s", module, eventName, duration);
        // 以后可能制作精简包，且EventMetroManager中已有异步实现，暂不支持sticky和别的threadmode
        if (subscription.subscriberMethod.sticky || subscription.subscriberMethod.threadMode != ThreadMode.POSTING) {
            throw new RuntimeException(String.format("考虑到以后可能做精简包，且EventMetroManager中已有异步实现，暂不支持sticky和别的threadmode\n@ %s", msg));
        }
        Logger6.log("EventMetro", msg);
        ContentValues initialValues = new ContentValues();
        initialValues.put("module", module + "模块");
        initialValues.put("event", eventName);
        initialValues.put("time", duration + "ms");
        String packageName = ModuleManager2.getInstance().getContext().getPackageName();
        // Provider insert failures are only logged and never reach the poster.
        try {
            ModuleManager2.getInstance().getContext().getContentResolver().
                    insert(Uri.parse("content://" + packageName + ".eventrecord"), initialValues);
        } catch (Exception e) {
            Logger6.log("EventMetro", e.getMessage());
        }
    }

    public static MetroBuilder builder() {
        return new MetroBuilder();
    }
}
