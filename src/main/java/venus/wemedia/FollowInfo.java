/*
 * Extends Followable with profile, verification and crawler accessors. Its constants are
 * implicitly public static final: verified uses NORMAL_USER 0 and MEDIA_USER 1, and verifyFlag
 * uses the codes 0 to 5.
 */
package venus.wemedia;

public interface FollowInfo extends Followable{

    public int NORMAL_USER = 0;// 普通用户
    public int MEDIA_USER = 1;// 认证用户
	
	public final int USER_FLAG_DEFAULT = 0;
	public final int USER_NO_FLAG = 1;
	public final int USER_OFFICAL_FLAG = 2;
	/**
	 * FollowBase.isEditorUser compares verifyFlag against this value.
	 */
	public final int USER_EDITOR_FLAG = 3;
	public final int USER_MEDIAER_FLAG = 4;
	public final int USER_INTERN_FLAG = 5;

	public void setMark(String mark);

    public String getMark();

    public String getBrief();

    public void setBrief(String brief);

    public void setVerified(int verified);

    public int getVerified();

    public void setVerifyFlag(int verifyFlag);

    public int getVerifyFlag();

    public void setIsadshr(int isadshr);

    public int getIsadshr();

    public int getFansCount();

    public boolean isShowFansCount();

    public void setShowFansCount(boolean showFansCount);

    public void setCrawler(boolean isCrawler);

    public boolean isCrawler();
}
