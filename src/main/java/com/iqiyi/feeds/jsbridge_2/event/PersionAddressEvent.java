/*
 * Event carrying a persionAddress string and whether it was obtained.
 */
package com.iqiyi.feeds.jsbridge_2.event;

import android.support.annotation.Keep;

@Keep
public class PersionAddressEvent {
    boolean isSuccess;

    String persionAddress;

    /**
     * Success is derived only here: null or "" gives false, while "x" gives true.
     */
    public PersionAddressEvent(String  persionAddress) {
        this.persionAddress = persionAddress;
        isSuccess = this.persionAddress != null && !this.persionAddress.equals("") ;

    }


    public String getPersionAddress() {
        return persionAddress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Changing the address later leaves isSuccess as it was; call setSuccess to keep the two
     * consistent.
     */
    public void setPersionAddress(String persionAddress) {
        this.persionAddress = persionAddress;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
