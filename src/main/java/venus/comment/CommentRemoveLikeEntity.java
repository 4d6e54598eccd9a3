package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to taking back a like: status code and message.
 */
@Keep
public class CommentRemoveLikeEntity implements Serializable {
    public String code;
    public String msg;
}
