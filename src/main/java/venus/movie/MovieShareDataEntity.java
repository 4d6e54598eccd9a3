package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: what sharing a film shows. Nothing reads its fields yet. */
@Keep
public class MovieShareDataEntity implements Serializable {
}
