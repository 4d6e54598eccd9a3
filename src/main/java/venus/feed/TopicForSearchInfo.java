package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a topic as search shows it. Nothing reads its fields yet. */
@Keep
public class TopicForSearchInfo implements Serializable {
}
