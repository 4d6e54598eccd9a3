/*
 * Click listener for the share_wechat row that forwards each accepted tap to
 * CollectionShareViewHelper.shareTo with the clicked view, whose id makes processExternalCall
 * choose the Wechat target and request code 206. onClick creates a JoinPoint, reports it to
 * AspectManager.beforeClick, and then lets onClickAdvice filter out repeated clicks before calling
 * onClickAround.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;

class WeChatClickListener implements View.OnClickListener{

    final CollectionShareViewHelper helper;
    WeChatClickListener(CollectionShareViewHelper helper){
        this.helper = helper;
    }
    private static final void onClickAround(WeChatClickListener ajc$this, View v, JoinPoint joinPoint) {
        ajc$this.helper.shareTo(v);
    }

    private static final void onClickAdvice(WeChatClickListener ajc$this, View v, JoinPoint ajc$tjp_0, AspectManager ajc$aspectInstance, ProceedingJoinPoint ajc$aroundClosure) {
        Object[] args = ajc$aroundClosure.getArgs();
        // The first join point argument, which is the v passed in onClick, is the view tested by
        // ClickFilter; with no arguments, null is tested. Errors thrown while sharing are printed
        // rather than passed to the view system.
        if (!ClickFilter.isRepeatedClick(args.length == 0 ? null : (View) args[0])) {
            try {
                onClickAround(ajc$this, v, ajc$aroundClosure);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
    /**
     * Keep this declaration above the static block: the null initializer runs before ajc$preClinit
     * fills in the static part used by onClick.
     */
    private static JoinPointStaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        JoinPointFactory jpFactory = new JoinPointFactory("CollectionShareViewHelper.java", WeChatClickListener.class);
        ajc$tjp_0 = jpFactory.makeStaticPart("method-execution",
                jpFactory.makeMethodSignature("1", "onClick", "com.iqiyi.news.widgets.CollectionShareViewHelper$4", "android.view.View", "v", "", "void"), 250);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, v);
        // beforeClick runs for every click, whether or not the filter later lets it through.
        AspectManager.getInstance().beforeClick(joinPoint);
        onClickAdvice(this, v, joinPoint, AspectManager.getInstance(), (ProceedingJoinPoint) joinPoint);

    }
}
