/*
 * Counts IPv6 connection successes and failures per host name in a concurrent map. A host is
 * judged available while its fail rate stays at or below a threshold. Records are created on a
 * host's first IPv6 result and are never removed.
 */
package com.iqiyi.feeds;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Ipv6HostStats {

    static class HostRecord {
        String host = null;
        public HostRecord(String host) {
            this.host = host;
        }
        public AtomicLong successCount = new AtomicLong(0);
        public AtomicLong failCount = new AtomicLong(0);

        public void recordSuccess() {
            successCount.incrementAndGet();
        }

        public void recordFailure() {
            failCount.incrementAndGet();
        }

        /**
         * Example: 1 success and 2 failures give 3 requests and a rate of about 0.667, which is
         * above a 0.5 threshold. Two failures alone stay at 0.0, because fewer than 3 requests are
         * ignored.
         */
        public float getFailRate() {
            long count = getRequestCount();
            if (count == 0) {
                return 0.0f;
            }

            // 至少请求3次才过滤
            if(count < 3) {
                return 0.0f;
            }

            float fail = (float) failCount.get();
            float sum = (float) count;
            float fr = fail / sum;
            Ipv6Log.log("IPv6ConnectionStatistics","Host: " + host + ", fail rate = " + fr + ", fail time = " + failCount.get());
            return fr;
        }

        public long getRequestCount() {
            long sucCount = successCount.get();
            long fCount = failCount.get();
            Ipv6Log.log("IPv6ConnectionStatistics","Host: " + host + ", request sum = " + (sucCount +fCount) );
            return (sucCount + fCount);
        }
    }

    private ConcurrentHashMap<String, HostRecord> hostStats = new ConcurrentHashMap<String, HostRecord>();
    /**
     * Stays 0 when the constructor gets a value outside 0 to 1. Any failure among 3 or more
     * requests then marks the host unavailable.
     */
    private double failRateThreshold = 0;

    public Ipv6HostStats(double failRate) {
        if(failRate >= 0 && failRate <= 1) {
            failRateThreshold = failRate;
        }
    }

    /**
     * Uses putIfAbsent so that two threads recording the first result for a host share one record
     * and neither count is lost.
     */
    public void recordResult(InetSocketAddress address, boolean success) {
        if(!Ipv6Utils.isIpv6Address(address)) {
            return;
        }
        String host = address.getHostName();
        HostRecord record = hostStats.get(host);
        if(record == null) {
            record = new HostRecord(host);
            HostRecord prev = hostStats.putIfAbsent(host, record);
            if(prev != null) {
                record = prev;
            }
        }

        if(success) {
            record.recordSuccess();
        } else {
            record.recordFailure();
        }
    }

    public boolean isHostAvailable(String host) {
        HostRecord record = hostStats.get(host);
        if(record == null) {
            return true;
        } else {
            return (record.getFailRate() <= failRateThreshold);
        }
    }
}
