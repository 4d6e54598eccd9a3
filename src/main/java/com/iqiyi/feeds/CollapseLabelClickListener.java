/*
 * Re-renders an ExpandTextView's stored source text in its collapsed form when the collapse label
 * is clicked. A click does not collapse at once. onClick builds a JoinPoint from the static part
 * prepared at class load and hands ViewClickAspect a CollapseClickClosure holding the listener,
 * view and join point. The collapse happens only when that closure calls performCollapse.
 */
package com.iqiyi.feeds;

import android.view.View;

class CollapseLabelClickListener implements View.OnClickListener {

    /**
     * reference to outer instance for accessing anything it has.
     */
    final ExpandTextView textView;

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("ExpandTextView.java", CollapseLabelClickListener.class);
        joinPoint = factory.createStaticPart("method-execution", factory.makeStaticPart("1", "onClick", "com.iqiyi.feeds.ui.view.ExpandTextView$2", "android.view.View", "v", "", "void"), 101);
    }

    CollapseLabelClickListener(final ExpandTextView textView) {

        this.textView = textView;
    }

    /**
     * The finally block reports the join point to ViewClickAspect even when setCloseText throws.
     */
    static final void performCollapse(final CollapseLabelClickListener listener, final View v, JoinPoint localJoinPoint) {
        try {
            listener.textView.setCloseText(listener.textView.sourceText);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(localJoinPoint);
        }

    }

    @Override
    public void onClick(final View v) {
        JoinPoint localJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, v);

        ViewClickAspect aspectOf = ViewClickAspect.getInstance();
        Object[] arrayOfObject = new Object[]{this, v, localJoinPoint};
        aspectOf.aroundDebouncedClick(new com.iqiyi.feeds.CollapseClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
}
