package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.AppContextHolder;
import com.iqiyi.news.DeviceFingerprint;
import com.iqiyi.news.DeviceIdUtil;
import com.iqiyi.news.JsonField;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.passportsdkagent.client.PassportUtil;

/**
 * Every field is filled when the object is constructed, so each new instance captures the login,
 * device and network state at that moment.
 */
@Keep
public class InitResponse {
    @JsonField(name = "authCookie")
    public String authCookie = PassportUtil.getAuthcookie();
    @JsonField(name = "ppuid")
    public String ppuid = PassportUtil.getUserId();
    @JsonField(name = "deviceId")
    public String deviceId = DeviceIdUtil.getDeviceId(App.get());
    @JsonField(name = "qyID")
    public String qyId = SystemUtil.getQiyiId();
    @JsonField(name = "deviceType")
    public String deviceType = SystemUtil.getDeviceName();
    @JsonField(name = "networkStatus")
    public String networkStatus = SystemUtil.getNetworkType(App.get());
    @JsonField(name = "appChannel")
    public String appChannel = AppConfig.MKEY;
    @JsonField(name = "version")
    public String version = SystemUtil.getVersionName(App.get());
    @JsonField(name = "userIcon")
    public String userIcon = PassportUtil.getUserIcon();
    @JsonField(name = "userName")
    public String userName = PassportUtil.getUserName();
    @JsonField(name = "dfp")
    public String dfp = DeviceFingerprint.getDfp();
    @JsonField(name = "platform")
    public String platform = "ANDROID_PHONE_IQIYI";
    /**
     * Seconds since the epoch, truncated: for example, 12345678 ms becomes "12345".
     */
    @JsonField(name = "timestamp")
    public String timestamp = Long.toString(System.currentTimeMillis() / 1000);
    /**
     * This field must stay declared after deviceId, platform and timestamp. Field initializers run
     * in declaration order, so moving it above them would sign null values.
     */
    @JsonField(name = "sign")
    public String sign = AppContextHolder.sign(deviceId, platform, timestamp);
}
