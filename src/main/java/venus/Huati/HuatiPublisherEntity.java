/*
 * Serializable publisher profile for a topic: name, brief, avatar both as a nested entity and a
 * plain URL, fan count, and int and boolean flags for verification and for showing the fan count
 * and follow controls.
 */
package venus.Huati;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class HuatiPublisherEntity implements Serializable {
    public HuatiPublisherEntity$AvatarEntity avatar;
    public String avatarImageUrl;
    public String brief;
    public boolean crawler;
    public int fansCount;
    public int isadshr;
    public int mark;
    public String nickName;
    public boolean notifyValid;
    public boolean showFansCount;
    public boolean showFollowButton;
    public boolean showFollowPanel;
    public int uploaderId;
    public int verified;
    public int verified_r;
    public int verifyFlag;
    public int verifyFlag_r;
}
