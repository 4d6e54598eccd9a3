package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.page.preview.VideoPreviewFragment$1;

/**
 * Replays a preview click from the captured state.
 */
public class VideoPreviewTask extends JoinPointClosure {

    public VideoPreviewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // args must hold the listener, the view and the join point, in that order.
        Object[] args = this.state;
        VideoPreviewFragment$1.onClickAdvice((VideoPreviewFragment$1)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }


}
