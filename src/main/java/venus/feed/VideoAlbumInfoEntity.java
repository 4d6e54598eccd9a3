package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the album a video belongs to. Nothing reads its fields yet. */
@Keep
public class VideoAlbumInfoEntity implements Serializable {
}
