/*
 * One comment under a subject, with its author; the underscore fields carry list state such as the
 * more-item marker.
 */
package venus.movie;

import java.io.Serializable;

public class MovieRelatedInfo$CommentEntity implements Serializable {
    //是否是点击更多
    public boolean _isMoreItem;
    public long _subjectId;
    public String content;
    public long contentId;
    public int addTime;
    public MovieRelatedInfo$UserInfoEntity userInfo;
}
