package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: why a feed is recommended. Nothing reads its fields yet. */
@Keep
public class RecommendReasonEntity implements Serializable {
}
