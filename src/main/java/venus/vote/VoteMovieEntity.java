package venus.vote;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a film vote of a feed. Nothing reads its fields yet. */
@Keep
public class VoteMovieEntity implements Serializable {
}
