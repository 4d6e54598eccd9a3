/*
 * Screen identifiers 0 to 7, given as plain ints of the kind that nav(int page) accepts.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.Keep;

@Keep
public interface IPassportPlugin$Page {
    int HOME = 0;
    int MANAGE_USER = 1;
    int LOGIN_NORMAL = 2;
    int LOGIN_DIALOG = 3;
    int EDIT_PERSON_INFO = 4;
    int BIND_PHONE = 5;
    int UNREGISTER_ACCOUNT = 6;
    int QUERY_OR_UNFREEZE_ACCOUNT = 7;

}
