/*
 * Plain data holder for one comment, linking user info, counters, resource and source info; its
 * fields are public and it has no behaviour.
 */
package venus.msgcenter;

public class CommentListEntity {
    public int appScore;
    public String title;
    public int addTime;
    public int replyContentId;
    public String id;
    public UserInfoEntity userInfo;
    public int hot;
    public int type;
    public CounterListEntity counterList;
    public int status;
    public int playTime;
    public String content;
    public int hotType;
    public String contentId;
    public Object targetInfo;
    public ResourceInfoEntity resourceInfo;
    public SourceInfoEntity sourceInfo;
}
