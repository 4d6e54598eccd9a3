/*
 * User profile fields (nickname, icon, intro, level, energy, uid) on top of BaseEntity.
 */
package venus;

public class VipInfoEntity extends BaseEntity {
  public boolean hashReachedMax;
  public int    energy;
  public String icon;
  public String self_intro;
  public String nickname;
  public long   uid;
  public int    userLevel;
}
