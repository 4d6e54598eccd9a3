package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request the authorization page asks the user to confirm. action picks the case (0 to 4:
 * authorize a device, open a page with a login, authorize another app, ...); data is the cookie,
 * page URL or calling package the case needs; the rest describe the device or the account shown.
 */
public class AuthorizationCall implements Parcelable {
    public int action;
    public String data;
    public String tip;
    public String nickName;
    public String avatar;
    public String callback;
    public String deviceId;
    public String deviceDesc;
    public String secret;

    public AuthorizationCall() {
    }

    protected AuthorizationCall(Parcel in) {
        action = in.readInt();
        data = in.readString();
        tip = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        callback = in.readString();
        deviceId = in.readString();
        deviceDesc = in.readString();
        secret = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(data);
        dest.writeString(tip);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(callback);
        dest.writeString(deviceId);
        dest.writeString(deviceDesc);
        dest.writeString(secret);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationCall> CREATOR = new Creator<AuthorizationCall>() {
        @Override
        public AuthorizationCall createFromParcel(Parcel in) {
            return new AuthorizationCall(in);
        }

        @Override
        public AuthorizationCall[] newArray(int size) {
            return new AuthorizationCall[size];
        }
    };
}
