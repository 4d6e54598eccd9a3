/*
 * Holds device-management state for the process in one lazily created instance: the selected
 * device, a stored auth cookie and env info, cached MdeviceInfo and device lists, a protect status
 * and a retry count. Each setter only stores its argument, so objects are shared by reference and
 * nothing is validated or synchronized. The one derived value is the ModifyPwdCall, created on
 * first read if none was set.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

public class DeviceStore {
    private ModifyPwdCall modifyPwdCall;
    private OnlineDeviceInfo.Device selectedDevice;
    /**
     * Read by DeviceRequests.setMdevice to choose between request types 25 and 24; it is not the
     * cookie that request sends.
     */
    private String authCookie;
    private String envInfo;
    /**
     * Defaults are protect status 3 (off; 1 on, 2 closed or not opened) with no retries used. The
     * setters accept any value, so callers own the counting and bounds.
     */
    private int protectStatus = 3;
    private int retryCount = 0;
    private MdeviceInfo mdeviceInfo;
    private OnlineDeviceInfo onlineDeviceInfo;
    private OnlineDeviceInfo protectDevices;
    private OnlineDeviceInfo trustDeviceList;

    private DeviceStore(){
    }

    public static DeviceStore getInstance(){
        // Touching Holder here triggers its class initialization, which the JVM runs once and
        // thread-safely, so every caller gets the same instance without locking.
        return Holder.instance;
    }

    static class Holder {
        private static DeviceStore instance = new DeviceStore();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setModifyPwdCall(ModifyPwdCall modifyPwdCall) {
        this.modifyPwdCall = modifyPwdCall;
    }

    public void setMdeviceInfo(MdeviceInfo mdeviceInfo) {
        this.mdeviceInfo = mdeviceInfo;
    }

    public void setSelectedDevice(OnlineDeviceInfo.Device selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public void setOnlineDeviceInfo(OnlineDeviceInfo onlineDeviceInfo) {
        this.onlineDeviceInfo = onlineDeviceInfo;
    }

    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public String getAuthCookie() {
        return authCookie;
    }

    public void setProtectStatus(int protectStatus) {
        this.protectStatus = protectStatus;
    }

    public void setEnvInfo(String envInfo) {
        this.envInfo = envInfo;
    }

    public MdeviceInfo getMdeviceInfo() {
        return mdeviceInfo;
    }

    public void setProtectDevices(OnlineDeviceInfo protectDevices) {
        this.protectDevices = protectDevices;
    }

    public OnlineDeviceInfo getOnlineDeviceInfo() {
        return onlineDeviceInfo;
    }

    public String getEnvInfo() {
        return envInfo;
    }

    public ModifyPwdCall getModifyPwdCall() {
        // Created with ModifyPwdCall.create(0) on first read and kept, so later reads return that
        // same object until setModifyPwdCall replaces it; setting null makes the next read create
        // a fresh one.
        if(modifyPwdCall == null){
            modifyPwdCall = ModifyPwdCall.create(0);
        }
        return modifyPwdCall;
    }

    public OnlineDeviceInfo getProtectDevices() {
        return protectDevices;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getProtectStatus() {
        return protectStatus;
    }

    public OnlineDeviceInfo.Device getSelectedDevice() {
        return selectedDevice;
    }

    public OnlineDeviceInfo getTrustDeviceList() {
        return trustDeviceList;
    }

    public void setTrustDeviceList(OnlineDeviceInfo trustDeviceList) {
        this.trustDeviceList = trustDeviceList;
    }

}
