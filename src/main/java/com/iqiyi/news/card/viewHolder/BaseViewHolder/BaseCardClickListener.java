/*
 * Click handling for BaseCard. Each click first builds a join-point descriptor from a class-wide
 * static part and notifies AspectManager before the click. aroundClick then asks ClickFilter
 * whether the clicked view is filtered. If it is not, handleClick sends the click pingback and
 * runs the card's "SingleClick" action. Exceptions thrown while handling are printed and
 * swallowed, so a failing action never propagates out of onClick.
 */
package com.iqiyi.news.card.viewHolder.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.news.ViewUtils;
import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.PingbackUtils;
import com.iqiyi.news.JsonMapUtils;
import com.iqiyi.news.PingbackParams;
import com.iqiyi.news.BundleHelper;

/**
 * Click listener of {@link BaseCard}. The click is skipped when {@link ClickFilter} rejects the
 * clicked view; otherwise the click pingback is sent and the card's "SingleClick" action runs.
 */
class BaseCardClickListener implements View.OnClickListener {

    static {
        initJoinPoints();
    }

    /**
     * The card whose item view, data and actions are used at click time.
     */
    final BaseCard card;

    BaseCardClickListener(BaseCard card) {
        this.card = card;
    }

    private static  JoinPointStaticPart staticPart;

    /**
     * Called from the static initializer, so staticPart is set before any onClick reads it.
     */
    private static void initJoinPoints() {
        JoinPointFactory traceFactory = new JoinPointFactory("BaseCard.java", BaseCardClickListener.class);
        staticPart = traceFactory.makeStaticPart("method-execution", traceFactory.makeMethodSig("1", "onClick", "com.iqiyi.news.card.viewHolder.BaseViewHolder.BaseCard$1", "android.view.View", "v", "", "void"), 49);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is the join point's single argument, which aroundClick reads back
        // through getArgs.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, v);
        AspectManager.getInstance().beforeClick(joinPoint);
        aroundClick(this, v, joinPoint, AspectManager.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(BaseCardClickListener listener, View view, JoinPoint joinPoint) {
        // The ignore check looks at the card's item view, not the view passed to onClick.
        if (!ViewUtils.shouldIgnoreClick(listener.card.itemView)) {
            PingbackParams params = new PingbackParams();
            PingbackUtils.collectParams(listener.card.itemView, listener.card, params);
            // A click pingback is sent only when the collected params carry a non-empty rseat. The
            // action below runs either way.
            if (!TextUtils.isEmpty(params.rseat)) {
                // rebuild the params together with the card's data before sending
                params = new PingbackParams();
                PingbackUtils.buildParams(listener.card.itemView, null, null, null, listener.card, params, JsonMapUtils.toMap(listener.card.cardInfo));
                App.getActPingback().sendClickPingback("", params.rpage, params.block, params.rseat, params.getClickExtras());
            }
            BundleHelper.handleAction(listener.card.mItemView, listener.card, "SingleClick", listener.card.actions, listener.card.cardInfo,listener.card.getCardJumpParam(listener.card,"SingleClick"));
        }
    }

    private static final void aroundClick(BaseCardClickListener listener, View view, JoinPoint joinPoint, AspectManager aspectManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // With no arguments the filter is given null. Otherwise the first argument must be a View.
        boolean shouldHandle = !ClickFilter.isFiltered(args.length == 0 ? null : (View) args[0]);
        if (shouldHandle) {
            try {
                handleClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

}
