/*
 * Handles clicks on a FadeViewGroup by passing each click through a join point before reporting
 * it. onClick builds a JoinPoint from the static part made once in the class initializer, calls
 * AspectManager.beforeJoinPoint, then runs onClickAdvice. The advice takes the clicked view from
 * the join point's arguments and runs onClickBody only when ClickFilter.isFiltered returns false.
 * The body reports the group's current image index and that image view to the group's click
 * listener, if one is set.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;

 class FadeViewClickListener implements android.view.View.OnClickListener
{
    final FadeViewGroup fadeViewGroup;

    FadeViewClickListener(FadeViewGroup fadeviewgroup)
    {
        super();
        fadeViewGroup = fadeviewgroup;
    }
    private static JoinPointStaticPart ajc$tjp_0 = null;

    private static void preClinit(){
        JoinPointFactory joinPointFactory = new JoinPointFactory("FadeViewGroup.java",FadeViewClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig("1","onClick","com.iqiyi.news.widgets.FadeViewGroup$3","android.view.View","v","","void"),366);
    }
    static {
        preClinit();
    }
    private static final void onClickBody(FadeViewClickListener fadeviewclickListener, View view, JoinPoint joinPoint)
    {
        // With no click listener set, the click is dropped after the filter check.
        if(fadeviewclickListener.fadeViewGroup.onFadeViewClickListner != null)
        {
            // getCurAniIndex is anCouot modulo the image count; with no images that modulo throws
            // ArithmeticException, which onClickAdvice catches and prints.
            fadeviewclickListener.fadeViewGroup.onFadeViewClickListner.onFadeViewClick(fadeviewclickListener.fadeViewGroup.getCurAniIndex(), (View)fadeviewclickListener.fadeViewGroup.imageViews.get(fadeviewclickListener.fadeViewGroup.getCurAniIndex()));
            return;
        } else
        {
            return;
        }
    }
    private static final void onClickAdvice(FadeViewClickListener fadeviewclickListener ,View view , JoinPoint joinPoint,AspectManager aspectManager,ProceedingJoinPoint proceedingJoinpoint){
        Object aobj[] = proceedingJoinpoint.getArgs();
        View view1;
        // A join point with no arguments passes a null view to the filter.
        if (aobj.length == 0) {
            view1 = null;
        } else {
            view1 = (View)aobj[0];
        }
        if (!ClickFilter.isFiltered(view1)) {
            // Any Throwable from the body is printed and swallowed, so onClick never throws.
            try {
                onClickBody( fadeviewclickListener,view, proceedingJoinpoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onClick(View view)
    {

        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0,this,this,view);

        AspectManager aspectManager = AspectManager.aspectOf();
        // beforeJoinPoint runs before the filter check, so it sees every click, filtered or not.
        aspectManager.beforeJoinPoint(joinPoint);
        onClickAdvice(this,view,joinPoint,AspectManager.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
