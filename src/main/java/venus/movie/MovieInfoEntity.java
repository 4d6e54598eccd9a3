package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a film listed on a topic's page. Nothing reads its fields yet. */
@Keep
public class MovieInfoEntity implements Serializable {
}
