/*
 * Builds the login result sent back to the page: a caller-chosen status plus the current auth
 * cookie, registration method, user id, platform code and device id and name. Every value is read
 * once in the constructor, so the object is a snapshot of the login state at creation.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.passportsdkagent.client.PassportUtil;

@Keep
public class LoginResponse {

    /**
     * status : 总状态
     * authcookie : 登录令牌
     * agenttype : 注册方式
     * business : 业务失效
     * device_id : 统一设备识别码
     * device_name : 设备名称
     * ptid : 平台id
     */

    @JSONField(name = "status")
    public int status;
    @JSONField(name = "authcookie")
    public String authCookie;
    @JSONField(name = "agenttype")
    public String agentType;
    @JSONField(name = "business")
    public String business;
    @JSONField(name = "device_id")
    public String deviceId;
    @JSONField(name = "device_name")
    public String deviceName;
    @JSONField(name = "fields")
    public String fields;
    @JSONField(name = "ptid")
    public String ptId;
    @JSONField(name = "ppuid")
    public String ppuid;


    /**
     * code becomes status unchanged, while business is always "0" and fields always empty.
     */
    public LoginResponse(int code) {
        this.status = code;
        authCookie = PassportUtil.getAuthcookie();
        agentType = PassportUtil.getAgentType();
        business = "0";
        deviceId = SystemUtil.getDeviceId(App.get());
        deviceName = SystemUtil.getDeviceName();
        fields = "";
        ptId = PassportUtil.getPlatformCode();
        ppuid = PassportUtil.getUserId();
        // A missing user id is sent as an empty string instead of null, so the page still receives
        // the key with a string value.
        if (ppuid == null) {
            ppuid = "";
        }
    }

    /**
     * Debug text listing the fields by name.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "status=" + status +
                ", authCookie='" + authCookie + '\'' +
                ", agentType='" + agentType + '\'' +
                ", business='" + business + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", fields='" + fields + '\'' +
                ", ptId='" + ptId + '\'' +
                '}';
    }
}
