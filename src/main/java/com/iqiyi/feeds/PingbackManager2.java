/*
 * Routes each new pingback, and each startup or alarm trigger, through checks on the caller's
 * thread, then onto a scheduler task. That task runs the interceptors and saves the pingback if
 * there is no network; otherwise it loads due pingbacks from storage by trigger and sends them
 * through sendCallback. Static state (storage, context, alarm manager) stays at no-op or null
 * values until init replaces it once. After init, an empty load makes handleTrigger store the
 * pingback or move the alarm. Failed sends are kept for retry by saving them and pushing the alarm
 * forward.
 */
package com.iqiyi.feeds;

import static com.iqiyi.feeds.PingbackNetworkUtils.isNetworkConnected;
import static com.iqiyi.feeds.PingbackConfig.getPingbackLimit;
import static com.iqiyi.feeds.PingbackConfig.isCardPingbackEnabled;
import static com.iqiyi.feeds.PingbackLogger.errorMessage;
import static com.iqiyi.feeds.PingbackLogger.debug;
import static com.iqiyi.feeds.PingbackLogger.verbose;
import static com.iqiyi.feeds.StringUtils.isInvalid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.PbSendPolicy;
import org.velreren.android.pingback.PbTrigger;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.internal.db.ContentPingbackStorage;

/**
 * Pingback Send Manager.
 */
public final class PingbackManager2 {

    private static final String TAG = "PingbackManager.PingbackManagerTag";

    private static PingbackTicket ticket = PingbackTicketImpl.getInstance();
    /**
     * Starts as a no-op storage; init swaps in content-provider storage and hands the same
     * instance to PingbackExecutorFactory.
     */
    private static PingbackStorage dao = NoOpPingbackStorage.getInstance();
    private static CompositePingbackMonitor tracker = CompositePingbackMonitor.getInstance();
    /**
     * Set only by init; checkPingback reports use before init in debug builds but lets it
     * continue.
     */
    private static boolean initialized;
    /**
     * Null until init, so every use below checks for null first.
     */
    private static DelayAlarmManager alarmListener;

    /**
     * Double-checked locking; it relies on the volatile instance field declared below.
     */
    public static PingbackManager2 getInstance() {
        if (instance == null) {
            synchronized (PingbackManager2.class) {
                if (instance == null) {
                    instance = new PingbackManager2();
                }
            }
        }
        return instance;
    }

    private static volatile PingbackManager2 instance;

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private ArrayList<PingbackInterceptor> interceptors;

    /**
     * Delivers send results to onPingbacksSent or onPingbacksFailed.
     */
    private PingbackCallback sendCallback = new PingbackCallback() {
        @Override
        public void onSuccess(List<Pingback> pingbacks) {
            onPingbacksSent(pingbacks);
        }

        @Override
        public void onFailure(List<Pingback> pingbacks, Exception e) {
            onPingbacksFailed(pingbacks, e);
        }
    };

    private PingbackManager2() {
        interceptors = new ArrayList<>(5);
    }

    /**
     * Pingbacks wait in the pingback provider and the delay alarm wakes PingbackReceiver; those
     * kept from an earlier run that are due are sent at once.
     */
    public static synchronized void init(Context appContext) {
        // The method is static synchronized, so concurrent calls see the flag once; later calls
        // ignore their context argument.
        if (initialized) {
            return;
        }
        context = appContext.getApplicationContext();
        dao = new ContentPingbackStorage(context);
        PingbackExecutorFactory.setStorage(dao);
        alarmListener = new DelayAlarmManager(context);
        initialized = true;
        // CLIENT_START with a null pingback and target time 0 loads everything stored that is due
        // within one minute of now and sends it.
        getInstance().handlePingback(PbTrigger.CLIENT_START, null, 0);
    }

