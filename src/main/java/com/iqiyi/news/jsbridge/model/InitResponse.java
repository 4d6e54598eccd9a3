/*
 * Gathers account, device, network, channel and version details into one JSON-ready reply for the
 * page. Every field is filled by its initializer when an instance is created, so each new object
 * reflects the login and network state at that moment.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.AppContextHolder;
import com.iqiyi.news.DeviceFingerprint;
import com.iqiyi.news.DeviceIdUtil;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.passportsdkagent.client.PassportUtil;

@Keep
public class InitResponse {
    @JSONField(name = "authCookie")
    public String authCookie = PassportUtil.getAuthcookie();
    @JSONField(name = "ppuid")
    public String ppuid = PassportUtil.getUserId();
    @JSONField(name = "deviceId")
    public String deviceId = DeviceIdUtil.getDeviceId(App.get());
    @JSONField(name = "qyID")
    public String qyId = SystemUtil.getQiyiId();
    @JSONField(name = "deviceType")
    public String deviceType = SystemUtil.getDeviceName();
    @JSONField(name = "networkStatus")
    public String networkStatus = SystemUtil.getNetworkType(App.get());
    @JSONField(name = "appChannel")
    public String appChannel = AppConfig.MKEY;
    @JSONField(name = "version")
    public String version = SystemUtil.getVersionName(App.get());
    @JSONField(name = "userIcon")
    public String userIcon = PassportUtil.getUserIcon();
    @JSONField(name = "userName")
    public String userName = PassportUtil.getUserName();
    @JSONField(name = "dfp")
    public String dfp = DeviceFingerprint.getDfp();
    @JSONField(name = "platform")
    public String platform = "ANDROID_PHONE_IQIYI";
    /**
     * Seconds, not milliseconds: 12345 ms becomes 12 and then the string "12".
     */
    @JSONField(name = "timestamp")
    public String timestamp = Long.toString(System.currentTimeMillis() / 1000);
    /**
     * Initializers run in declaration order, so deviceId, platform and timestamp are already set
     * when this runs; moving this field above them would sign null values.
     */
    @JSONField(name = "sign")
    public String sign = AppContextHolder.sign(deviceId, platform, timestamp);
}
