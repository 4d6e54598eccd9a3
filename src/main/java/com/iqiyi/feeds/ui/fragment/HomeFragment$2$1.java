package com.iqiyi.feeds.ui.fragment;

import android.view.View;

import com.iqiyi.feeds.HomeFragmentClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * Click on a channel tab title: shows that channel's page. The work is in onClickBody, which
 * HomeFragmentClickTask runs inside ViewClickAspect's debounced-click wrapper.
 */
public class HomeFragment$2$1 implements View.OnClickListener {
    private static JoinPoint.JoinPointInfo joinPointInfo;

    static {
        JoinPointFactory factory = new JoinPointFactory("HomeFragment.java", HomeFragment$2$1.class);
        joinPointInfo = factory.makeJoinPointInfo("method-execution", factory.makeMethodSignature("1", "onClick",
                "com.iqiyi.feeds.ui.fragment.HomeFragment$2$1", "android.view.View", "v", "", "void"), 0);
    }

    final HomeFragment$2 adapter;
    final int index;

    HomeFragment$2$1(HomeFragment$2 adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new HomeFragmentClickTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static void onClickBody(HomeFragment$2$1 listener, View v, JoinPoint joinPoint) {
        try {
            listener.adapter.fragment.mViewPager.setCurrentItem(listener.index);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
