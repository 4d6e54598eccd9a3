/*
 * Holds a user's login state and account data and moves it between Android components through
 * Parcelable. UserInfo holds at most one LoginResponse, which holds up to four Vip records and a
 * UgcInfo, plus a map of SNSBindInfo bindings. UserInfo, LoginResponse and the Vip types each use
 * a Parcel constructor that must read fields in exactly the order its writeToParcel writes them,
 * since the parcel carries no field names. clone gives a UserInfo its own LoginResponse and bind
 * map, and gives a LoginResponse its own vip; other nested objects stay shared.
 */
package com.iqiyi.passportsdk.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.iqiyi.feeds.StringUtils;
import com.iqiyi.passportsdkagent.client.model.SNSBindInfo;
import com.iqiyi.passportsdkagent.client.model.UgcInfo;

import java.util.HashMap;

/**
 * 用户信息模块
 * 检查用户是否登陆，获取用户的信息
 * 包含是否是会员
 * icon ----用户头像
 * vip----vip信息
 * user-account----- 用户登陆账号
 */

@Deprecated
@Keep
public class UserInfo implements Parcelable, Cloneable {

    /**
     * writeToParcel stores a status as its ordinal, so reordering or inserting constants changes
     * what earlier parcels decode to; LOGIN, for example, travels as 1.
     */
    @Keep
    public static enum USER_STATUS {
        LOGOUT,
        LOGIN,
        LOGOUT_FROMUSER
    }

    String mLastAreaCode;//上次登录用户的区号
    String mLastUname;//上次登录用户的名称
    String mLastIcon;//上次登录用户的头像
    /**
     * Kept apart from the login response: getAuth returns this field, while
     * getAuthFromLoginResponse reads cookie_qencry instead.
     */
    String mAuth;
    /**
     * Only the no-arg constructor leaves this at LOGOUT; the Parcel constructor overwrites it,
     * with null if -1 was written.
     */
    USER_STATUS userStatus = UserInfo.USER_STATUS.LOGOUT;         //用户登陆状态
    LoginResponse mLoginResponse;        //登陆相应体
    int currentDayDownloadCount;
    String mUserPhoneNum;
    String mUserEmail;
    /**
     * Keys are strings and values are SNSBindInfo records, which travel inside a parcel through
     * Java serialization.
     */
    public HashMap<String, SNSBindInfo> mBindMap = null;//返回的所有第三方信息

    public UserInfo() {
        // Gives a new user an empty, writable map; objects rebuilt from a Parcel skip this and
        // take the parceled map instead.
        mBindMap = new HashMap<String, SNSBindInfo>();
    }

