package com.iqiyi.feeds;

import android.app.Activity;

/**
 * Picker of the mini program version on the debug screen; it works as the environment picker.
 */
public class MiniProgramSelectDialog extends EnvSelectDialog {
    public MiniProgramSelectDialog(Activity activity) {
        super(activity);
    }
}
