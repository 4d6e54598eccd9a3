/*
 * Gives FollowInfo implementations defaults that ignore setters and return empty or neutral
 * values, leaving only the entity id abstract. It also adds static checks that classify a user
 * from the verified value, the verifyFlag and a crawler or robot test. isEditorUser and
 * isNormalUser both build on isAsIQiyiMedarUser.
 */
package venus.wemedia;

import android.text.TextUtils;

public abstract class FollowBase implements FollowInfo {
    @Override
    public abstract void setEntityId(long id);

    @Override
    public abstract long getEntityId();

    @Override
    public void setName(String nickname) {

    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setHeadImage(String imageUrl) {

    }

    @Override
    public String getHeadImage() {
        return "";
    }

    @Override
    public String getMark() {
        return null;
    }

    @Override
    public void setMark(String mark) {

    }

    @Override
    public void setBrief(String brief) {

    }

    @Override
    public String getBrief() {
        return "";
    }

    @Override
    public void setVerified(int verified) {

    }

    @Override
    public int getVerified() {
        return NORMAL_USER;
    }

    @Override
    public void setVerifyFlag(int verifyFlag) {

    }

    @Override
    public int getVerifyFlag() {
        return USER_FLAG_DEFAULT;
    }

    @Override
    public void setIsadshr(int isadshr) {

    }

    /**
     * Returns -1 by default, whereas FollowEntity implements FollowInfo directly rather than
     * extending this class and returns 0.
     */
    @Override
    public int getIsadshr() {
        return -1;
    }

    @Override
    public int getFansCount() {
        return 0;
    }

    @Override
    public boolean isShowFansCount() {
        return true;
    }

    @Override
    public void setShowFansCount(boolean showFansCount) {

    }

    @Override
    public void setCrawler(boolean isCrawler) {

    }

    @Override
    public boolean isCrawler() {
        return false;
    }

    /**
     * True only when the entity passes isAsIQiyiMedarUser and its verifyFlag equals
     * USER_EDITOR_FLAG; for example, verified 1 with verifyFlag 3 gives true.
     */
    public static boolean isEditorUser(FollowEntity entity) {
        if (entity == null) {
            return false;
        }
        return isAsIQiyiMedarUser(entity) && entity.verifyFlag == USER_EDITOR_FLAG;
    }

    public static boolean isEditorUser(FollowInfo info) {
        if (info == null) {
            return false;
        }
        return isAsIQiyiMedarUser(info) && info.getVerifyFlag() == USER_EDITOR_FLAG;
    }

    /**
     * Java picks this overload for arguments typed as FollowEntity. It counts a normal user whose
     * uid passes isRobot, so verified 0 with uid "512" gives true, while the FollowInfo overload
     * checks isCrawler, which FollowEntity always answers false.
     */
    public static boolean isAsIQiyiMedarUser(FollowEntity entity) {
        if (entity == null) {
            return false;
        }
        return entity.verified == FollowInfo.MEDIA_USER
                || (entity.verified == NORMAL_USER && isRobot(entity.uid));
    }

    public static boolean isAsIQiyiMedarUser(FollowInfo info) {
        if (info == null) {
            return false;
        }
        return info.getVerified() == FollowInfo.MEDIA_USER
                || (info.getVerified() == NORMAL_USER && info.isCrawler());
    }



    public static boolean isIQiyiMediaUser(FollowInfo info) {
        if (info == null) {
            return false;
        }
        return info.getVerified() == FollowInfo.MEDIA_USER;
    }

    /**
     * The null check returns false before the negation, so null counts as neither a normal user
     * nor a media user.
     */
    public static boolean isNormalUser(FollowInfo info) {
        if (info == null) {
            return false;
        }
        return !isAsIQiyiMedarUser(info);
    }

    /**
     * 判断是否机器人账号
     */
    public static boolean isRobot(String id) {
        // Only the first character counts: "42" and "600" give true, "12" gives false, and null or
        // empty gives false.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return id.startsWith("4") || id.startsWith("5") || id.startsWith("6");
    }
}
