package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the films of a feed. Nothing reads its fields yet. */
@Keep
public class MoviesEntity implements Serializable {
}
