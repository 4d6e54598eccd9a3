/*
 * One message item: its time, type, feed, user, comments and replies.
 */
package venus.msgcenter;

import java.util.List;

public class MsgListItemEntity {

    public long updateTime;
    public int type;
    public MsgFeedEntity feed;
    public UserEntity user;
    public List<CommentListEntity> comment;
    public List<ReplyListEntity> reply;

}
