package com.iqiyi.feeds;

import android.text.TextUtils;

/** Checks an ad request's channel code before it is taken. */
public class ChannelValidator {

    /** A code is taken when it is given (the request maps the codes it knows to a device type). */
    public static boolean isValid(String channelCode) {
        return !TextUtils.isEmpty(channelCode);
    }
}
