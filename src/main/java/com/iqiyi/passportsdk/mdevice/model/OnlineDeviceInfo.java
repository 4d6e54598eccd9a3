package com.iqiyi.passportsdk.mdevice.model;

import java.util.List;

/**
 * The devices an account is logged in on, as the online-device and trusted-device requests
 * return them, with the account's device limits.
 */
public class OnlineDeviceInfo {
    public boolean openProtect;
    public boolean isOpen;
    public int maxSafeNum;
    public int maxNum;
    /** How many devices the account may trust. */
    public int trustLimit;
    public String alertMsg;
    public String suggestion;
    public NumItem maxNumItem;
    public NumItem numItem;
    public List<Device> deviceList;

    /** Device counts: the limit per platform kind, and the trusted-device limits. */
    public static class NumItem {
        public int all;
        public int mba;
        public int pad;
        public int pca;
        public int trustLimit;
        public int changeLimit;
        public int changeLeft;
    }

    public static class Device {
        public String deviceId;
        public String agentType;
        public String deviceName;
        public String deviceType;
        public String deviceModel;
        public String platform;
        public String platformInfo;
        public String platformType;
        public String location;
        public String isSafe;
        public String isMaster;
        public String picType;
        public int isCurrent;
        public int addTime;
        public String isPlaying;
        public String remarkName;
    }
}
