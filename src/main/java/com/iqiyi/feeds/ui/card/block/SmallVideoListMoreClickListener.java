/*
 * Handles clicks on the more button of a BlockSmallVideoList by routing them through
 * ViewClickAspect. onClick builds a JoinPoint from a static part prepared once when the class
 * loads. It wraps the listener, view and join point in a BlockSmallVideoListClickTask and passes
 * it to aroundDebouncedClick. onClickBody does the reporting and share launch, then signals
 * afterClick.
 */
package com.iqiyi.feeds.ui.card.block;

import android.view.View;

import com.iqiyi.feeds.BlockSmallVideoListClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.SmallVideoNames;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

public class SmallVideoListMoreClickListener implements View.OnClickListener {
    /**
     * Describes the onClick method signature; built once in the static initializer and shared by
     * every join point this class creates.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Source of feedsInfo and reportItemShow for the click work.
     */
    final BlockSmallVideoList blockList;

    static {
        initStaticParts();
    }

    SmallVideoListMoreClickListener(BlockSmallVideoList blockList) {
        this.blockList = blockList;
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        clickStaticPart = (factory = new JoinPointFactory("BlockSmallVideoList.java", SmallVideoListMoreClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.card.block.BlockSmallVideoList$1", "android.view.View", "v",
                "", "void"), 97);
    }

    // Actual click work, run by the click aspect through BlockSmallVideoListClickTask
    public static final void onClickBody(SmallVideoListMoreClickListener listener, View view, JoinPoint joinPoint) {
        // The finally block makes afterClick run even if reporting or launching the share dialog
        // throws, so the aspect always sees the click finish.
        try {
            listener.blockList.reportItemShow();
            DetailShareDialogWrapper2.launchShareForFeed(SmallVideoNames.smallVideo, listener.blockList.feedsInfo);
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh JoinPoint per click pairs this listener and the clicked view with the shared
        // static part.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);

        ViewClickAspect.getInstance().aroundDebouncedClick(new BlockSmallVideoListClickTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
