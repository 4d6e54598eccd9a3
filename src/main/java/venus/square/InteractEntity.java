/*
 * Holds one interaction record as public fields. It adds two helpers that read fields without
 * throwing: one turns the string hudongId into a long, and one tests activityType against a
 * constant.
 */
package venus.square;

import java.io.Serializable;
import java.util.List;

import venus.like.LikeDetail;
import venus.movie.MovieShareDataEntity;
import venus.wemedia.InteractWeMediaEntity;

public class InteractEntity implements Serializable {
    public Integer businessType;
    public Integer type;
    public Integer activityType;
    public long timestamp;
    public String shareContent;
    public List<SquareImageEntity> imageUrlList;
    public QiTanEntity qitan;
    /**
     * Starts as false rather than null, so reading it before it is set gives false.
     */
    public Boolean isFollowByCurrentUser = false;
    public LikeDetail likeDetail;
    public CommentArrayEntity commentArray;
    public String hudongId;
    public InteractWeMediaEntity interactWeMedia;
    public MovieShareDataEntity shareData;

    /**
     * Long.parseLong throws on null, empty or non-numeric text, and the catch turns each of those
     * into 0. For example, "42" gives 42, while "x" or null gives 0.
     */
    public long _getHudongId() {
        long hudongId_ = 0L;
        try {
            hudongId_ = Long.parseLong(this.hudongId);
        } catch (Exception e) {
        }
        return hudongId_;
    }

    public static final int ACTIVITY_TYPE_WITH_IMAGE = 5;
    public static final int ACTIVITY_TYPE_VIDEO_SHOT = 6;

    /**
     * Checks for null before unboxing, because comparing a null Integer with an int would throw.
     * For example, 5 gives true, while 6 or null give false.
     */
    public boolean _isShareWithImageType() {
        return activityType == null ? false : activityType == ACTIVITY_TYPE_WITH_IMAGE;
    }


}
