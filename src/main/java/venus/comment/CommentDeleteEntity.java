package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to deleting a comment or reply: status code and message.
 */
@Keep
public class CommentDeleteEntity implements Serializable {
    public String code;
    public String msg;
}
