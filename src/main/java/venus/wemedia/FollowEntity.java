/*
 * User record that implements FollowInfo on its own. It maps name, head image, brief, verified,
 * verifyFlag and showFansCount to its public fields and the entity id to the string uid. The mark,
 * isadshr and crawler setters are ignored, and their getters return null, 0 and false.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep public class FollowEntity extends BaseEntity implements FollowInfo {
    /**
     * Starts as "", so getEntityId returns 0 until a numeric uid is set.
     */
    public String uid = "";
    public String nickname = "";
    public String imageUrl = "";
    public String gender = "";
    public String brief = "";
    public int followCount;//关注数
    public String followCountDisplay;//关注数显示
    public int fansCount;//粉丝数
    public String fansCountDisplay;//粉丝数显示
    public int videoCount;
    public String videoCountDisplay;
    public boolean showFollowButton;//是否显示关注按钮
    public boolean showFollowCount; //是否显示关注数
    public boolean showFansCount;   //是否显示粉丝数
    public int subscribeStatus = 0;//关注状态 0:未关注 1、11:已关注
    public int verified = 0; //1 认证用户; 0 普通用户
    public int verifyFlag = 0;
    public boolean hasNewsOrGallery;//是否有图文或gallery
    public boolean hasFilmData; //是否有电影信息
    public boolean fsendpingback = false;
    public int age = -1; //用户年龄
    public int likeTotalCount;//点赞总数
    public String likeTotalCountDisplay;//点赞数显示


    @Override public void setCrawler(boolean isCrawler) {

    }

    @Override public int getFollableType() {
        return FOLLOWABLE_WEMEDIA;
    }

    @Override public boolean isFollowable(String selfId) {
        // Returns the negation of WeMediaEntity.isSelf(uid, selfId), so the result depends on how
        // that method compares the two ids.
        return !WeMediaEntity.isSelf(uid, selfId);
    }

    @Override public void setEntityId(long id) {
        // Stores the number as decimal text, so 42 becomes "42" and -7 becomes "-7".
        uid = id + "";

    }

    @Override public long getEntityId() {
        // Any parse failure, such as an empty, null, non-numeric or out-of-range uid, prints the
        // stack trace and returns 0, so 0 cannot tell a bad uid from a real zero.
        try {
            return Long.parseLong(uid);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override public void setName(String nickname) {
        this.nickname = nickname;
    }

    @Override public String getName() {
        return nickname;
    }

    @Override public void setHeadImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override public String getHeadImage() {
        return imageUrl;
    }

    @Override public String getMark() {
        return null;
    }

    @Override public void setMark(String mark) {

    }

    @Override public void setBrief(String brief) {
        this.brief = brief;
    }

    @Override public String getBrief() {
        return brief;
    }

    @Override public void setVerified(int verified) {
        this.verified = verified;
    }

    @Override public int getVerified() {
        return verified;
    }

    @Override public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    @Override public int getVerifyFlag() {
        return verifyFlag;
    }

    @Override public void setIsadshr(int isadshr) {

    }

    @Override public int getIsadshr() {
        return 0;
    }

    /**
     * Returns 0 and does not read the fansCount field.
     */
    @Override public int getFansCount() {
        return 0;
    }

    @Override public boolean isShowFansCount() {
        return showFansCount;
    }

    @Override public void setShowFansCount(boolean showFansCount) {
        this.showFansCount = showFansCount;

    }

    public boolean isFollowed() {
        // Both 1 and 11 count as followed, matching the subscribeStatus note, and 0 or any other
        // value does not.
        return subscribeStatus == 1 || subscribeStatus == 11;
    }

    @Override public boolean isCrawler() {
        return false;
    }

}
