package venus.favorite;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Payload of a favorite add or delete: whether the server applied it.
 */
@Keep
public class CommonDataEntity extends BaseEntity {
    public boolean result;
}
