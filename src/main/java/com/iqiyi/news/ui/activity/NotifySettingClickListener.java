/*
 * Handles the guide's settings button. After the AspectManager hook and the ClickFilter check, an
 * accepted click marks the activity as having gone to settings. It then opens the system
 * notification settings, blanks the page and logs an open_notification click. The join point for
 * this onClick is created once, in the static initializer.
 */
package com.iqiyi.news.ui.activity;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.NotificationNavigator;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.plugin.bridge.NewsPluginBridge;

class NotifySettingClickListener implements View.OnClickListener
{
    final NotifyGuideActivity activity;

    @Override
    public void onClick(View view)
    {
        // Each click builds its own join point around this listener and the tapped view.
        JoinPoint clickJoinPoint = JoinPointFactory.makeJP(joinPoint, this, this, view);
        AspectManager.aspectOf().beforeClick(clickJoinPoint);
        onClick_aroundBody0aop(this, view, clickJoinPoint, AspectManager.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    
    static 
    {
        initJoinPoint();
    }
    private static final void onClick_aroundBody0(NotifySettingClickListener listener, View view, JoinPoint joinpoint)
    {
        // goSetting must be set before the user leaves, so that onResume on return finishes the
        // page and checks whether notifications were enabled.
        listener.activity.goSetting = true;
        NotificationNavigator.openNotificationSettings(view.getContext());
        // Replacing the content with an empty view removes the guide's widgets while the page
        // waits to be finished.
        listener.activity.setContentView(new View(view.getContext()));
        NewsPluginBridge.click("", listener.activity.rpage, listener.activity.block, "open_notification", null);
    }

    // 过滤掉被判定为需忽略的点击，其余点击照常执行
    private static final void onClick_aroundBody0aop(NotifySettingClickListener aspectj, View view, JoinPoint joinpoint, AspectManager aspectmanager, ProceedingJoinPoint proceedingjoinpoint)
    {
        Object[] args = proceedingjoinpoint.getArgs();
        // A click the filter flags does nothing: no settings screen opens and goSetting stays
        // unchanged.
        if (!ClickFilter.shouldFilter(args.length == 0 ? null : (View) args[0]))
        {
            try
            {
                onClick_aroundBody0(aspectj, view, proceedingjoinpoint);
            }catch(Throwable obj){
                // Failures in the click action are printed and swallowed rather than thrown back
                // to the view.
                obj.printStackTrace();
            }
        }

    }
    private static void initJoinPoint()
    {
        JoinPointFactory joinpointfactory = new JoinPointFactory("NotifyGuideActivity.java", NotifySettingClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.iqiyi.news.ui.activity.NotifyGuideActivity$1", "android.view.View", "v", "", "void"), 61);
    }

    NotifySettingClickListener(NotifyGuideActivity notifyguideactivity)
    {
        activity = notifyguideactivity;
    }

    private static JoinPointStaticPart joinPoint;

}
