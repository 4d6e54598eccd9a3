package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: what swiping a feed away does. Nothing reads its fields yet. */
@Keep
public class ActionEntity implements Serializable {
}
