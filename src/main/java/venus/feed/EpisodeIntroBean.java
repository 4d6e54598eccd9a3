package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: an episode's synopsis. Nothing reads its fields yet. */
@Keep
public class EpisodeIntroBean implements Serializable {
}
