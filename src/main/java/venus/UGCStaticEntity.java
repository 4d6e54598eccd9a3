/*
 * Static UGC configuration holding the cut time range; TimeRange's getters apply the defaults.
 */
package venus;

import android.support.annotation.Keep;

/**
 * UGC静态配置
 */
@Keep
public class UGCStaticEntity {
    public UGCEntity.TimeRange cutTimeRange;
}
