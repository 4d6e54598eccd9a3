package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

/** The local state of an uploader's card. Nothing reads its fields yet. */
@Keep
public class LocalInfo implements Serializable {
}
