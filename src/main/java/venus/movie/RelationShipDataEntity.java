package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: the people related to a film. Nothing reads its fields yet. */
@Keep
public class RelationShipDataEntity implements Serializable {
}
