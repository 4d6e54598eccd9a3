/*
 * One tap handler serves two images, chosen by constructor: the red-bag dialog's background image
 * and the growth floating view's image. onClick builds a JoinPoint from the matching static part,
 * wraps it with the listener and view in a JumpClickRunnable, and passes that to
 * ViewClickAspect.aroundDebouncedClick. handleClick then takes one of two paths. For the floating
 * view it opens the popup's jump link and notifies the floating controller; for the dialog it acts
 * according to the dialog's type. Either way it reports the click afterwards.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import org.teldetix.android.widgets.TextToast;

import venus.usergrowth.GrowthPopupsEntity;

class JumpClickListener implements View.OnClickListener {
    /**
     * Dialog whose type selects the branch; null when the listener is built for the floating view.
     */
    final RedBagHintDialogFragment outer;
    /** A tap on the growth floating view's image (GrowthFloatingUIController), with its popup. */
    final FloatingUIController floating;
    /**
     * Popup whose jump link is opened and which is passed on to onPopupShown.
     */
    final GrowthPopupsEntity entity;
    JumpClickListener(RedBagHintDialogFragment outer) {
        this.outer = outer;
        this.floating = null;
        this.entity = null;
    }

    JumpClickListener(FloatingUIController floating, GrowthPopupsEntity entity) {
        this.outer = null;
        this.floating = floating;
        this.entity = entity;
    }

    static final void handleClick(JumpClickListener listener, View v, JoinPoint joinPoint) {
        try {
            if (listener.floating != null) {
                // An empty or null jump link skips navigation, but the listener is still notified.
                if (!TextUtils.isEmpty(GrowthPopupsEntity.getJump(listener.entity))) {
                    RouteNavigator.postcardForUri(Uri.parse(GrowthPopupsEntity.getJump(listener.entity))).navigation();
                }
                if (listener.floating.listener != null) {
                    listener.floating.listener.onPopupShown(v, listener.entity);
                }
                return;
            }
            if (listener.outer.type == 1) {
                // In type 1 (received), a missing, non-route or failing jumpSchema falls back to
                // the default page. The dialog then closes with dismissCode left at 0.
                if (listener.outer.entity != null && listener.outer.entity.jumpSchema != null  && RouteMatcher.isRouteUrl(listener.outer.entity.jumpSchema)){
                    try {
                        RouteNavigator.postcardForUri(Uri.parse(listener.outer.entity.jumpSchema))
                                .navigation(listener.outer.getActivity());
                    } catch (Throwable t) {
                        PageLauncher.defaultPagePostcard().navigation(listener.outer.getActivity());
                    }
                }else{
                    PageLauncher.defaultPagePostcard().navigation(listener.outer.getActivity());
                }
                listener.outer.dismissAllowingStateLoss();
            } else {
                // Other types send the click pingback first, so it goes out even when offline, in
                // which case the dialog stays open.
                new ClickPbParam("homepage_recommend").setBlock("bonus_show")
                        .setRseat("bonus_show_click").setCe(listener.outer.ce).send();
                if(!NetworkMonitor.checkNetworkAsync()){
                    TextToast.makeText(App.get(), com.iqiyi.feeds.score.R.string.no_netword_toast, Toast.LENGTH_SHORT).show();
                }else {
                    // Code 3 marks a completed claim; checkNetworkAndComplete checks the network
                    // again before completing the bonus_new task.
                    listener.outer.dismissCode = 3;
                    listener.outer.checkNetworkAndComplete(listener.outer.getActivity());
                    listener.outer.dismissAllowingStateLoss();
                }
            }
        }finally {
            // Runs after every branch, including the early return for the floating view.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static JoinPoint.StaticPart staticPart;
    private static JoinPoint.StaticPart floatingPart;
    static {initStaticPart();}
    private static void initStaticPart(){
        JoinPointFactory factory = new JoinPointFactory("RedBagHintDialogFragment.java", JumpClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.startup.popup.RedBagHintDialogFragment$1", "android.view.View", "v", "", "void"),155);
        factory = new JoinPointFactory("GrowthFloatingUIController.java", JumpClickListener.class);
        floatingPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.growth.controller.GrowthFloatingUIController$2", "android.view.View", "view", "", "void"),109);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(floating != null ? floatingPart : staticPart, this,this , v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new JumpClickRunnable(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
