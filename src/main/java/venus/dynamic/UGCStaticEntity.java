/*
 * Holds one cut time range. It reuses UGCEntity.TimeRange, so its getters apply the same defaults.
 */
package venus.dynamic;

import android.support.annotation.Keep;

@Keep
public class UGCStaticEntity {
    public UGCEntity.TimeRange cutTimeRange;
}
