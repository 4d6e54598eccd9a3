/*
 * Response entity that carries one FeedJSONObject alongside the BaseEntity fields.
 */
package venus;

import android.support.annotation.Keep;

@Keep
public class SingleFeedDataEntity extends BaseEntity {
    public FeedJSONObject feed;
}
