/*
 * Click handler for the back layer's main area. onClick wraps each click in a join point built
 * from the shared static info and hands a closure of this listener, the view and that join point
 * to ClickAspect.aroundClick. onClickAdvice holds the click body: it launches the stored
 * BackPopupInfo with the view's context, tells the manager's PopupListener, then closes the layer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

class BackPopActionListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every click on any instance of this
     * listener.
     */
    private static AdviceJoinPoint.StaticInfo joinPointStatic = null;
    final BackPopLayerManager manager;
    final Context context;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory;
        joinPointStatic = (factory = new JoinPointFactory("BackPopLayerManager.java", BackPopActionListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.velreren.context.back.BackPopLayerManager$8",
                "android.view.View", "v", "", "void"), 809);
    }

    /**
     * The finally block reports the click as finished to ClickAspect even when launching or the
     * listener throws.
     */
    static final void onClickAdvice(BackPopActionListener listener, View v, JoinPoint joinPoint) {
        try {
            // Launch and listener come before close, because close ends in reset, which clears
            // info and sets the manager's listener to null.
            listener.manager.info.launch(v.getContext());
            if (listener.manager.listener != null) {
                listener.manager.listener.onActionClick(v);
            }
            listener.manager.close(listener.context);
        } finally {
            ClickAspect.getInstance().onClickFinished(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        AdviceJoinPoint joinPoint = JoinPointFactory.createJoinPoint(
                joinPointStatic, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ElementActionTaskTen(args).linkClosureAndJoinPoint(69648));
    }

    BackPopActionListener(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
