/*
 * Builds the payload a web page receives when it initializes the bridge, filled by field
 * initializers the moment the object is constructed. It draws on passport session data, pingback
 * identifiers, device info and the fingerprint helpers, and fastjson writes each field under its
 * JSONField name. Because initializers run top to bottom, sign is computed from deviceId, platform
 * and timestamp after all three are already set.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.feeds.DeviceFingerprintUtils;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.SignInterceptor;
import com.iqiyi.passportsdkagent.client.PassportUtil;

@Keep
public class InitResponse {
    @JSONField(name = "authCookie") public String authCookie = PassportUtil.getAuthcookie();
    @JSONField(name = "ppuid") public String ppuid = PassportUtil.getUserId();
    @JSONField(name = "deviceId") public String deviceId = PingbackHelper.getInstance().getU();
    @JSONField(name = "qyID") public String qyId = PingbackHelper.getInstance().getU();
    @JSONField(name = "deviceType") public String deviceType = SystemUtil.getDeviceName();
    @JSONField(name = "networkStatus") public String networkStatus = SystemUtil.getNetworkType(App.get());
    @JSONField(name = "appChannel") public String appChannel = PingbackHelper.getInstance().getMKEY();
    @JSONField(name = "version") public String version = SystemUtil.getVersionName(App.get());
    @JSONField(name = "userIcon") public String userIcon = PassportUtil.getUserIcon();
    @JSONField(name = "userName") public String userName = PassportUtil.getUserName();
    @JSONField(name = "dfp")public String dfp = DeviceFingerprintUtils.getFingerprint();
    @JSONField(name = "platform")public String platform = "ANDROID_PHONE_IQIYI";
    /**
     * Whole seconds since the epoch: a clock reading of 12345 ms becomes "12".
     */
    @JSONField(name = "timestamp")public String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
    /**
     * Reordering this above deviceId, platform or timestamp would hash their still-null values.
     */
    @JSONField(name = "sign")public String sign = SignInterceptor.hash(deviceId, platform, timestamp);
    @JSONField(name = "sdeviceId")public String sdeviceId = DeviceFingerprintUtils.getSDeviceId(App.get());

}
