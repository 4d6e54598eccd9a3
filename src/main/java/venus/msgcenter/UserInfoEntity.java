/*
 * User details attached to comments and replies: ids, name, icon, gender, profile URL,
 * verification and VIP info, with some fields left untyped.
 */
package venus.msgcenter;

public class UserInfoEntity {
    public String uid;
    public String icon;
    public boolean subAccount;
    public VerifyInfoEntity verifyInfo;
    public String uname;
    public int uidType;
    public Object location;
    public PpsVipInfoEntity pps_vip_info;
    public Object qiyiVipInfo;
    public String suid;
    public String profileUrl;
    public String gender;
}
