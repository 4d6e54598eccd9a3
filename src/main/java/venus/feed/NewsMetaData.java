package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a feed's base data in the older feed model. Nothing reads its fields yet. */
@Keep
public class NewsMetaData implements Serializable {
}
