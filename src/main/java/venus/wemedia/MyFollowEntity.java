package venus.wemedia;

import android.support.annotation.Keep;

/**
 * Payload of the "my follow" answer (MyFollowBean); its callers read none of its fields.
 */
@Keep
public class MyFollowEntity {
}
