/*
 * Holds an uploader profile that can be followed, read from JSON by fastjson into its public
 * fields and exposed through the FollowBase accessors it overrides. The getters smooth over
 * missing data: a default head image, zero fans, an empty name and a remapped verify flag. The
 * static isSelf helpers compare an id with the signed-in passport user id, and isFollowable builds
 * on them. castToEntity turns any FollowInfo into this type, either by returning it as is or by
 * copying a few fields.
 */
package venus.wemedia;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class WeMediaEntity extends FollowBase {
	@JSONField(name = "uploaderId")
	public long uploaderId;
	@JSONField(name = "nickName")
	public String nickName;
	@JSONField(name = "avatar")
	public AvatarEntity avatar;
	@JSONField(name = "mark")
	public String mark;
	@JSONField(name = "brief")
	public String brief;
	@JSONField(name = "crawler")
	public boolean crawler;
	@JSONField(name = "fansCount")
	public Integer fansCount;
	@JSONField(name = "showFollowButton")
	public boolean showFollowButton;
	@JSONField(name = "isadshr")
	public int isadshr;
	public int verifyFlag;
	public int verified;
	public String type;
	@JSONField(name = "showFansCount")
	public boolean showFansCount;
	public Object mExtraData;
	// 用于暂存关注态
	public boolean mTempFollowState = false;

	public WeMediaEntity(){
		// -1 marks "not set"; fastjson overwrites it only when the JSON has an isadshr key.
		isadshr = -1;
	}

	@Override
	public int getIsadshr() {
		// The -1 sentinel is reported as 0, so callers never see it.
		return isadshr == -1 ? 0 : isadshr;
	}

	@Override
	public void setIsadshr(int isadshr){
		this.isadshr = isadshr;
	}

	@Override
	public String getMark() {
		return mark;
	}

	@Override
	public int getFollableType() {
		return 0;
	}

	@Override
	public String getHeadImage() {
		// With no avatar, or with both URLs null or empty, the fixed default icon is returned;
		// urlHq wins over url when both are present.
		if(avatar == null) {
			return "http://static.example/common/fix/headicons/male-70.png";
		}
		if(!TextUtils.isEmpty(avatar.urlHq)) {
			return avatar.urlHq;
		} else if(!TextUtils.isEmpty(avatar.url)) {
			return avatar.url;
		}
		return "http://static.example/common/fix/headicons/male-70.png";
	}

	@Override
	public void setHeadImage(String url) {
		// The avatar is created lazily and only url is written, so an existing non-empty urlHq
		// still takes priority in getHeadImage.
		if(avatar == null) {
			avatar = new AvatarEntity();
		}
		avatar.url = url;
	}

	@Override
	public long getEntityId() {
		return uploaderId;
	}

	@Override
	public void setEntityId(long entityId) {
		uploaderId = entityId;
	}

	@Override
	public int getFansCount() {
		// fansCount is a boxed Integer so that a missing JSON key stays null; null reads as 0.
		return fansCount == null ? 0 : fansCount;
	}

	@Override
	public String getName() {
		// Null and empty both give "", so callers never get null.
		if(TextUtils.isEmpty(nickName)) {
			return "";
		}
		return nickName;
	}

	@Override
	public void setName(String name) {
		this.nickName = name;
	}

	@Override
	public int getVerifyFlag() {
		// The flag is remapped: 0 becomes 1, 2 becomes 4, and any other value passes through, so 3
		// stays 3.
		if(verifyFlag == 0) {
			return 1;
		}
		if(verifyFlag == 2) {
			return 4;
		}
		return verifyFlag;
	}

	@Override
	public void setVerifyFlag(int flag) {
		verifyFlag = flag;
	}

	@Override
	public void setMark(String mark) {
		this.mark = mark;
	}

	@Override
	public boolean isCrawler() {
		return crawler;
	}

	@Override
	public void setCrawler(boolean crawler) {
		this.crawler = crawler;
	}

	@Override
	public void setBrief(String brief) {
		this.brief = brief;
	}

	@Override
	public String getBrief() {
		return brief;
	}

	@Override
	public int getVerified() {
		return verified;
	}

	@Override
	public void setVerified(int verified) {
		this.verified = verified;
	}

	@Override
	public boolean isFollowable(String selfId) {
		// The numeric id is turned into its decimal string to compare with selfId; a null selfId
		// never matches, so the uploader counts as followable.
		return !isSelf("" + uploaderId, selfId);
	}

	@Override
	public boolean isShowFansCount() {
		return showFansCount;
	}

	@Override
	public void setShowFansCount(boolean showFansCount) {
		this.showFansCount = showFansCount;
	}

	/** Whether the signed-in user may follow this uploader: it is not the user. */
	public boolean isFollowable() {
		return isFollowable(com.iqiyi.passportsdkagent.client.PassportUtil.getUserId());
	}

	/** Whether id is the signed-in user's. */
	public static boolean isSelf(String id) {
		return isSelf(id, com.iqiyi.passportsdkagent.client.PassportUtil.getUserId());
	}

	public static boolean isSelf(String id, String selfId) {
		// Null selfId gives false; a null id with a non-null selfId also gives false through
		// equals.
		return selfId != null && selfId.equals(id);
	}

	public static WeMediaEntity castToEntity(FollowInfo info) {
		// A WeMediaEntity comes back as the same instance, not a copy; a null info fails at the
		// first getter call.
		if (info instanceof WeMediaEntity) {
			return (WeMediaEntity) info;
		}
		WeMediaEntity entity = new WeMediaEntity();
		entity.setBrief(info.getBrief());
		entity.setName(info.getName());
		entity.setVerified(info.getVerified());
		entity.setEntityId(info.getEntityId());
		// The head image copied here may already be the default icon URL, and it is stored as
		// avatar.url.
		entity.setHeadImage(info.getHeadImage());
		return entity;
	}

	/**
	 * Only url and urlHq are read in this class; the Object-typed fields accept any JSON value
	 * type.
	 */
	public static class AvatarEntity implements Serializable {
		@JSONField(name = "text")
		public Object text;
		@JSONField(name = "url")
		public String url;
		@JSONField(name = "width")
		public Object width;
		@JSONField(name = "height")
		public Object height;
		@JSONField(name = "type")
		public Object type;
		@JSONField(name = "thumbWidth")
		public int thumbWidth;
		@JSONField(name = "thumbHeight")
		public int thumbHeight;
		@JSONField(name = "urlHq")
		public String urlHq;
	}
}
