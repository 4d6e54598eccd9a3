/*
 * Click listener for the like row that forwards each accepted tap, together with the clicked row,
 * to CollectionShareViewHelper.onClickLike. onClick builds a JoinPoint from the static part made
 * when the class loads and reports it to AspectManager.beforeClick. It then runs onClickAdvice,
 * which ignores clicks that ClickFilter reports as repeated and otherwise calls onClickAround.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;

class LikeClickListener implements View.OnClickListener{

    final CollectionShareViewHelper helper;
    LikeClickListener(CollectionShareViewHelper helper){
        this.helper = helper;
    }
    private static final void onClickAround(LikeClickListener ajc$this, View v, JoinPoint joinPoint) {
        ajc$this.helper.onClickLike(v);
    }

    private static final void onClickAdvice(LikeClickListener ajc$this, View v, JoinPoint ajc$tjp_0, AspectManager ajc$aspectInstance, ProceedingJoinPoint ajc$aroundClosure) {
        Object[] args = ajc$aroundClosure.getArgs();
        // Repetition is judged on the first join point argument, which is v as passed in onClick,
        // or on null if there are no arguments. A Throwable from onClickLike is printed and
        // swallowed.
        if (!ClickFilter.isRepeatedClick(args.length == 0 ? null : (View) args[0])) {
            try {
                onClickAround(ajc$this, v, ajc$aroundClosure);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
    /**
     * Declared before the static block so its null initializer runs first and does not overwrite
     * the value ajc$preClinit assigns.
     */
    private static JoinPointStaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        JoinPointFactory jpFactory = new JoinPointFactory("CollectionShareViewHelper.java", LikeClickListener.class);
        ajc$tjp_0 = jpFactory.makeStaticPart("method-execution",
                jpFactory.makeMethodSignature("1", "onClick", "com.iqiyi.news.widgets.CollectionShareViewHelper$2", "android.view.View", "v", "", "void"), 236);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, v);
        // AspectManager is told about the click before the repeated-click filter runs, so it also
        // sees clicks that are dropped.
        AspectManager.getInstance().beforeClick(joinPoint);
        onClickAdvice(this, v, joinPoint, AspectManager.getInstance(), (ProceedingJoinPoint) joinPoint);

    }
}
