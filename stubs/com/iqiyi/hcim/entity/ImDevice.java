// Stand-in for the IM SDK's login device (com.iqiyi.hcim.entity.ImDevice).
package com.iqiyi.hcim.entity;

public class ImDevice {
    private String deviceId, platform, deviceName, deviceModel, os;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
}
