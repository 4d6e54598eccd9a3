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

    // The same values under the names the device pages read: a and status are the device state,
    // b the account state, d the area code, e the pending request (its b is the status).
    public int a;
    public int b;
    public int status;
    public String d;
    public Account_in_process e;

    public static class Account_in_process {
        public boolean ret;
        public int status;
        public int b;
    }
}
