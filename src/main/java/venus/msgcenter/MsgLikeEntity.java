/*
 * Private fields for update time, type, comments, user and feed, with no accessors.
 */
package venus.msgcenter;

import java.util.List;

public class MsgLikeEntity {
    private int updateTime;

    private int type;

    private List<CommentListEntity> commentList;

    private UserEntity likeUser;

    private MsgFeedEntity feed;
}
