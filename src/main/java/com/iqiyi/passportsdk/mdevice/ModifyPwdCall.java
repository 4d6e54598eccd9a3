package com.iqiyi.passportsdk.mdevice;

/**
 * Where a password change started (from): the login page, the account settings, the security
 * check and so on. The pages read the same value as type and loginType.
 */
public class ModifyPwdCall {
    public int from;
    public int type;
    public int loginType;

    public static ModifyPwdCall create(int from) {
        ModifyPwdCall call = new ModifyPwdCall();
        call.from = from;
        call.type = from;
        call.loginType = from;
        return call;
    }
}
