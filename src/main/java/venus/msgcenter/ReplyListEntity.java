/*
 * Data for one reply: ids, author info, floor and level, counts and flags.
 */
package venus.msgcenter;

public class ReplyListEntity {
    /**
     * Fields typed Object accept any value assigned to them, so readers must check the runtime
     * type before using one.
     */
    public Object repliedUid;
    public long isMaster;
    public long level;
    public long floor;
    public String mainContentId;
    public String id;
    public Object ppcid;
    public long replyCount;
    public Object levelName;
    public long wait;
    public boolean agree;
    public long likes;
    public Object repliedUname;
    public String content;
    public long isAdministrator;
    public long sendType;
    public long replyUid;
    public String replyId;
    public Object replySource;
    public long appId;
    public UserInfoEntity userInfo;
}
