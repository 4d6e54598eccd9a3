package com.iqiyi.feeds;

public class Callbacks {
    /**
     * Has no methods. It only types the callback passed to PreferenceStore.showDialog.
     */
    public interface DialogCallback {

    }

    /** Has no methods. It only types the callback passed to PreferenceStore.uploadAvatar. */
    public interface Callback2 {

    }
}
