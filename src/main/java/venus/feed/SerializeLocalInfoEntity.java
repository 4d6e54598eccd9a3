package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The part of a feed's local state that is stored with it; its callers read no field of it yet.
 */
@Keep
public class SerializeLocalInfoEntity implements Serializable {
    public SerializeLocalInfoEntity() {
    }

    public SerializeLocalInfoEntity(SerializeLocalInfoEntity other) {
    }
}
