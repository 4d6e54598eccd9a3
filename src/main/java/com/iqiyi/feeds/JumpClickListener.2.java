/*
 * Handles taps on the floating popup's image. Each click builds a join point from a description
 * prepared once at class load and passes it, inside a JumpClickClosure, to the shared aspect's
 * aroundDebouncedClick. When the closure runs, handleClick navigates to the entity's jump URI if
 * there is one and then calls the controller listener's onPopupShown. The click is reported to the
 * aspect in every case.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import venus.usergrowth.GrowthPopupsEntity;

class JumpClickListener implements View.OnClickListener {

    final FloatingUIController outer;

    final GrowthPopupsEntity entity;

    JumpClickListener(FloatingUIController f, GrowthPopupsEntity e) {
        this.outer = f;
        this.entity = e;
    }

    @Override
    public void onClick(final android.view.View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo,
                this,
                this,
                view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The order here must match the casts in JumpClickClosure.run: listener, view, join point.
        Object[] cls = new Object[]{this, view, joinPoint};
        aspect.aroundDebouncedClick(new JumpClickClosure(cls).linkClosureAndJoinPoint(69648));
    }


    private static JoinPoint.JoinPointInfo joinPointInfo = null;

    static {
        initJoinPoint();
    }

    /**
     * Runs once from the static block, so every onClick shares this description.
     */
    private static void initJoinPoint() {
        JoinPointFactory jpf = new JoinPointFactory("GrowthFloatingUIController.java", JumpClickListener.class);
        joinPointInfo = jpf.makeStaticPart("method-execution", jpf.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.growth.controller.GrowthFloatingUIController$2", "android.view.View", "view", "", "void"),109);
    }

    static final void handleClick(JumpClickListener init$args, View view, JoinPoint joinPoint) {
        try {
            // Without a jump target no navigation happens, but the listener is still notified
            // below.
            if (!TextUtils.isEmpty(GrowthPopupsEntity.getJump(init$args.entity))) {
                RouteNavigator.postcardForUri(Uri.parse(GrowthPopupsEntity.getJump(init$args.entity))).navigation();
            }
            if (init$args.outer.listener != null) {
                init$args.outer.listener.onPopupShown(view, init$args.entity);
            }
        } finally {
            // Placed in finally so the click is reported even if parsing, navigation or the
            // listener throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
