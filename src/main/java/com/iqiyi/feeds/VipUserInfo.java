package com.iqiyi.feeds;

import java.io.Serializable;

/**
 * The user's VIP state as a VIP cashier answer gives it.
 */
public class VipUserInfo implements Serializable {
    public String isVipUser = "";
    public String vipSuperscript = "";
    public String vipDeadline = "";
    public String autoRenew = "";
    /** "false" while the account still has to be verified (auto-renew needs it). */
    public String verifyState = "";
    /** "true" while the user's auto-renew runs. */
    public String isAutoRenewing = "";
}
