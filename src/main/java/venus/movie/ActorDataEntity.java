package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: an actor or director of a film. Nothing reads its fields yet. */
@Keep
public class ActorDataEntity implements Serializable {
}
