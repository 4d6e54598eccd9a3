package com.iqiyi.pushservice;

import java.util.Map;

/**
 * What the app hands to the push client on init: its push app id, version, device id, the IM
 * business name (the package name), channel, platform and the IM hosts.
 */
public class BasicPushParam {
    private final int appId;
    private final String appVer;
    private final String deviceId;
    private final String business;
    private final String channelId;
    private final int platform;
    private Map<String, String> hostMap;

    public BasicPushParam(int appId, String appVer, String deviceId, String business, String channelId, int platform) {
        this.appId = appId;
        this.appVer = appVer;
        this.deviceId = deviceId;
        this.business = business;
        this.channelId = channelId;
        this.platform = platform;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBusiness() {
        return business;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPlatform() {
        return platform;
    }

    public Map<String, String> getHostMap() {
        return hostMap;
    }

    public void setHostMap(Map<String, String> hostMap) {
        this.hostMap = hostMap;
    }
}
