/*
 * One followed user: icon, nickname, level, intro, community, uid and follow status.
 */
package venus;

import java.io.Serializable;

public class FollowingEntity implements Serializable {

    public String icon;
    public String nickname;
    public int userLevel;
    public String self_intro;
    public String joinedCommunity;
    public long uid;
    public int followStatus;
}
