/*
 * Holds the mutable state of a login in progress in one process-wide instance reached through
 * get(). That state covers the device-verification token, username and email, the
 * verification-code need, the bind token, a third-party login response and tracking strings. The
 * fields are package-private, so classes in this package can read and write them directly.
 * isSapiInit is the only atomic field, and reset clears the verification state only when no saved
 * bundle is given.
 */
package com.iqiyi.passportsdkagent.client.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 记录登录中的一些状态
 */

public class LoginFlow {
    String newdevice_token;//登录后是否需要二次验证的token
    String newdevice_uname;//登录后二次验证需要用到的name
    String newdevice_email;//登录后二次验证需要用到的email
    boolean isNeedVcode;
    boolean isThirdportNewDeviceToken;
    /**
     * Once set to true it is never cleared by this class, and reset leaves it alone.
     */
    AtomicBoolean isSapiInit = new AtomicBoolean();
    int requestCode;
    int loginAction;
    String mustbind_token;
    UserInfo.LoginResponse thirdLoginResponse;
    int bind_type;

    String privilege_content;

    String plug;
    int accept_notice;
    String choose_content;

    String s2;
    String s3;
    String s4;

    /**
     * The constructor is package-private; callers outside the package obtain the shared instance
     * through get().
     */
    LoginFlow() {
    }

    /**
     * The holder class defers creating the instance until first access, and JVM class
     * initialization makes that creation happen once.
     */
    public static LoginFlow get() {
        return SingletonHolder.instance;
    }


    public boolean isNeedVerifyDevice() {
        // Returns true for any non-empty token; null and empty both mean no extra device
        // verification is pending.
        return !TextUtils.isEmpty(newdevice_token);
    }

    //重置状态
    public void reset(Bundle savedInstanceState) {
        // A non-null bundle means the screen is being restored, so pending verification state is
        // kept. requestCode, loginAction, bind_type, thirdLoginResponse and the tracking strings
        // are never reset here.
        if (null == savedInstanceState) {

            newdevice_token = null;
            newdevice_uname = null;
            isThirdportNewDeviceToken = false;

            newdevice_email = null;

            isNeedVcode = false;

            mustbind_token = null;
        }
    }

    public boolean isSapiInit() {
        return isSapiInit.get();
    }

    public void setSapiInit() {
        isSapiInit.set(true);
    }

    public String getNewdevice_token() {
        return newdevice_token;
    }

    /**
     * The token and its third-party flag are always written together, so setNewdevice_token(null,
     * false) clears both.
     */
    public void setNewdevice_token(String newdevice_token, boolean bControlSdk) {
        this.newdevice_token = newdevice_token;
        isThirdportNewDeviceToken = bControlSdk;
    }

    public String getNewdevice_uname() {
        return newdevice_uname;
    }

    public void setNewdevice_uname(String newdevice_uname) {
        this.newdevice_uname = newdevice_uname;
    }

    public boolean isThirdportNewDeviceToken() {
        return isThirdportNewDeviceToken;
    }

    public String getNewdevice_email() {
        return newdevice_email;
    }

    public void setNewdevice_email(String newdevice_email) {
        this.newdevice_email = newdevice_email;
    }

    public boolean isNeedVcode() {
        return isNeedVcode;
    }

    public void setIsNeedVcode(boolean isNeedVcode) {
        this.isNeedVcode = isNeedVcode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(int loginAction) {
        this.loginAction = loginAction;
    }

    public String getMustbind_token() {
        return mustbind_token;
    }

    public void setMustbind_token(String mustbind_token) {
        this.mustbind_token = mustbind_token;
    }

    public boolean isMustbind_token() {
        return !TextUtils.isEmpty(mustbind_token);
    }

    public void setThirdLoginResponse(UserInfo.LoginResponse thirdLoginResponse) {
        // Storing a third-party response clears any pending device token while setting the
        // third-party flag to true.
        setNewdevice_token(null, true);
        this.thirdLoginResponse = thirdLoginResponse;
    }

    public UserInfo.LoginResponse getThirdLoginResponse() {
        return thirdLoginResponse;
    }

    public int getBind_type() {
        return bind_type;
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }

    public String getPrivilege_content() {
        return privilege_content;
    }

    public void setPrivilege_content(String privilege_content) {
        this.privilege_content = privilege_content;
    }

    public String getPlug() {
        return plug;
    }

    public void setPlug(String plug) {
        this.plug = plug;
    }

    public int getAccept_notice() {
        return accept_notice;
    }

    public void setAccept_notice(int accept_notice) {
        this.accept_notice = accept_notice;
    }

    public String getChoose_content() {
        return choose_content;
    }

    public void setChoose_content(String choose_content) {
        this.choose_content = choose_content;
    }

    public String getS2() {
        // A null or empty value falls back to "other"; getS3 and getS4 fall back to "unknow".
        return TextUtils.isEmpty(s2) ? "other" : s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return TextUtils.isEmpty(s3) ? "unknow" : s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS4() {
        return TextUtils.isEmpty(s4) ? "unknow" : s4;
    }

    public void setS4(String s4) {
        this.s4 = s4;
    }

    static class SingletonHolder {
        static LoginFlow instance = new LoginFlow();
    }
}
