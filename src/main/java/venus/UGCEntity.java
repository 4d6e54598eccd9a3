/*
 * UGC settings made up of an enabled flag and cut and upload time ranges, in milliseconds to match
 * the defaults. The getters never fail on missing data: a null flag reads as false, and a missing
 * range or bound falls back to the default.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * UGC
 */
@Keep
public class UGCEntity implements Serializable {
    public Boolean enable;
    /**
     * getMin and getMax below read this range and not uploadTimeRange.
     */
    public TimeRange timerange;
    public TimeRange uploadTimeRange;

    /**
     * 默认裁剪时间区间
     */
    public static long DEFAULT_MIN = 5 * 1000; // 5s
    public static long DEFAULT_MAX = 90 * 1000; // 90s

    @Keep
    public static class TimeRange implements Serializable {
        public Long min; // 最小时间
        public Long max; // 最大时间

        /**
         * A null, zero or negative bound falls back to the default; for example, min = -1 returns
         * 5000 and max = null returns 90000.
         */
        public long getMin() {
            return min == null || min <= 0 ? DEFAULT_MIN : min;
        }

        public long getMax() {
            return max == null || max <= 0 ? DEFAULT_MAX : max;
        }
    }

    /**
     * With no timerange at all, the result is the default pair of 5000 and 90000.
     */
    public long getMin() {
        return timerange != null ? timerange.getMin() : DEFAULT_MIN;
    }

    public long getMax() {
        return timerange != null ? timerange.getMax() : DEFAULT_MAX;
    }

    public boolean isEnable() {
        return enable != null && enable;
    }

    /**
     * Prints the raw min and max rather than the defaulted values, so an unset bound shows as
     * null.
     */
    @Override
    public String toString() {
        if (timerange == null) {
            return "UGCEntity{" +
                    "enable=" + enable +
                    ", timerange=null" +
                    '}';
        } else {
            return "UGCEntity{" +
                    "enable=" + enable +
                    ", min=" + timerange.min +
                    ", max=" + timerange.max +
                    '}';
        }
    }
}
