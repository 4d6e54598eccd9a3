/*
 * Handles taps on the fragment's task button. onClick wraps each tap in a JoinPoint built from a
 * static part created at class load and passes it to ViewClickAspect's debounced path;
 * navigateAndPingback then opens the default page and sends a click pingback tagged with block
 * "userinfo" and rseat "pick_money".
 */
package com.iqiyi.feeds.ui.fragment.mine;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.MineInnerClickCallTask;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class PickMoneyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPointcut = null;

    static {
        initPointcut();
    }

    /**
     * Kept so the pingback can use the fragment's gotoTask view and ce value.
     */
    final MineFragment fragment;

    PickMoneyClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("MineFragment.java", PickMoneyClickListener.class);
        onClickPointcut = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.fragment.mine.MineFragment$2", "android.view.View", "view", "", "void"), 298);
    }

    @Override
    public void onClick(View view) {
        JoinPoint pointcut = JoinPointFactory.makeJoinPoint(onClickPointcut, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new MineInnerClickCallTask(new Object[]{this, view, pointcut}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClick, run through the click aspect
    public static final void navigateAndPingback(PickMoneyClickListener listener, View v, JoinPoint joinPoint) {
        // The finally block reports afterClick to the click aspect even when navigation or the
        // pingback throws.
        try {
            PageLauncher.defaultPagePostcard().navigation();
            new ClickPbParam(listener.fragment.gotoTask)
                    .setCe(listener.fragment.getCe())
                    .setBlock("userinfo")
                    .setRseat("pick_money").send();
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }
}
