/*
 * Handles clicks on one withdrawal-amount row. onClick does not act directly: it wraps itself, the
 * view and a join point in a MoneyClickClosure and passes that to
 * ViewClickAspect.aroundDebouncedClick. The actual work is in handleClick, which the closure
 * calls. handleClick notifies the adapter's listener, then selects the row, opens the amount's
 * URL, or shows a toast.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.feeds.score.R;

class MoneyItemClickListener implements View.OnClickListener {

    /**
     * The holder's amount and position are read at click time, so they reflect the holder's latest
     * bind.
     */
    final WithdrawalAdapter.MoneyViewHolder holder;
    // the adapter that owns the holder
    final WithdrawalAdapter adapter;

    MoneyItemClickListener(WithdrawalAdapter.MoneyViewHolder holder, WithdrawalAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * Built once by the static initializer, before any onClick can run, and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("WithdrawalAdapter.java", MoneyItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.adapter.WithdrawalAdapter$MoneyViewHolder$1", "android.view.View", "view", "", "void"), 82);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new MoneyClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(MoneyItemClickListener vh, View view, JoinPoint joinPoint) {
        try {
            if (vh.holder.amount != null) {
                if (vh.adapter.listener != null) {
                    // The listener hears every click on a non-null amount, before and regardless
                    // of which branch below runs.
                    vh.adapter.listener.onAmountClick(vh.holder.position, vh.holder.amount);
                }
                if (vh.holder.amount.click) {
                    // Every row has to be redrawn so that the previously selected row loses its
                    // highlight too; bind compares each row's position with selectedPosition.
                    vh.adapter.selectedPosition = vh.holder.position;
                    vh.adapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(vh.holder.amount.url)) {
                    // A non-clickable amount with a URL navigates to the route parsed from that
                    // URL.
                    RouteNavigator.postcardForUri(Uri.parse(vh.holder.amount.url)).navigation();
                } else if (TextUtils.isEmpty(vh.holder.amount.url)) {
                    Toast.makeText(vh.adapter.context, vh.adapter.context.getResources().getString(R.string.p_score_not_get), Toast.LENGTH_SHORT).show();
                }
            }
        } finally {
            // Runs even when the listener or navigation throws, and also when amount is null.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
