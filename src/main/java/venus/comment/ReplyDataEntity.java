/*
 * Payload of a reply-list response: the parent comment, its replies, and the counts totalCount and
 * count.
 */
package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ReplyDataEntity implements Serializable {


    public int totalCount;
    public int count;
    public CommentsEntity comment;
    public List<ReplyListEntity> replies;
}
