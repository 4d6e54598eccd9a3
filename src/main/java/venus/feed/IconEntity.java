package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: an icon shown on a feed. Nothing reads its fields yet. */
@Keep
public class IconEntity implements Serializable {
}
