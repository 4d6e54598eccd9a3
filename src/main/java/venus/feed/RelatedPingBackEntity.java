package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the pingback values of a feed's related feeds. Nothing reads its fields yet. */
@Keep
public class RelatedPingBackEntity implements Serializable {
}
