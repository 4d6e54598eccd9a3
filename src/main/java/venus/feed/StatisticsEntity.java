package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the counts of a feed's original. Nothing reads its fields yet. */
@Keep
public class StatisticsEntity implements Serializable {
}
