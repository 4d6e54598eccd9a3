/*
 * Re-renders an ExpandTextView's stored source text in its expanded form when the expand label is
 * clicked. onClick builds a JoinPoint from the static part prepared once at class load and passes
 * ViewClickAspect an ExpandClickClosure holding the listener, view and join point, in that order.
 * The expansion runs only when that closure calls performExpand.
 */
package com.iqiyi.feeds;

import android.view.View;

class ExpandLabelClickListener implements View.OnClickListener {

    /**
     * reference to outer instance for accessing anything it has.
     */
    final ExpandTextView textView;

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("ExpandTextView.java", ExpandLabelClickListener.class);
        joinPoint = factory.createStaticPart("method-execution", factory.makeStaticPart("1", "onClick", "com.iqiyi.feeds.ui.view.ExpandTextView$1", "android.view.View", "v", "", "void"), 86);
    }

    ExpandLabelClickListener(final ExpandTextView textView) {

        this.textView = textView;
    }

    /**
     * Reports the join point in a finally block, so the click is collected even when
     * setExpandText2 throws.
     */
    static final void performExpand(final ExpandLabelClickListener listener, final View v, JoinPoint localJoinPoint) {
        try {
            listener.textView.setExpandText2(listener.textView.sourceText);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(localJoinPoint);
        }

    }

    @Override
    public void onClick(final View v) {
        JoinPoint localJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, v);

        ViewClickAspect aspectOf = ViewClickAspect.getInstance();
        Object[] arrayOfObject = new Object[]{this, v, localJoinPoint};
        aspectOf.aroundDebouncedClick(new ExpandClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
}
