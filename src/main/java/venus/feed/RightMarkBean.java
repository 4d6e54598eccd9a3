package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the mark at a feed's right. Nothing reads its fields yet. */
@Keep
public class RightMarkBean implements Serializable {
}
