package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer of the vote (image PK) requests: status code and message.
 */
@Keep
public class CommentsVoteEntity implements Serializable {
    public String code;
    public String msg;
}
