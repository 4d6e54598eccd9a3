package venus.vote;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a feed's vote. Nothing reads its fields yet. */
@Keep
public class VoteDetail implements Serializable {
}
