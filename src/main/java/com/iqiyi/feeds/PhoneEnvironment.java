package com.iqiyi.feeds;

import android.content.Context;

/** Whether this device has a SIM ready to send and receive SMS. */
public class PhoneEnvironment {
    public static boolean canReceiveSms(Context context) {
        return !PassportSdkUtils.isUnavailable(context);
    }
}
