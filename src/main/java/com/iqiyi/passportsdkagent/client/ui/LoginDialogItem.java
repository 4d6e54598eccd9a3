/*
 * Plain holder for one login choice: its display name, the drawable for its icon, and the login
 * type handed to PassportAgent.login when it is tapped.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.support.annotation.DrawableRes;

public class LoginDialogItem {

    public String name;
    @DrawableRes
    public int res;
    public int loginType;

    public LoginDialogItem(String name, @DrawableRes int res,int loginType) {
        this.name = name;
        this.res = res;
        this.loginType = loginType;
    }
}
