/*
 * Supplies UGC settings with fallbacks. TimeRange getters replace a missing or non-positive bound
 * with the class-wide default. The outer getMin and getMax read only timerange and fall back to
 * the defaults when it is null; uploadTimeRange is never consulted.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UGCEntity implements Serializable {
    /**
     * These are non-final statics, so reassigning either one changes the fallback used by every
     * getter.
     */
    public static long DEFAULT_MIN = 33 * 100;//3.3s
    public static long DEFAULT_MAX = 15 * 1000;//15s


    public Boolean enable;
    public TimeRange timerange;
    public TimeRange uploadTimeRange;

    public long getMax() {
        if (timerange != null) {
            return timerange.getMax();
        } else {
            return DEFAULT_MAX;
        }
    }

    public long getMin() {
        if (timerange != null) {
            return timerange.getMin();
        } else {
            return DEFAULT_MIN;
        }
    }

    public boolean isEnable() {
        // A null enable counts as disabled, so input without the key yields false instead of an
        // unboxing exception.
        return enable != null && enable;
    }

    @Keep
    public static class TimeRange implements Serializable {
        public Long min;
        public Long max;

        public long getMax() {
            // For example, max null, 0 or -5 gives DEFAULT_MAX (15000), while max 8000 gives 8000.
            return max != null && max > 0 ? max : DEFAULT_MAX;
        }

        public long getMin() {
            return min != null && min > 0 ? min : DEFAULT_MIN;
        }
    }

    @Override
    public String toString() {
        // This branch is required, because the later branch dereferences timerange.min and would
        // throw on a null range.
        if (timerange == null) {
            return "UGCEntity{" +
                    "enable=" + enable +
                    ", timerange=null}";
        }
        return "UGCEntity{" +
                "enable=" + enable +
                ", min=" + timerange.min +
                ", max=" + timerange.max +
                '}';
    }
}
