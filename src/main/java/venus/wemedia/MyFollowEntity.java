package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Payload of {@link venus.MyFollowBean}; its callers read none of its fields.
 */
@Keep
public class MyFollowEntity implements Serializable {
}
