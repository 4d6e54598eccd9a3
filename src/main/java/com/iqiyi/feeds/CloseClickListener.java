/*
 * One close-click handler serves three views, and the constructor used decides which one. onClick
 * puts the listener, the clicked view and a JoinPoint into a CloseClickRunnable and passes it to
 * ViewClickAspect.aroundDebouncedClick. When that closure runs, handleClick acts on whichever
 * target is set, checking guide first, then floating, then the dialog. Each source has its own
 * JoinPoint.StaticPart, and all of them are built once when the class loads.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

class CloseClickListener implements View.OnClickListener {
    /**
     * Dialog to dismiss; it is used only when guide and floating are both null.
     */
    final RedBagHintDialogFragment outer;
    /** The close button of the long-video guide card (SecondLongVideoGuideHelper): hides the card. */
    final EpisodeGuideView guide;
    /** The close button of the growth floating view (GrowthFloatingUIController), with its rpage. */
    final FloatingUIController floating;
    /**
     * Passed back to the floating controller's listener after the view is removed.
     */
    final String rpage;
    CloseClickListener(RedBagHintDialogFragment outer) {
        this(outer, null, null, null);
    }

    CloseClickListener(EpisodeGuideView guide) {
        this(null, guide, null, null);
    }

    CloseClickListener(FloatingUIController floating, String rpage) {
        this(null, null, floating, rpage);
    }

    private CloseClickListener(RedBagHintDialogFragment outer, EpisodeGuideView guide, FloatingUIController floating, String rpage) {
        this.outer = outer;
        this.guide = guide;
        this.floating = floating;
        this.rpage = rpage;
    }

    /**
     * The finally block reports the click to ViewClickAspect on every path, including early
     * returns and exceptions.
     */
    static final void handleClick(CloseClickListener listener, View view, JoinPoint joinPoint) {
        try {
            if (listener.guide != null) {
                listener.guide.hide();
                return;
            }
            // The view is detached and the listener told only when its parent is a ViewGroup;
            // otherwise the click does nothing but is still reported.
            if (listener.floating != null) {
                if (listener.floating.floatingView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) listener.floating.floatingView.getParent()).removeView(listener.floating.floatingView);
                    if (listener.floating.listener != null) {
                        listener.floating.listener.onPopupAction(view, listener.rpage);
                    }
                }
                return;
            }
            // Setting dismissCode before dismissing makes the dialog's onDismiss report 1 and then
            // reset it to 0.
            listener.outer.dismissCode = 1;
            listener.outer.dismissAllowingStateLoss();
        }finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static JoinPoint.StaticPart staticPart;
    private static JoinPoint.StaticPart guidePart;
    private static JoinPoint.StaticPart floatingPart;
    static {initStaticPart();}
    /**
     * Each part names the source file and the anonymous onClick it describes; onClick picks one in
     * the same guide, floating, dialog order that handleClick uses.
     */
    private static void initStaticPart(){
        JoinPointFactory factory = new JoinPointFactory("RedBagHintDialogFragment.java", CloseClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.startup.popup.RedBagHintDialogFragment$2", "android.view.View", "view", "", "void"),
                182);
        factory = new JoinPointFactory("SecondLongVideoGuideHelper.java", CloseClickListener.class);
        guidePart = factory.createStaticPart("method-execution", factory.createMethodSignature("1", "onClick", "com.iqiyi.feeds.utils.SecondLongVideoGuideHelper$2", "android.view.View", "v", "", "void"), 124);
        factory = new JoinPointFactory("GrowthFloatingUIController.java", CloseClickListener.class);
        floatingPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.growth.controller.GrowthFloatingUIController$1", "android.view.View", "view", "", "void"),58);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(guide != null ? guidePart : floating != null ? floatingPart : staticPart, this,this , v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new CloseClickRunnable(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
