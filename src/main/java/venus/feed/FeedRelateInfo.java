package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.like.LikeDetail;

/**
 * A feed's latest counts (/api/news/v2/info): its likes and comments, as named in the request's
 * fields. A count the answer leaves out stays null (-1 for comments).
 */
@Keep
public class FeedRelateInfo implements Serializable {
    public static final String FIELDS = "likeDetail,commentCount";

    public LikeDetail likeDetail;
    public int commentCount = -1;
}
