/*
 * Result payload of a like call: the news id and its updated LikeDetail.
 */
package venus.like;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class LikeFeedResultDataEntity implements Serializable {

    @Deprecated
    public int like;

    public long newsId;

    public LikeDetail likeDetail;
}
