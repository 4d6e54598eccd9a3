/*
 * Detects bursts of pingbacks that are not ACCUMULATE by stamping each one when it arrives and
 * comparing those stamps when it is triggered. onPingback records the add time, and
 * onPingbackTriggered measures the gap from the previous triggered pingback's stamp, counting
 * consecutive gaps of 200 ms or less and logging each pingback that closes such a gap. A run is
 * judged only when a longer gap arrives: 15 or more pingbacks are reported as an error, 10 or more
 * are logged in debug mode, and then the burst state resets. The fields carry state from call to
 * call, and only burstLogs is guarded by a lock.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.velreren.android.pingback.PbSendPolicy;
import org.velreren.android.pingback.PbTrigger;
import org.velreren.android.pingback.Pingback;

/**
 * 评估批量发送Pingback的频率：如果在短时间内批量发送Pingback，计算其平均发送间隔；
 * 当QPS过高时上报错误。
 */
class PingbackFrequencyMonitor extends BasePingbackMonitor {

    private long lastAddTimestamp = -1;
    private long burstStartTimestamp = -1;
    private int burstCount = 0;
    private final List<String> burstLogs = new LinkedList<>();

    /**
     * count must be at least 2 for the average below; both callers pass burstCount + 1 of at least
     * 10.
     */
    private void reportFrequency(long duration, int count, boolean error) {
        if (!PingbackLogger.isDebugEnabled() && !error) {
            // 非调试模式下只允许上报错误
            return;
        }
        boolean skip = false;
        if (!PingbackLogger.isDebugEnabled()) {
            // 非调试模式只随机采样万分之一的数据
            int random = new Random().nextInt(100000);
            // Only values 1 through 10 pass, which is 10 of the 100000 possible results, about one
            // call in ten thousand.
            if (random <= 0 || random > 10) {
                skip = true;
            }
        }
        if (skip) {
            return;
        }
        // Divides by the number of gaps, not pingbacks: 15 pingbacks spanning 1400 ms give 1400 /
        // 14 = 100 ms.
        long average = duration / (count - 1);
        StringBuilder sb = new StringBuilder()
                .append(count).append(" Pingbacks ")
                .append(duration).append(" ms, average ").append(average).append(" ms.");
        if (!burstLogs.isEmpty()) {
            sb.append('\n');
            // 附加这段时间内每条Pingback的详细信息
            synchronized (burstLogs) {
                for (String log : burstLogs) {
                    sb.append(log).append('\n');
                }
            }
        }
        PingbackLogger.verbose(getName(), sb.toString());
        if (error) {
            // Only error runs go to the dispatcher; the last argument is passed through as its
            // interval.
            PingbackLogDispatcher.report("PM_frequency_too_high",
                    sb.toString(), 100);
        }
    }

    @Override
    public void onPingback(@Nullable Pingback pingback) {
        if (pingback == null) {
            return;
        }
        // ACCUMULATE pingbacks get no stamp, so the trigger side ignores them as well.
        if (pingback.getSendPolicy() == PbSendPolicy.ACCUMULATE) {
            return;
        }
        pingback.setAddTimestamp(System.currentTimeMillis());
    }

    @Override
    public void onPingbackTriggered(@Nullable Pingback pingback, PbTrigger trigger) {
        if (pingback == null) {
            return;
        }
        if (pingback.getSendPolicy() == PbSendPolicy.ACCUMULATE) {
            return;
        }
        long timestamp = pingback.getAddTimestamp();
        // A pingback that never got a stamp is skipped and does not move lastAddTimestamp.
        if (timestamp <= 0) {
            return;
        }
        // The first stamped pingback has nothing to compare with and only sets lastAddTimestamp.
        if (lastAddTimestamp > 0) {
            long interval = timestamp - lastAddTimestamp;
            if (interval <= 200) {
                if (burstCount == 0) {
                    // The run begins at the previous pingback, so its stamp marks the start even
                    // though it has no log entry.
                    burstStartTimestamp = lastAddTimestamp;
                }
                Map<String, String> params = pingback.getParams();
                String logString = pingback.getUrl() + "; [params]: " + params.toString();
                synchronized (burstLogs) {
                    burstLogs.add(logString);
                }
                ++burstCount;
            } else {
                // 两条Pingback间隔超过200ms，检查此前连续发送的Pingback数量是否超过阈值
                if (burstCount + 1 >= 15) {
                    reportFrequency(lastAddTimestamp - burstStartTimestamp, burstCount + 1, true);
                } else if (PingbackLogger.isDebugEnabled()
                        && burstCount + 1 >= 10) {
                    reportFrequency(lastAddTimestamp - burstStartTimestamp, burstCount + 1, false);
                }
                burstStartTimestamp = -1;
                burstCount = 0;
                burstLogs.clear();
            }
        }
        // Gaps are measured between add times, not trigger times.
        lastAddTimestamp = pingback.getAddTimestamp();
    }

    @Override
    public String getName() {
        return "PingbackFrequencyMonitor";
    }
}
