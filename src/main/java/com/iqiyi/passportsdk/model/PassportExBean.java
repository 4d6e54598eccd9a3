package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.iqiyi.feeds.PassportHttpRequest;
import com.iqiyi.feeds.Lifecycle;
import com.iqiyi.feeds.PassportComponents;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * The message of the passport module (module id 0x800000). Take one with obtain, hand it back
 * with release. A released bean is not reused: handlers that run later on other threads still
 * read its fields. From another process (HostService) the action, bundle, authcookie, isStatic
 * and contacts travel in a Parcel; context, user and callbacks stay in the calling process.
 */
public class PassportExBean extends ModuleBean {
    private static final int MODULE_PASSPORT = 0x800000;

    public Context context;
    public Bundle bundle;
    public String authcookie;
    public boolean isStatic;
    public UserInfo userInfo;
    public UserInfo.LoginResponse errResponse;
    public String contacts;
    public PassportHttpRequest httpRequest;
    public PassportComponents passportConfig;
    public Lifecycle passportCallback;

    private PassportExBean(int action) {
        // An action without module bits gets the passport module's.
        mAction = (action & ~0x3fffff) > 0 ? action : action | MODULE_PASSPORT;
    }

    private PassportExBean(Parcel in) {
        super(in);
        bundle = in.readBundle(PassportExBean.class.getClassLoader());
        authcookie = in.readString();
        isStatic = in.readInt() != 0;
        contacts = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(bundle);
        dest.writeString(authcookie);
        dest.writeInt(isStatic ? 1 : 0);
        dest.writeString(contacts);
    }

    public static final Creator<PassportExBean> CREATOR = new Creator<PassportExBean>() {
        public PassportExBean createFromParcel(Parcel in) {
            return new PassportExBean(in);
        }

        public PassportExBean[] newArray(int size) {
            return new PassportExBean[size];
        }
    };

    public static PassportExBean obtain() {
        return obtain(0);
    }

    public static PassportExBean obtain(int action) {
        return new PassportExBean(action);
    }

    /** Drops the call's arguments; the fields stay for handlers still running. */
    public static void release(PassportExBean bean) {
        ModuleBean.release(bean);
    }
}
