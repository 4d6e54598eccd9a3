package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * The host's answers about an activity: media is playing, the window is full screen (as
 * BaseFeedsActivity.setFullscreen sets it), the page's rpage, and whether it is resumed.
 */
public class RouteListener implements ActivityStateListener {

    @Override
    public boolean isPlaying(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    @Override
    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Override
    public String getPageName(Activity activity) {
        return activity instanceof BaseFeedsActivity ? ((BaseFeedsActivity) activity).getRpage() : "";
    }

    @Override
    public boolean isVisible(Activity activity) {
        return activity instanceof BaseActivity ? ((BaseActivity) activity).isResumeState() : !activity.isFinishing();
    }
}
