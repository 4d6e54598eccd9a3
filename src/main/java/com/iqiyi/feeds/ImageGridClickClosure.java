/*
 * Runs an ImageGridViewHolder click for ClickAspect: run unpacks holder, view and join point from
 * the stored state and calls performClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ImageGridClickClosure extends JoinPointClosure {
    public ImageGridClickClosure(Object[] state) { super(state); }

    @Override
    public Object run(Object[] state) {
        EpisodeAdapter.ImageGridViewHolder.performClick((EpisodeAdapter.ImageGridViewHolder) this.state[0], (View) this.state[1], (AspectJoinPoint) this.state[2]); return null;
    }
}
