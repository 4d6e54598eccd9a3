/*
 * Click listener for one filter grid cell. onClick packs the listener, the view and a join point
 * into a MaskClickClosure for ViewClickAspect. handleClick then toggles the cell's item in the
 * helper and reports afterClick.
 */
package com.iqiyi.feeds.ui.view;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.MaskClickClosure;
import com.iqiyi.feeds.ViewClickAspect;

public class MaskItemClickListener implements View.OnClickListener {
    /**
     * Set by the static block. The declaration must stay above it so that its '= null' runs first.
     */
    private static JoinPoint.JoinPointInfo clickStaticPart = null;
    final /* synthetic */ FilterPopWindowHelper.MaskViewHolder holder;
    final /* synthetic */ FilterPopWindowHelper helper;

    static {
        initJoinPoints();
    }

    MaskItemClickListener(FilterPopWindowHelper.MaskViewHolder maskViewHolder, FilterPopWindowHelper filterPopWindowHelper) {
        this.holder = maskViewHolder;
        this.helper = filterPopWindowHelper;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("FilterPopWindowHelper.java", MaskItemClickListener.class);
        clickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.view.FilterPopWindowHelper$MaskViewHolder$1",
                        "android.view.View", "view", "", "void"), 419);
    }

    /**
     * Click body run through the click aspect; the aspect is notified when it ends.
     */
    public static final void handleClick(MaskItemClickListener listener, View view, JoinPoint joinPoint) {
        try {
            // Uses the holder's current adapter position, not the one it was bound at, so a moved
            // cell still toggles its own item. toggleItem ignores positions past the end.
            listener.helper.toggleItem(listener.holder.itemView, listener.holder.getAdapterPosition());
        } finally {
            // Runs on every exit, including when toggleItem throws.
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClickListener(new MaskClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
