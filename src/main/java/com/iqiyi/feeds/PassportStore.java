/*
 * Static read-only queries to the passport module. Each one sends a PassportExBean built from a
 * code, reads the synchronous reply from getMessage and casts it. Only the code passed to obtain
 * tells one query from another. The boolean and int getters unbox the reply, so a null reply
 * throws NullPointerException and a reply of the wrong type throws ClassCastException. The
 * UserInfo and String getters return null as is.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

public class PassportStore {

    public static UserInfo getUserInfo(){
        return (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(101));
    }

    public static String getUserId(){
        return (String)ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(102));
    }

    public static boolean isPhoneBound(){
        return (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(107));
    }

    public static boolean isPasswordSet(){
        return (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(109));
    }

    public static boolean isNewUser(){
        return (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(113));
    }

    public static int getLoginCount(){
        return (int) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(122));
    }

    public static boolean isAutoLogin(){
        return (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(112));
    }

    public static boolean isLoggedIn(){
        return (boolean) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(100));
    }

    public static String getUserAccount(){
        return (String)ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(103));
    }
}
