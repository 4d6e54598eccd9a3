/*
 * Handles the article toolbar's back button through ViewClickAspect. onClick wraps the call in a
 * join point and a NewsArticleClickTask that it passes to the aspect's debounced around-advice,
 * and onClickAdvised does the actual work. The join point info is built once, in the static
 * initializer.
 */
package com.iqiyi.feeds.ui.activity;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.JoinPointInfo;
import com.iqiyi.feeds.NewsArticleClickTask;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class NewsArticleBackClickListener implements View.OnClickListener{
    /**
     * Shared by all instances and set when the class loads.
     */
    private static JoinPointInfo clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints(){
        JoinPointFactory factory;
        clickJoinPoint = (factory = new JoinPointFactory("NewsArticleActivity.java", NewsArticleBackClickListener.class)).makeExecution("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.activity.NewsArticleActivity$1", "android.view.View", "v", "", "void"), 186);

    }
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundDebouncedClick(new NewsArticleClickTask(args).linkClosureAndJoinPoint(69648));

    }

    final NewsArticleActivity activity;

    NewsArticleBackClickListener(NewsArticleActivity activity){
        this.activity = activity;
    }


    /**
     * Sends the top_bar back pingback and finishes the activity. The finally block collects click
     * params even if the pingback throws.
     */
    public static final void onClickAdvised(NewsArticleBackClickListener listener, View view, JoinPoint joinPoint){
        try{
            new ClickPbParam(listener.activity.getRpage()).setBlock("top_bar").setRseat("back").setParams(listener.activity.onGetPingbackParams()).send();
            listener.activity.finish();
        }finally{
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