    /** A copy whose login response and bindings are copied too, so changing it leaves this user as it is. */
    @Override
    public UserInfo clone() {
        // super.clone first copies every field by reference; the two steps below replace the
        // shared references that can be changed in place.
        try {
            UserInfo copy = (UserInfo) super.clone();
            if (mLoginResponse != null) {
                copy.mLoginResponse = mLoginResponse.clone();
            }
            if (mBindMap != null) {
                // The copy gets its own map of the same SNSBindInfo objects, so adding or removing
                // entries stays separate, but editing an entry shows in both users.
                copy.mBindMap = new HashMap<String, SNSBindInfo>(mBindMap);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because UserInfo implements Cloneable; reaching this line would mean
            // that rule was broken.
            throw new AssertionError(e);
        }
    }

    public String getAreaCode() {
        return mLastAreaCode;
    }

    public String getAuth() {
        return mAuth;
    }

    /**
     * Unlike getLoginResponse, this never creates a response; it yields "" when mLoginResponse is
     * null or StringUtils.isEmpty judges the cookie empty.
     */
    public String getAuthFromLoginResponse() {
        return mLoginResponse == null || StringUtils.isEmpty(mLoginResponse.cookie_qencry) ? "" : mLoginResponse.cookie_qencry;
    }

    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    public String getLastIcon() {
        return mLastIcon;
    }

    @SuppressLint("infer")
    public LoginResponse getLoginResponse() {
        // Lazily creates and stores an empty response so callers can write into the result without
        // a null check. From then on, writeToParcel and clone also carry that response.
        if (mLoginResponse == null) {
            mLoginResponse = new LoginResponse();
        }
        return mLoginResponse;
    }

    /**
     * 获取用户账号
     */
    public String getUserAccount() {
        return mLastUname;
    }

    public String getUserPhoneNum() {
        return mUserPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        mUserPhoneNum = userPhoneNum;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public void setUserEmail(String userEmail) {
        mUserEmail = userEmail;
    }

    /**
     * Can return null after setUserStatus(null) or after a parcel round trip in which null was
     * written.
     */
    public USER_STATUS getUserStatus() {
        return userStatus;
    }

    public void setAreaCode(String mLastAreaCode) {
        this.mLastAreaCode = mLastAreaCode;
    }

    public void setAuth(String auth) {
        this.mAuth = auth;
    }

    public void setCurrentDayDownloadCount(int currentDayDownloadCount) {
        this.currentDayDownloadCount = currentDayDownloadCount;
    }

    public void setLastIcon(String mLastIcon) {
        this.mLastIcon = mLastIcon;
    }

    /**
     * Accepts null; getAuthFromLoginResponse then yields "", and the next getLoginResponse creates
     * a fresh empty response.
     */
    public void setLoginResponse(LoginResponse mLoginResponse) {
        this.mLoginResponse = mLoginResponse;
    }

    public void setUserAccount(String mLastUname) {
        this.mLastUname = mLastUname;
    }

    public void setUserStatus(USER_STATUS userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        return "UserInfo [mLastUname=" + mLastUname + ", userStatus=" + userStatus + ", mLoginResponse=" + mLoginResponse + ", currentDayDownloadCount=" + currentDayDownloadCount + "]";
    }

    /**
     * Membership record made only of strings, so a shallow copy is already independent. The parcel
     * layout is fixed by the constructor and writeToParcel below.
     */
    @Keep
    public static class Vip implements Parcelable,Cloneable {
        public String autoRenew;
        public String code;
        public String msg;
        public String level, status, pay_type, name,v_type,type, deadline, channel, surplus;

        /**
         * Reads twelve strings in the order writeToParcel writes them, with surplus between
         * channel and autoRenew; moving one read without the matching write shifts every later
         * field.
         */
        protected Vip(Parcel in) {
            code = in.readString();
            msg = in.readString();
            level = in.readString();
            status = in.readString();
            pay_type = in.readString();
            name = in.readString();
            v_type = in.readString();
            type = in.readString();
            deadline = in.readString();
            channel = in.readString();
            surplus = in.readString();
            autoRenew = in.readString();
        }

        public Vip() {

        }

        @Override
        public String toString() {
            return "Vip [code=" + code + ", msg=" + msg + ", level=" + level + ", status=" + status + ", pay_type=" + pay_type + ", name=" + name
                    + ", v_type=" + v_type + ", type=" + type + ", deadline=" + deadline + ", channel=" + channel + ", autoRenew" + autoRenew + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order must stay identical to Vip(Parcel); the three subclasses inherit this method
         * unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(pay_type);
            dest.writeString(name);
            dest.writeString(v_type);
            dest.writeString(type);
            dest.writeString(deadline);
            dest.writeString(channel);
            dest.writeString(surplus);
            dest.writeString(autoRenew);
        }

        /**
         * On a subclass instance super.clone keeps the runtime class, so a TennisVip clones to a
         * TennisVip. If cloning fails, the original object itself is returned.
         */
        @Override
        public Vip clone(){
            Object cloned = null;
            try {
                cloned = super.clone();
                if(cloned instanceof Vip){
                    return (Vip)cloned;
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return cloned == null ? this : (Vip)cloned;
        }

        /**
         * Android finds this field by reflection to rebuild a Vip, as LoginResponse's
         * readParcelable call does.
         */
        public static final Creator<Vip> CREATOR = new Creator<Vip>() {
            @Override
            public Vip createFromParcel(Parcel in) {
                return new Vip(in);
            }

            @Override
            public Vip[] newArray(int size) {
                return new Vip[size];
            }
        };
    }

    @Keep
    public static class TennisVip extends Vip {
        public TennisVip() {
        }

        protected TennisVip(Parcel in) {
            super(in);
        }

        public static final Creator<TennisVip> CREATOR = new Creator<TennisVip>() {
            @Override
            public TennisVip createFromParcel(Parcel in) {
                return new TennisVip(in);
            }

            @Override
            public TennisVip[] newArray(int size) {
                return new TennisVip[size];
            }
        };
    }

    @Keep
    public static class FunVip extends Vip {
        public FunVip() {
        }

        protected FunVip(Parcel in) {
            super(in);
        }

        public static final Creator<FunVip> CREATOR = new Creator<FunVip>() {
            @Override
            public FunVip createFromParcel(Parcel in) {
                return new FunVip(in);
            }

            @Override
            public FunVip[] newArray(int size) {
                return new FunVip[size];
            }
        };
    }

    @Keep
    public static class SportVip extends Vip {
        public SportVip() {
        }

        protected SportVip(Parcel in) {
            super(in);
        }

        public static final Creator<SportVip> CREATOR = new Creator<SportVip>() {
            @Override
            public SportVip createFromParcel(Parcel in) {
                return new SportVip(in);
            }

            @Override
            public SportVip[] newArray(int size) {
                return new SportVip[size];
            }
        };
    }

    @Keep
    public static class LoginResponse implements Parcelable,Cloneable {

        public String loginState;
        public String phone, area_code;
        /**
         * These starting values apply only to objects from the no-arg constructor, such as the one
         * getLoginResponse creates; the Parcel constructor overwrites them, with null if null was
         * written.
         */
        public String code = "A00000", token = "", newdevice_phone = "", newdevice_area_code = "";
        public boolean newDeviceBindPhone = false;
        public boolean need_up_msg = false;
        public boolean recommend_qrcode = false;
        public String master_device = "";
        public String msg = "";
        public int isNeedCode;
        public int insecure_account;
        public int imgtype;
        /**
         * Private and reached only through getUserId and setUserId, yet still parceled and printed
         * by toString.
         */
        private String uid;
        public String uname;
        public String cookie_qencry = "";
        public Vip vip;
        public TennisVip tennisVip;
        public FunVip funVip;
        public SportVip sportVip;
        public String icon;
        public String email;
        public int ugcLiveRecord = 0;
        public String accountType = "0";
        public UgcInfo mUgcInfo;
        public String activated;

        public String privilege_content,choose_content;

        public String accept_notice;
        public String bind_type;
        public String birthday;
        public String level_info;
        public String self_intro;
        public String city;
        public String cover;
        public String province;
        public String personal_url;
        public String gender;
        public String edu;
        public String industry;
        public String signature;
        public String access_token;
        public String work;
        public String real_name;

        /**
         * 赠送VIP状态码
         */
        public String presentVipCode,presentVipMsg;

        /**
         * Must mirror writeToParcel entry for entry: strings, three booleans stored as bytes where
         * non-zero means true, three ints, then nested parcelables, each read with its own class
         * loader so subclasses and UgcInfo resolve; ugcLiveRecord comes last.
         */
        protected LoginResponse(Parcel in) {
            code = in.readString();
            token = in.readString();
            newdevice_phone = in.readString();
            newdevice_area_code = in.readString();
            newDeviceBindPhone = in.readByte() != 0;
            need_up_msg = in.readByte() != 0;
            recommend_qrcode = in.readByte() != 0;
            master_device = in.readString();
            msg = in.readString();
            isNeedCode = in.readInt();
            insecure_account = in.readInt();
            imgtype = in.readInt();
            uid = in.readString();
            uname = in.readString();
            cookie_qencry = in.readString();
            // A null written by writeParcelable reads back as null, so any of the four membership
            // fields may be null after a round trip.
            vip = in.readParcelable(Vip.class.getClassLoader());
            tennisVip = in.readParcelable(TennisVip.class.getClassLoader());
            funVip = in.readParcelable(FunVip.class.getClassLoader());
            sportVip = in.readParcelable(SportVip.class.getClassLoader());
            loginState = in.readString();
            phone = in.readString();
            area_code = in.readString();
            icon = in.readString();
            email = in.readString();
            accountType = in.readString();
            mUgcInfo = in.readParcelable(UgcInfo.class.getClassLoader());
            privilege_content = in.readString();
            choose_content =in.readString();
            accept_notice = in.readString();
            bind_type = in.readString();
            birthday = in.readString();
            level_info = in.readString();
            self_intro = in.readString();
            city = in.readString();
            cover = in.readString();
            province = in.readString();
            personal_url = in.readString();
            gender = in.readString();
            edu = in.readString();
            industry = in.readString();
            signature = in.readString();
            access_token = in.readString();
            work = in.readString();
            real_name = in.readString();
            presentVipCode = in.readString();
            presentVipMsg = in.readString();
            activated = in.readString();
            ugcLiveRecord = in.readInt();
        }

        public String getUserId() {
            return uid;
        }

        public void setUserId(String userID) {
            uid = userID;
        }

        /**
         * Keeps the field initializers above, unlike the Parcel constructor.
         */
        public LoginResponse() {
        }

        @Override
        public LoginResponse clone(){
            Object cloned = null;
            try {
                cloned = super.clone();
                if(cloned instanceof LoginResponse){
                    LoginResponse response = (LoginResponse) cloned;
                    response.vip = vip.clone();
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cloned == null ? this : (LoginResponse)cloned;
        }

        @Override
        public String toString() {
            return "LoginResponse [uid=" + uid + ", uname=" + uname + ", cookie_qencry=" + cookie_qencry + ", vip=" + vip + ", accountType=" + accountType
                    + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(token);
            dest.writeString(newdevice_phone);
            dest.writeString(newdevice_area_code);
            // Booleans go out as bytes 1 or 0, which the reader turns back into booleans with !=
            // 0.
            dest.writeByte((byte) (newDeviceBindPhone ? 1 : 0));
            dest.writeByte((byte) (need_up_msg ? 1 : 0));
            dest.writeByte((byte) (recommend_qrcode ? 1 : 0));
            dest.writeString(master_device);
            dest.writeString(msg);
            dest.writeInt(isNeedCode);
            dest.writeInt(insecure_account);
            dest.writeInt(imgtype);
            dest.writeString(uid);
            dest.writeString(uname);
            dest.writeString(cookie_qencry);
            dest.writeParcelable(vip, 0);
            dest.writeParcelable(tennisVip, 0);
            dest.writeParcelable(funVip, 0);
            dest.writeParcelable(sportVip, 0);
            dest.writeString(loginState);
            dest.writeString(phone);
            dest.writeString(area_code);
            dest.writeString(icon);
            dest.writeString(email);
            dest.writeString(accountType);
            dest.writeParcelable(mUgcInfo, flags);
            dest.writeString(privilege_content);
            dest.writeString(choose_content);
            dest.writeString(accept_notice);
            dest.writeString(bind_type);
            dest.writeString(birthday);
            dest.writeString(level_info);
            dest.writeString(self_intro);
            dest.writeString(city);
            dest.writeString(cover);
            dest.writeString(province);
            dest.writeString(personal_url);
            dest.writeString(gender);
            dest.writeString(edu);
            dest.writeString(industry);
            dest.writeString(signature);
            dest.writeString(access_token);
            dest.writeString(work);
            dest.writeString(real_name);
            dest.writeString(presentVipCode);
            dest.writeString(presentVipMsg);
            dest.writeString(activated);
            dest.writeInt(ugcLiveRecord);
        }

        /**
         * UserInfo's Parcel constructor uses this through readParcelable to rebuild
         * mLoginResponse.
         */
        public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
            @Override
            public LoginResponse createFromParcel(Parcel in) {
                return new LoginResponse(in);
            }

            @Override
            public LoginResponse[] newArray(int size) {
                return new LoginResponse[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastAreaCode);
        dest.writeString(mLastUname);
        dest.writeString(mLastIcon);
        dest.writeString(mAuth);
        // A null status is written as -1 so it survives the trip; otherwise LOGOUT, LOGIN and
        // LOGOUT_FROMUSER go out as 0, 1 and 2.
        dest.writeInt(userStatus == null ? -1 : userStatus.ordinal());
        dest.writeParcelable(mLoginResponse, flags);
        dest.writeInt(currentDayDownloadCount);
        // Uses Java serialization, so SNSBindInfo values must stay Serializable with a compatible
        // serialVersionUID.
        dest.writeSerializable(mBindMap);
        dest.writeString(mUserPhoneNum);
        dest.writeString(mUserEmail);
    }

    protected UserInfo(Parcel in) {
        mLastAreaCode = in.readString();
        mLastUname = in.readString();
        mLastIcon = in.readString();
        mAuth = in.readString();
        int tmpUserStatus = in.readInt();
        // -1 maps back to null; any other value indexes values(), so 2 yields LOGOUT_FROMUSER.
        userStatus = tmpUserStatus == -1 ? null : USER_STATUS.values()[tmpUserStatus];
        // Null when no response was written, because this path skips the no-arg setup;
        // getLoginResponse then creates one on demand.
        mLoginResponse = in.readParcelable(LoginResponse.class.getClassLoader());
        currentDayDownloadCount = in.readInt();
        // No empty map is created on this path, so mBindMap is null whenever null was written.
        mBindMap = (HashMap<String, SNSBindInfo>) in.readSerializable();
        mUserPhoneNum = in.readString();
        mUserEmail = in.readString();
    }

    /**
     * Android calls this to rebuild a UserInfo from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
