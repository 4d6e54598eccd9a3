package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: an image of a feed's card. Nothing reads its fields yet. */
@Keep
public class ImageInfo implements Serializable {
}
