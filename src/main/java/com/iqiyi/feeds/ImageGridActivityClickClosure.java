/*
 * A closure that replays an ImageGridActivity click: state holds the activity, the clicked view
 * and the join point, passed in that order to handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ImageGridActivityClickClosure extends JoinPointClosure{
    //origin void onClick(android.view.View v)
    public ImageGridActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] agrs = this.state;
        ImageGridActivity.handleClick((ImageGridActivity) agrs[0], (View) agrs[1], (AspectJoinPoint) agrs[2]);
        return null;
    }

}
