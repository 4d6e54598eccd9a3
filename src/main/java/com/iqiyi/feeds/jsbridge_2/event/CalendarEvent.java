/*
 * Mutable event carrying a success flag and a persionAddress string; the constructor sets only the
 * flag, so the address stays null until its setter is called.
 */
package com.iqiyi.feeds.jsbridge_2.event;

import android.support.annotation.Keep;

@Keep
public class CalendarEvent {
    boolean isSuccess;

    String persionAddress;

    public CalendarEvent(boolean b) {
        isSuccess = b;
    }


    public String getPersionAddress() {
        return persionAddress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setPersionAddress(String persionAddress) {
        this.persionAddress = persionAddress;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
