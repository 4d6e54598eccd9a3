/*
 * Wrapper whose single invite field holds the actual invite code data.
 */
package venus.invitecode;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class InviteCodeEntity implements Serializable {
    public InviteCodeDataEntity invite;
}
