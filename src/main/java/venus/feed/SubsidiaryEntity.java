package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** In the older feed model: a feed's subsidiary data. Nothing reads its fields yet. */
@Keep
public class SubsidiaryEntity implements Serializable {
}
