/*
 * Handles clicks on one reason cell of the filter popup. Each click builds a join point from a
 * static part prepared once per class load and reports it to AspectManager. It then runs
 * onClickAdvice, which calls the body only when ClickFilter does not flag the view as a fast
 * click. The body forwards the holder's item view and current adapter position to the helper's
 * onMaskClick.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;

class MaskItemClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and set by the static initializer before any click can arrive.
     */
    private static JoinPointStaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final FilterPopWindowHelper$MaskViewHolder holder;
    /**
     * The holder passes its own helper here, so this field and holder.helper are the same object.
     */
    final FilterPopWindowHelper helper;

    MaskItemClickListener(FilterPopWindowHelper$MaskViewHolder holder, FilterPopWindowHelper helper) {
        this.holder = holder;
        this.helper = helper;
    }

    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("FilterPopWindowHelper.java", MaskItemClickListener.class);
        onClickJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.iqiyi.news.widgets.FilterPopWindowHelper$MaskViewHolder$1", "android.view.View", "view", "", "void"), 255);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is the only argument, and onClickAdvice reads it back for the
        // fast-click check.
        JoinPoint jp = JoinPointFactory.makeJP(onClickJoinPoint, this, this, v);
        AspectManager.getInstance().onJoinPoint(jp);
        onClickAdvice(this, v, jp, AspectManager.getInstance(), (ProceedingJoinPoint) jp);

    }

    private static final void onClickBody(MaskItemClickListener sourceThis, View view, final JoinPoint jjp) {
        // The position is read at click time, so it follows any moves the adapter made after
        // binding.
        sourceThis.holder.helper.onMaskClick(sourceThis.holder.mItemView, sourceThis.holder.getAdapterPosition());
    }

    // runs the click body unless the click filter rejects it as a repeated click
    private static final void onClickAdvice(MaskItemClickListener sourceThis, View view, JoinPoint jjp, AspectManager aspectManager, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // An empty argument array passes a null view to the fast-click check.
        View v = args.length == 0 ? null : (View) args[0];
        if (!ClickFilter.isFastClick(v)) {
            try {
                onClickBody(sourceThis, view, joinPoint);
            } catch (Throwable throwable) {
                // Anything thrown by onMaskClick is printed here and does not propagate out of
                // onClick.
                throwable.printStackTrace();
            }

        }
    }
}
