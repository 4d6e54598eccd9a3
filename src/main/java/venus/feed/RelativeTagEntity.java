package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a tag related to a feed (shown with it, or marked in its text). Nothing reads its fields yet. */
@Keep
public class RelativeTagEntity implements Serializable {
}
