/*
 * Relative layout that, when enabled, tells a listener about each touch-up passing through it, and
 * otherwise dispatches touches normally. The listener and the enable flag are set separately, and
 * both are needed before onTouchUp fires.
 */
package com.iqiyi.news.ui.video;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.iqiyi.news.VideoListTouchListener;

@Keep
public class VideoListRootLayout extends RelativeLayout {
    static final String TAG = "VideoListRootLayout";
    /**
     * False until setNeedDispatch(true) is called, so by default no touch-up is reported.
     */
    boolean isNeedDispatch;
    VideoListTouchListener onDispatchTouchEvent;

    public VideoListRootLayout(Context context) {
        super(context);
    }

    public VideoListRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (ev.getAction() == MotionEvent.ACTION_UP && this.onDispatchTouchEvent != null && this.isNeedDispatch) {
            this.onDispatchTouchEvent.onTouchUp();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(VideoListTouchListener onDispatchTouchEvent) {
        this.onDispatchTouchEvent = onDispatchTouchEvent;
    }

    public void setNeedDispatch(boolean needDispatch) {
        this.isNeedDispatch = needDispatch;
    }
}
