/*
 * Keeps one pending RTC alarm that broadcasts a delay-time-up intent to PingbackReceiver, set from
 * a list of target times for delayed pingbacks. addTargetTime merges a new time into the list,
 * grouping times that lie within 5 seconds of an entry. It reschedules only when the head of the
 * list changes. updateAlarm drops entries at or before a cutoff and sets the alarm for the first
 * later entry. All list access is synchronized on the instance, and every reschedule cancels the
 * old alarm before setting the new one.
 */
package com.iqiyi.feeds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.PbSendPolicy;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackReceiver;

public class DelayAlarmManager {

    private Context context;
    private AlarmManager alarmManager;

    //用于存储延迟发送pingback的时间点
    //1，检查新设置的delayTime是否与现有时间点过近(5s)；
    //2，从列首开始寻找第一个未逾期的时间点来设置定时，逾期的时间点被移除
    private LinkedList<Long> targetTimes;

    public DelayAlarmManager(@NonNull Context context) {
        // Only the application context is stored, so the manager does not keep the caller's
        // context alive.
        this.context = context.getApplicationContext();
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.targetTimes = new LinkedList<>();
    }

    /**
     * Worked example, with times in ms and the list [100000]. Adding 103000 falls in [95000,
     * 105000] and is later than the head, so it replaces the head and the alarm moves to 103000.
     * Adding 98000 is in range but earlier, so nothing changes. Adding 90000 is more than 5 s
     * early, so it becomes the new head and the alarm is set to it. Adding 120000 is appended and
     * leaves the alarm alone.
     */
    public void addTargetTime(long targetTime) {
        synchronized (this) {
            //注意，要常比较的是mTargetTimeList.getFirst()，这是下一个执行点
            //a,空
            //b,5s组  [t-5s, t+5s]
            //c,其他组
            boolean isTargetTimeLaterFromFirst = false;

            // With an empty list, the new time becomes the head and the alarm is set for it.
            if (targetTimes.isEmpty()) {
                targetTimes.addFirst(targetTime);
                isTargetTimeLaterFromFirst = true;
            } else {
                long keepDelta = 5 * 1000L;

                long timeFrom = targetTimes.getFirst() - keepDelta;
                long timeTo = targetTimes.getFirst() + keepDelta;

                // 1,在首元素[t-5s,t+5s]区间内
                if (targetTime >= timeFrom && targetTime <= timeTo) {
                    // A later time within the window replaces the head, so a cluster of close
                    // times fires once, at its latest member.
                    if (targetTime > targetTimes.getFirst()) {
                        targetTimes.removeFirst();
                        targetTimes.addFirst(targetTime);
                        isTargetTimeLaterFromFirst = true;
                    } else {
                        // t 比首元素还早，或者合理，无需执行下一步
                        isTargetTimeLaterFromFirst = false;
                    }
                } else if (targetTime < timeFrom) {
                    // 比首元素早5s以上，作为新的首元素
                    targetTimes.addFirst(targetTime);
                    isTargetTimeLaterFromFirst = true;
                } else {
                    // 2,插入到尾元素或是只有一个元素
                    if (targetTimes.size() == 1) {
                        targetTimes.addLast(targetTime);
                    } else {
                        //比尾元素早5s以上，则加入队列并排序，等着
                        if (targetTime < (targetTimes.getLast() - keepDelta)) {
                            targetTimes.addLast(targetTime);
                            Collections.sort(targetTimes);
                        } else if (targetTime > targetTimes.getLast()) {
                            // 比最晚执行时间那时到不止5s时，重排序
                            if (targetTime > targetTimes.getLast() + keepDelta) {
                                targetTimes.addLast(targetTime);
                                Collections.sort(targetTimes);
                            } else {
                                targetTimes.removeLast();
                                targetTimes.addLast(targetTime);
                            }
                        }

                        isTargetTimeLaterFromFirst = false;
                    }

                }
            }

            // A target time of zero or less can enter the list but never sets an alarm here.
            if (isTargetTimeLaterFromFirst && targetTime > 0) {
                PingbackLogger.verbose("PingbackManager.DelayManager", "A new targetTime is added, updating alarm");
                cancelAlarms(context, alarmManager);
                setAlarm(context, alarmManager, targetTime);
            } else {
                PingbackLogger.verbose("PingbackManager.DelayManager",
                        "New targetTime is later than current alarm, no need to update");
            }

            if (PingbackLogger.isDebugEnabled()) {
                PingbackLogger.verbose("PingbackManager.DelayManager",
                        "[AFTER ADD] Current mTargetTimeList: ", String.valueOf(targetTimes));
            }
        }
    }

