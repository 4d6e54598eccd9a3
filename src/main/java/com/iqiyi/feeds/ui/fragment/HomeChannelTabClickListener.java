/*
 * Handles a tap on one home channel tab. The tap goes through a debounced click aspect. The static
 * body then either switches the pager to the tapped tab or, if that tab is already showing,
 * signals selection of the fragment's own tab again, and it sends a click pingback with a switch
 * or refresh seat. The join point static part is built once when the class loads and shared by
 * every listener instance.
 */
package com.iqiyi.feeds.ui.fragment;

import android.view.View;

import com.iqiyi.feeds.ClickInfo;
import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.CardActionItem;
import com.iqiyi.feeds.CardContext;
import com.iqiyi.feeds.HomeFragmentClickTask;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class HomeChannelTabClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and reused for every click on every tab.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeChannelNavigatorAdapter adapter;
    final int position;

    static {
        initJoinPoint();
    }

    HomeChannelTabClickListener(HomeChannelNavigatorAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    // Static part of the join point used by the woven click advice.
    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("HomeFragment.java", HomeChannelTabClickListener.class);
        clickJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.fragment.HomeFragment$2$1", "android.view.View", "v", "",
                        "void"), 340);
    }

    // Body of onClick, run through the click aspect.
    public static final void onClickBody(HomeChannelTabClickListener listener, View view, JoinPoint joinPoint) {
        try {
            int currentItem = listener.adapter.fragment.mViewPager.getCurrentItem();

            ClickInfo clickInfo = ClickInfoBuilder.buildItemParams(view, (CardContext) null, (CardActionItem) null);
            ClickPbParam clickPingback;
            // Tapping a tab other than the visible one switches pages without animation. Tapping
            // the visible one is treated as a refresh and only sends the seat, without a ce value.
            if (currentItem != listener.position) {
                listener.adapter.fragment.mViewPager.setCurrentItem(listener.position, false);
                clickPingback = new ClickPbParam(clickInfo.rpage)
                        .setParams(clickInfo.getAllParams())
                        .setBlock(clickInfo.block)
                        .setRseat("homepage_nav_switch")
                        .setCe(listener.adapter.fragment.getCe());
            } else {
                // Passes the fragment's own currentTab, so HomeFragment.onPageSelected gets past
                // its first check and forwards the selection to the visible child page.
                listener.adapter.fragment.onPageSelected(listener.adapter.fragment.currentTab);
                clickPingback = new ClickPbParam(clickInfo.rpage)
                        .setParams(clickInfo.getAllParams())
                        .setBlock(clickInfo.block)
                        .setRseat("homepage_nav_refresh");
            }
            clickPingback.send();
        } finally {
            // Placed in finally so click parameters are still collected when the pager switch or
            // the pingback throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPointWithArg(clickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        // The listener, view and join point are packed in the same order as onClickBody's
        // parameters.
        aspect.aroundDebouncedClick(new HomeFragmentClickTask(args).linkClosureAndJoinPoint(69648));
    }
}
