/*
 * Callback contract through which a media player reports errors, start, completion, preparation,
 * seek completion, surface adjustments, loading-indicator requests, buffering progress, state
 * changes and render-area changes.
 */
package iqiyi.com.dyinterfaces;

import android.support.annotation.Keep;

@Keep
public interface IQYMediaPlayerCB {
    void onError(int category, int detail, String msg);
    /**
     * Same as the three-argument onError, with an extra String of additional information.
     */
    void onError(int category, int detail, String msg, String extrasInfo);
    void onStart();
    void onCompletion();
    void onPrepared();
    void onSeekComplete();
    void onFitSurface();
    void adjustSurface();
    void onRequestShowOrHideLoadingBeforePlay(boolean bShow);
    void onBufferingUpdate(int percent);
    void onPumaPlayerStateChanged(int state);
    void onVideoRenderAreaChange(int left, int top, boolean isFullScreen);
}
