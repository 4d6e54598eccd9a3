package venus.vote;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the stars of a daily vote. Nothing reads its fields yet. */
@Keep
public class VoteMovieStarListEntity implements Serializable {
}
