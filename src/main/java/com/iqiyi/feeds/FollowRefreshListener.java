/*
 * Click listener for the follow tips bar that routes each tap through ClickAspect. onClick builds
 * a join point from the static part created at class load, packs the listener, view and join point
 * into a FollowClickClosure and gives it to aroundClick. The closure calls invokeCallFresh, which
 * refreshes the fragment's list and then reports afterClick.
 */
package com.iqiyi.feeds;

import android.view.View;


class FollowRefreshListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final FollowFragment fragment;

    static {
        // Builds the static join point once, when the class loads, so that every onClick can reuse
        // it.
        initJoinPoints();
    }

    FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("FollowFragment.java", FollowRefreshListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.follow.FollowFragment$2", "android.view.View",
                "view", "", "void"), 400);
    }

    /**
     * afterClick sits in finally, so it is reported even if callFresh throws or the spring view is
     * null.
     */
    static final void invokeCallFresh(FollowRefreshListener listener, View view, JoinPoint joinPoint) {
        try {
            if (listener.fragment.mSpringView != null) {
                listener.fragment.mSpringView.callFresh();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // click handling is routed through the click aspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order must match the indexes that FollowClickClosure.run reads: listener, view, join
        // point.
        Object[] state = {this, view, joinPoint};
        aspect.aroundClick(new FollowClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
