/*
 * Basic public profile: uid, icon, intro, nickname and level text.
 */
package venus.msgcenter;

public class UserEntity {

    public String uid;
    public String icon;
    public String self_intro;
    public String nickname;
    public String userLevel;

}
