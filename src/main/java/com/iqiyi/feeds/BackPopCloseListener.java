/*
 * Click handler for the back layer's close button. onClick wraps the click in a join point and
 * passes a closure of this listener, the view and that join point to ClickAspect.aroundClick.
 * onClickAdvice holds the body: it notifies the manager's PopupListener and then closes the layer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

class BackPopCloseListener implements View.OnClickListener {

    private static AdviceJoinPoint.StaticInfo joinPointStatic = null;
    final BackPopLayerManager manager;
    final Context context;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory;
        joinPointStatic = (factory = new JoinPointFactory("BackPopLayerManager.java", BackPopCloseListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.velreren.context.back.BackPopLayerManager$7",
                "android.view.View", "v", "", "void"), 799);
    }

    /**
     * The finally block reports the click as finished to ClickAspect even if the listener or close
     * throws.
     */
    static final void onClickAdvice(BackPopCloseListener listener, View v, JoinPoint joinPoint) {
        try {
            // The listener is called before close, since close ends in reset, which sets the
            // manager's listener to null.
            if (listener.manager.listener != null) {
                listener.manager.listener.onCloseClick(v);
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
        aspect.aroundClick(new ElementActionTaskNine(args).linkClosureAndJoinPoint(69648));
    }

    BackPopCloseListener(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
