package com.iqiyi.passportsdk.mdevice.model;

/**
 * The account's primary-device state: whether this device is the primary one, the account state,
 * the bound phone's region, and a pending account request if there is one.
 */
public class MdeviceInfo {
    public int deviceState;
    public int deviceStatus;
    public int accountState;
    public boolean hasPhone;
    public String areaCode;
    public Account_in_process accountInProcess;

    // The device state again, under the name some pages read.
    public int status;

    public static class Account_in_process {
        public boolean ret;
        public int status;
    }
}
