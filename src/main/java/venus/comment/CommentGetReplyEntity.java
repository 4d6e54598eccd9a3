/*
 * Reply-list response: a code and message beside the ReplyDataEntity payload.
 */
package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommentGetReplyEntity implements Serializable {

    public ReplyDataEntity data;
    public String code;
    public String msg;
}