    private void onPingbacksSent(List<Pingback> pingbacks) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return;
        }

        // The alarm is recalculated from the whole list before the loop recycles each pingback.
        if (alarmListener != null) {
            alarmListener.updateAlarmFromPingbacks(pingbacks);
        }
        verbose(TAG,"===== ", pingbacks.size(), " pingbacks sent.");

        for (Pingback pb : pingbacks) {
            debug(TAG, "Pingback success ", pb);
            pb.recycle();
        }
       verbose(TAG,"============");
    }

    private void onPingbacksFailed(List<Pingback> retryPingbacks, Exception e) {
        if (retryPingbacks == null || retryPingbacks.isEmpty()) {
            return;
        }

        final List<Pingback> listToRetry = new ArrayList<>();
        long maxRetryDelay = 0;
        long maxTime = 0;
        // The cutoff is 604800000 ms (7 days) before now. Pingbacks with a positive createAt older
        // than that are dropped; a createAt of 0 or less is never dropped by age.
        long expiredTime = System.currentTimeMillis() - 86400000L * 7; // 7 Days

        for (Pingback pingback : retryPingbacks) {
            long createAt = pingback.getCreateAt();
            if (createAt > 0 && createAt < expiredTime) {
                verbose(TAG,"This Pingback is old enough, dropping.", retryPingbacks);
                continue;
            }

            // maxTime takes the latest target time of every non-expired pingback, including those
            // dropped just below.
            if (pingback.getSendTargetTimeMillis() > maxTime) {
                maxTime = pingback.getSendTargetTimeMillis();
            }

            // A pingback is kept only if it is retryable and handleRetry returns true.
            // updateSendTargetTime returns the delay, and the largest delay is tracked.
            if (pingback.isRetryPingback() && pingback.handleRetry()) {
                verbose(TAG,"Scheduling retry No.", pingback.getRetryCount(), " ",  pingback);

                listToRetry.add(pingback);
                final long delay = pingback.updateSendTargetTime();
                maxRetryDelay = Math.max(delay, maxRetryDelay);
            } else {
                debug(TAG,"Drop pingback " + (pingback.isRetryPingback() ? "after retry ":"due to request failure. ") , pingback, ", ", e != null ? e.getMessage() : "");
            }
        }

        // The alarm is first moved to the latest target time, then given the largest retry delay.
        if (alarmListener != null ) {
            if (maxTime > 0) {
                alarmListener.updateAlarm(maxTime);
            }
            if (maxRetryDelay > 0) {
                alarmListener.addTargetTime(maxRetryDelay);
            }
        }

        // Retries are only saved here, not resent; later triggers load them from storage.
        if (!listToRetry.isEmpty()) {
            PingbackExecutorUtil.saveToDatabase(listToRetry, dao);// Save to storage
        }
    }

    private void handlePingback(final PbTrigger trigger, final Pingback newPingback, final long targetTime) {
        // Checks run on the caller's thread, so a debug-mode exception reaches the caller; the
        // rest runs later on the scheduler.
        if (!checkPingback(trigger, newPingback)) {
            return;
        }

        PingbackExecutorUtil.runOnScheduler(new PingbackTask(newPingback) {
            @Override
            public void run() {
                // The tracker is notified before the interceptors run, so intercepted pingbacks
                // are still reported as triggered.
                tracker.onPingbackTriggered(newPingback, trigger);

                debug(TAG, "handlePingbacks from: ", trigger, " Pingback: ", newPingback, " targetTime: ", targetTime);

                if (newPingback != null) {
                    // A false result from any interceptor means the pingback is neither stored nor
                    // sent.
                    if (!runInterceptors(newPingback)) {
                        return;
                    }

                    newPingback.resetId();
                }

                // When context is null, the network check is skipped and the send path is taken.
                // When offline, only a new pingback is saved; a bare trigger does nothing.
                if (context != null && !isNetworkConnected(context)) {
                    if (newPingback != null) {
                        verbose(TAG, "No network, save ", newPingback);
                        dao.save(newPingback);
                        newPingback.recycle();
                    }
                } else {
                    List<Pingback> pingbacks = queryPingbacks(trigger, newPingback, targetTime);
                    if (PingbackLogger.isDebugEnabled()) {
                        verbose(TAG,"Pingbacks ready to send: ", pingbacks.size(), " ", pingbacks);
                    } else {
                        debug(TAG,"Pingbacks ready to send: ", pingbacks.size(), " Pingbacks.");
                    }
                    if (!pingbacks.isEmpty()) {
                        PingbackExecutorUtil.sendPingbacks(pingbacks, sendCallback);
                    } else {
                        // Nothing was loaded to send, so handleTrigger decides whether to store
                        // the new pingback or reset the alarm.
                        handleTrigger(trigger, newPingback, targetTime);
                    }
                }
            }
        });
    }

    private boolean checkPingback(PbTrigger trigger, Pingback pingback) {
        // Release builds proceed silently before init. Debug builds log an error plus a
        // RuntimeException carrying the pingback text.
        if (!initialized && PingbackLogger.isDebugEnabled()) {// Only in debug env.
            errorMessage(TAG,"Do pingback before initialized.");
            debug(TAG,new RuntimeException(String.valueOf(pingback)));
        }

        // A null pingback is rejected only for ADD: it throws in debug and returns false
        // otherwise. Other triggers legitimately pass null.
        if (trigger == PbTrigger.ADD && pingback == null) {
            debug(TAG,"Added a null Pingback!");
            if (PingbackLogger.isDebugEnabled()) {
                throw new PingbackRuntimeException("Added a null pingback!");
            }
            return false;
        }

        // This reads the card switch, which defaults to on. A rejected pingback is recycled before
        // returning.
        if (!isCardPingbackEnabled(context)) {
            debug(TAG,"Pingback Switch is OFF.");
            if (pingback != null) {
                pingback.recycle();
            }
            return false;
        }

        // A pingback with an invalid url is recycled first, then it throws in debug or is rejected
        // in release.
        if (pingback != null && isInvalid(pingback.getUrl())) {
            debug(TAG,"Pingback with empty url: ", pingback);
            pingback.recycle();
            if (PingbackLogger.isDebugEnabled()) {
                throw new IllegalArgumentException("PM_empty_url_pingback");
            }
            return false;
        }

        return true;
    }

    /**
     * Stored pingbacks are deleted from storage before they are sent. If deleteAll removes fewer
     * rows than there are stored pingbacks, all of them are removed from the list. For example, 5
     * with ids and a count of 4 drops all 5, so only id-less entries are sent. The list passed in
     * is modified and returned.
     */
    private List<Pingback> filterValidIds(List<Pingback> pingbacks) {
        List<Pingback> idPingbacks = new ArrayList<>();
        // Pingbacks that already have a stored ID are deleted from storage
        for (Pingback p : pingbacks) {
            if (p.hasValidId()) {
                idPingbacks.add(p);
            }
        }
        if (!idPingbacks.isEmpty()) {
            int count = dao.deleteAll(idPingbacks);
            // Not all of them could be deleted, so they are not sent now
            if (count != idPingbacks.size()) {
                pingbacks.removeAll(idPingbacks);
            }
        }
        return pingbacks;
    }

    @NonNull
    private List<Pingback> queryPingbacks(PbTrigger trigger, Pingback pingback, long targetTime) {
        List<Pingback> result;
        result = queryByTrigger(trigger, pingback, targetTime);
        return result;
    }

    private boolean runInterceptors(@NonNull Pingback pingback) {
        // Interceptors run in registration order and stop at the first false.
        if (interceptors.isEmpty()) {
            return true;
        }

        final int count = interceptors.size();
        for (int i = 0; i < count; i++) {
            PingbackInterceptor interceptor = interceptors.get(i);
            if (!interceptor.intercept(pingback)) {
                debug(TAG,"Interceptor returned false!");
                return false;
            }
        }
        return true;
    }

    private void handleTrigger(final PbTrigger trigger, final Pingback newPingback, final long targetTime) {
        // Reached only when queryByTrigger found nothing to send.
        switch (trigger) {
            case ADD:
            case RETRY:
                if (newPingback != null) {
                    PbSendPolicy sendPolicy = newPingback.getSendPolicy(); /* Save this Pingback for further process. */
                    // A DELAY pingback gets its target time advanced before saving, so the stored
                    // row and the alarm use the new time.
                    if (sendPolicy == PbSendPolicy.DELAY) {
                        newPingback.updateSendTargetTime();
                    }

                    long id = dao.save(newPingback);
                    // A positive id means the save succeeded.
                    if (id > 0) {
                        verbose(TAG,"persist pingback from add id: ", String.valueOf(id));
                    }
                    if (id > 0) {
                        // DELAY hands its target time to the alarm and ACCUMULATE just waits in
                        // storage; both are then recycled. Any other policy leaves the switch at
                        // the break without recycling.
                        if (sendPolicy == PbSendPolicy.DELAY) {
                            if (alarmListener != null) {
                                alarmListener.addTargetTime(newPingback.getSendTargetTimeMillis());
                            }
                        } else if (sendPolicy == PbSendPolicy.ACCUMULATE) {
                            // ignore
                        } else {
                            break;
                        }
                        newPingback.recycle();
                    } else {
                        // persist failed
                        // treat as immediate
                        newPingback.setDelayTimeMillis(0);
                        // The save failed, so the delay is cleared and the pingback is sent on its
                        // own at once.
                        PingbackExecutorUtil.sendPingbacks(Collections.singletonList(newPingback), sendCallback);
                    }
                }
                break;
            // No stored pingback was due at the scheduled time, so the alarm is recomputed from
            // that time.
            case DELAY_TIME_UP:
                verbose(TAG,"DELAY_TIME_UP query nothing by time: ", targetTime, " and resetAlarm");
                if (alarmListener != null) {
                    alarmListener.updateAlarm(targetTime);
                }
                break;
            case CLIENT_START:
                verbose(TAG,"CLIENT_START query nothing by time:", targetTime);
                break;

        }


    }

    /**
     * Load Pingbacks according to the trigger.
     */
    @NonNull
    private List<Pingback> queryByTrigger(PbTrigger trigger, Pingback pingback, long targetTime) {
        List<Pingback> pingbacks = null;
        // RETRY has no case here, so it yields an empty list and goes straight to handleTrigger.
        switch (trigger) {
            case ADD:
                if (pingback != null && !TextUtils.isEmpty(pingback.getUrl())) {
                    PbSendPolicy sendPolicy = pingback.getSendPolicy();
                    // The policy's ordinal serves as the storage type key for counting and
                    // loading.
                    int sendType = sendPolicy.ordinal();
                    boolean cached = true; // 是否需要将待发送的放入队列
                    // The limit defaults to 20 when the preference is missing or not positive.
                    int limit = getPingbackLimit(context); // 发送数量上限
                    switch (sendPolicy) {
                        case ACCUMULATE:
                            int count = dao.countByType(sendType);
                            // The new pingback counts toward the limit. With limit 20 and 19
                            // stored, 19 + 1 >= 20 loads up to 20 stored ACCUMULATE rows, plus the
                            // new one. With 18 stored, nothing loads and handleTrigger stores it.
                            if (count + 1/* 1 for the new ADD pingback */ >= limit) { // 存储了足够多的了，发送这些
                                // 一定要包含这个 add pingback； 只发送这类的 pingback
                                pingbacks = dao.loadByRange(sendType, limit);
                            } else { // 不够数量，不发送
                                cached = false;
                            }
                            break;
                        case DELAY:
                            count = dao.countByType(sendType);
                            // Once the threshold is reached, everything stored with a target time
                            // before now plus this pingback's delay is loaded, whatever its
                            // policy.
                            if (count + 1 /* 1 for the new ADD pingback */ >= limit) { // 存储了足够多的了，发送这些
                                // 一定要包含这个 add pingback
                                long timeToFind = pingback.getDelayTimeMillis() + System.currentTimeMillis();
                                pingbacks = dao.loadBefore(timeToFind);
                            } else { // 不够数量，不发送
                                cached = false;
                            }
                            break;
                        case IMMEDIATELY:
                            long now = System.currentTimeMillis();
                            // IMMEDIATELY always sends: it loads up to the limit of stored
                            // immediate rows due by now, then appends the new one.
                            pingbacks = dao.loadByRangeBefore(sendType, limit, now);
                            break;
                        default:
                            cached = false;
                            break;
                    }
                    // The new pingback is appended after loading, so it is always sent with the
                    // batch.
                    if (cached) {
                        if (pingbacks == null) {
                            pingbacks = new LinkedList<>();
                        }
                        pingbacks.add(pingback);
                    }

                } else {
                    debug(TAG,"Pingback with empty url: ", pingback);
                }

                break;
            case CLIENT_START:
            case DELAY_TIME_UP:
                // 查询任何在当前时间相差一分钟以内的所有 Pingback
                {
                    // The window is one minute past targetTime, or past now if targetTime is 0 or
                    // less. For example, targetTime 1000000 loads rows before 1060000.
                    long currentTimeMillis = targetTime <= 0 ? System.currentTimeMillis() : targetTime;
                    long delta = 60000L; // 一分钟
                    long maxTime = currentTimeMillis + delta;
                    pingbacks = dao.loadBefore(maxTime);
                }
                break;
        }

        // Every loaded list passes through filterValidIds; a null result becomes an immutable
        // empty list.
        if (pingbacks != null) {
            return filterValidIds(pingbacks);
        }

        return Collections.emptyList();
    }


    public void handleScheduled(long targetTime) {
        // A target time of 0 or less means now.
        final long time = targetTime <= 0 ? System.currentTimeMillis() : targetTime;

        PingbackExecutorUtil.runOnScheduler(new Runnable() {
            @Override
            public void run() {
                // DELAY_TIME_UP runs only while stored DELAY-type rows exist, and handlePingback
                // posts a further scheduler task. Otherwise the alarm is just reset.
                if (dao != null && dao.countByType(PbSendPolicy.DELAY.ordinal()) > 0) {
                    // 比需要发送的时间更大的区间查询
                    handlePingback(PbTrigger.DELAY_TIME_UP, null, time);
                    verbose(TAG,"handlePingbackScheduled, has task, from ",time);
                } else {
                    if (alarmListener != null) {
                        alarmListener.updateAlarm(time);
                    }
                    verbose(TAG,"reset alarm handlePingbackScheduled, not fit duration from ", time);
                }
            }
        });
    }

    public void addPingback(Pingback pingback) {
        // The tracker sees every added pingback before any check, including ones later rejected.
        tracker.onPingback(pingback);
        handlePingback(PbTrigger.ADD, pingback, 0);
    }

}
