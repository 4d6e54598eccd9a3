package venus.vote;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a film vote's base data. Nothing reads its fields yet. */
@Keep
public class VoteMovieBaseEntity implements Serializable {
}
