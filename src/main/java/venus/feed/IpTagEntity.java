package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: an IP tag of a feed. Nothing reads its fields yet. */
@Keep
public class IpTagEntity implements Serializable {
}
