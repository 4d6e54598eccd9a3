/*
 * Mutable holder of push registration settings, filled through setters and read by
 * DeviceTokenUploader through PushConfig.getAppConfig when it builds and signs the upload query.
 * Fields start at Java defaults, except ppMsgSwitch, which starts at -1, and sdkVersion, androidId
 * and mac, which start empty. Reads before any set return these starting values, and the uploader
 * copies several of them straight into the query.
 */
package com.iqiyi.feeds;

public class PushParams {
    private int appId;
    private String appKey;
    private int clientType;
    private String channel;
    private String alias;
    private String version;
    private String uid;
    private int regionSwitch;
    private int platform;
    /**
     * No setter is declared for this field, so getPpMsgSwitch returns -1, and that is the value
     * sent as pp_msg_sw.
     */
    private int ppMsgSwitch = -1;
    private int msgSwitch;
    private String osLanguage;
    /**
     * There are two secrets with crossed accessors. setSignSecret and getSignSecretValue use
     * signSecret, while setPushSecret and getSignSecret use pushSecret; buildRegisterUrl signs
     * with getSignSecretValue.
     */
    private String signSecret;
    private String pushSecret;
    private String channelId;
    private String sdkVersion = "";
    private String deviceId;
    private String androidId = "";
    private String mac = "";
    private String region;
    private String pushApp;
    private boolean silentMode = false;
    private boolean pushEnabled = false;
    private String quid;

    public PushParams() {
    }

    /**
     * The device id goes into the query without a default, so a null value is appended as the text
     * null; the same holds for getVersion.
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUid() {
        return this.uid;
    }

    public void setRegionSwitch(int regionSwitch) {
        this.regionSwitch = regionSwitch;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setMsgSwitch(int msgSwitch) {
        this.msgSwitch = msgSwitch;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPushApp() {
        return this.pushApp;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSignSecret() {
        return this.pushSecret;
    }

    public void setPushApp(String pushApp) {
        this.pushApp = pushApp;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setPushSecret(String signSecret) {
        this.pushSecret = signSecret;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public int getClientType() {
        return this.clientType;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }

    public String getOsLanguage() {
        return this.osLanguage;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAppId() {
        return this.appId;
    }

    /**
     * buildRegisterUrl writes a decoded quid here when pushApp is "1", and reads it back as the
     * fallback otherwise.
     */
    public void setQuid(String quid) {
        this.quid = quid;
    }

    public int getRegionSwitch() {
        return this.regionSwitch;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getMsgSwitch() {
        return this.msgSwitch;
    }

    public int getPpMsgSwitch() {
        return this.ppMsgSwitch;
    }

    /**
     * A null or empty value here leads to quid being sent as an empty string.
     */
    public String getQuid() {
        return this.quid;
    }

    public String getSignSecretValue() {
        return this.signSecret;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getMac() {
        return this.mac;
    }

    public boolean getPushEnabled() {
        return this.pushEnabled;
    }
}
