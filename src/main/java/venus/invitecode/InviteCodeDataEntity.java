/*
 * Invite payload holding the code itself, its share content and a ppuid string.
 */
package venus.invitecode;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class InviteCodeDataEntity implements Serializable {
    //邀请码
    public String invitecode;

    //分享文案
    public ShareDataEntity shareData;

    public String ppuid;
}
