package com.iqiyi.feeds;

public class Callbacks {
    /**
     * Has no methods. It only types the callback passed to PreferenceStore.showDialog.
     */
    public interface DialogCallback {

    }
}
