/*
 * Measures how long each URL takes from startTracking to a successful endTracking and keeps a
 * running average for size buckets 512, 768 and 256. Both calls key the shared start-time map by
 * the URL's MD5 hex and touch it only under the map's lock.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

final public class ImageLoadTracker {

    private static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(string.getBytes("UTF-8"));
            return bytesToHex(md5.digest());
        } catch (Exception e) {
            //ignore
        }
        // If hashing throws, the raw URL becomes the key, so start and end still match each other.
        return string;
    }

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static String bytesToHex(byte[] data) {
        StringBuilder r = new StringBuilder();
        for (byte b : data) {
            // Masking turns a signed byte into 0..255 so both table indexes are valid; byte -81
            // becomes 175 and yields "af".
            int i = ((int) b) & 0xFF;
            r.append(hexDigits[i >> 4]);
            r.append(hexDigits[i & 0x0F]);
        }
        return r.toString();
    }

    private boolean debugMode = false;
    private final Map<String, Long> startTimes = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Checked after each put: when the map reaches 1000 entries the oldest start time is
            // dropped, so abandoned loads cannot grow it past 999.
            return size() >= 1000;
        }
    };

    private volatile float avgTime512Ms = 0;
    private volatile float avgTime768Ms = 0;
    private volatile float avgTime256Ms = 0;
    private volatile int count512 = 0;
    private volatile int count768 = 0;
    private volatile int count256 = 0;

    public ImageLoadTracker() {

    }

    public void startTracking(String url, int bucket) {
        String key = md5(url);
        synchronized (startTimes) {
            // A second start for the same URL keeps the first recorded time.
            if (!startTimes.containsKey(key)) {
                startTimes.put(key, SystemClock.elapsedRealtime());
            }
        }
    }

    public void endTracking(String url, boolean isSuccess, int bucket) {
        String key = md5(url);
        synchronized (startTimes) {
            Long startTime = startTimes.get(key);
            if (startTime != null) {
                startTimes.remove(key);
            }

            // A failed load, or one whose start was evicted or never recorded, only loses its
            // entry and adds nothing to any average.
            if (!isSuccess || startTime == null) return;
            long duration = SystemClock.elapsedRealtime() - startTime;
            // Bucket values other than these three update nothing.
            if (bucket == 512) {
                ++count512;
                // Incremental mean: with average 100 after one load and a second load of 200 ms,
                // 100*1/2 + 200/2 gives 150.
                avgTime512Ms = avgTime512Ms * (count512 - 1) / count512 + duration * 1.0f / count512;
                if (debugMode && count512 % 50 == 0) {
                    Log.e("ImageLoaderTracker", "" + avgTime512Ms);
                }
            } else if (bucket == 768) {
                ++count768;
                avgTime768Ms = avgTime768Ms * (count768 - 1) / count768 + duration * 1.0f / count768;
            } else if (bucket == 256) {
                ++count256;
                avgTime256Ms = avgTime256Ms * (count256 - 1) / count256 + duration * 1.0f / count256;
            }
        }
    }
}
