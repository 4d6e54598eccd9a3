package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a feed's sign-in floor (sticky) data. Nothing reads its fields yet. */
@Keep
public class StickyInfo implements Serializable {
}
