package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to liking a comment: status code and message.
 */
@Keep
public class CommentLikeEntity implements Serializable {
    public String code;
    public String msg;
}
