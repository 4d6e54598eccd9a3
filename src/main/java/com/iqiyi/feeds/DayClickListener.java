/*
 * Click listener for one day cell of the sign-in strip. onClick packs the listener, view and a
 * join point into an ItemClickClosure and hands it to ViewClickAspect.aroundDebouncedClick; the
 * closure's run calls handleClick, which asks the day holder to sign in. The static join-point
 * descriptor is built in the static initializer, so it exists before any click.
 */
package com.iqiyi.feeds;

import android.view.View;

class DayClickListener implements View.OnClickListener {
    final ScoreSignInAdapter adapter;
    final ScoreSignInAdapter.ScoreSignInDayHolder dayHolder;

    DayClickListener(ScoreSignInAdapter adapter, ScoreSignInAdapter.ScoreSignInDayHolder holder) {
        this.adapter = adapter;
        this.dayHolder = holder;
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    /**
     * The finally block makes collectClickParams run even when signIn throws.
     */
    static final void handleClick(DayClickListener dayClickListener, View view, JoinPoint joinPoint) {
        try {
            dayClickListener.dayHolder.signIn();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ViewClickAspect instance = ViewClickAspect.getInstance();
        // Order matters: ItemClickClosure.run reads the listener at index 0, the view at 1 and the
        // join point at 2.
        Object[] state = {this, view, joinPoint};
        instance.aroundDebouncedClick(new ItemClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ScoreSignInAdapter.java", DayClickListener.class);
        joinPointStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.score.adapter.ScoreSignInAdapter$1", "android.view.View", "v", "", "void"), 72);
    }

    static {
        initJoinPoints();
    }
}