    /**
     * Takes the largest send target time among DELAY pingbacks, e.g. 5000 and 9000 give 9000, and
     * passes it to updateAlarm, so every list entry up to that time is discarded. If no pingback
     * qualifies, the maximum stays 0 and nothing changes.
     */
    public void updateAlarmFromPingbacks(@NonNull List<Pingback> pingbacks) {
        long maxTargetTime = 0;
        for (Pingback pingback : pingbacks) {
            if (pingback.getSendPolicy() == PbSendPolicy.DELAY &&
                    pingback.getSendTargetTimeMillis() > maxTargetTime) {
                maxTargetTime = pingback.getSendTargetTimeMillis();
            }
        }
        if (maxTargetTime > 0) {
            PingbackLogger.verbose("PingbackManager.DelayManager",
                    "Update alarm to match the max targetTime: ", maxTargetTime);
            updateAlarm(maxTargetTime);
        }
    }

    // 取出比所给时间晚的时间点来，用于alarm
    public void updateAlarm(long newestFireTime) {
        synchronized (this) {
            cancelAlarms(context, alarmManager);

            if (!targetTimes.isEmpty()) {
                long nowTime = System.currentTimeMillis();

                // Raising the cutoff to the current time means past-due entries are removed
                // instead of being set.
                if (newestFireTime < nowTime) {
                    newestFireTime = nowTime;
                }

                Iterator<Long> timeIterator = targetTimes.iterator();
                while (timeIterator.hasNext()) {
                    long time = timeIterator.next();

                    if (time > newestFireTime) {
                        setAlarm(context, alarmManager, time);
                        break;
                    } else {
                        timeIterator.remove();
                    }
                }

                if (PingbackLogger.isDebugEnabled()) {
                    PingbackLogger.verbose("PingbackManager.DelayManager",
                            "[AFTER STRIPE] Current mTargetTimeList: ", String.valueOf(targetTimes));
                }
            }
        }
    }

    /**
     * RTC alarms use wall-clock time and do not wake a sleeping device. In debug mode a failure is
     * rethrown after logging; otherwise it is only logged.
     */
    private static void setAlarm(@NonNull Context context, @NonNull AlarmManager alarmManager,
            long targetTime) {

        try {
            PingbackLogger.verbose("PingbackManager.DelayManager",
                    "Starting new alarm: ", targetTime, "(", (targetTime - System.currentTimeMillis()), ")");

            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing intent, so the
            // receiver sees this target time.
            alarmManager.set(AlarmManager.RTC, targetTime,
                    createPendingIntent(context, targetTime, false));
        } catch (Exception exception) {
            PingbackLogger.error("PingbackManager.DelayManager", exception);
            if (PingbackLogger.isDebugEnabled()) {
                throw exception;
            }
        }
    }

    /**
     * FLAG_NO_CREATE returns null when no matching intent exists, and then nothing is cancelled.
     * Otherwise both the alarm and the PendingIntent are cancelled, so the next lookup finds
     * nothing.
     */
    private static void cancelAlarms(@NonNull Context context, @NonNull AlarmManager alarmManager) {

        try {
            PendingIntent pendingIntent = createPendingIntent(context, -1L, true);

            if (pendingIntent != null) {
                PingbackLogger.verbose("PingbackManager.DelayManager",
                        "Canceling existing alarms...");
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
        } catch (Exception exception) {
            PingbackLogger.error("PingbackManager.DelayManager", exception);
            if (PingbackLogger.isDebugEnabled()) {
                throw exception;
            }
        }
    }

    /**
     * Extras are not part of PendingIntent matching, so the -1 passed by cancelAlarms still finds
     * the intent created with a real target time. Request code 0 and a fixed action make every
     * call refer to the same intent.
     */
    private static PendingIntent createPendingIntent(@NonNull Context context, long targetTime,
            boolean noCreate) {

        Intent intent = new Intent(context, PingbackReceiver.class);
        intent.setAction("org.velreren.android.pingback.action.DELAY_TIME_UP");
        intent.putExtra("pingback_target_time", targetTime);

        int flag;
        if (noCreate) {
            flag = PendingIntent.FLAG_NO_CREATE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getBroadcast(context, 0,
                intent, flag);
    }

}
