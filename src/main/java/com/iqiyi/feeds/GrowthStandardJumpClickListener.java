/*
 * Handles the standard growth dialog's go button. onClick packs itself, the view and a join point
 * from the static part into a closure for ViewClickAspect.aroundDebouncedClick. The advice that
 * then runs opens the popup's jump through RouteNavigator, sends a click pingback tagged with the
 * popup id, and dismisses the dialog. Its finally block always hands the join point to
 * collectClickParams.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.usergrowth.GrowthPopupsEntity;

/**
 * The standard dialog's go button. onClickAdvice is reached only through
 * ViewClickAspect.aroundDebouncedClick.
 */
class GrowthStandardJumpClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart staticPart = null;
  final GrowthStandardDialogFragment fragment;

  static {
    initStaticPart();
  }

  GrowthStandardJumpClickListener(GrowthStandardDialogFragment fragment) {
    this.fragment = fragment;
  }

  private static void initStaticPart() {
    JoinPointFactory joinPointFactory;
    staticPart = (joinPointFactory = new JoinPointFactory("GrowthStandardDialogFragment.java", GrowthStandardJumpClickListener.class)).makeStaticPart("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.growth.fragment.GrowthStandardDialogFragment$2", "android.view.View", "view", "", "void"), 62);
  }

  /**
   * Navigation and the click pingback happen only for a non-empty jump. The dialog is dismissed
   * either way.
   */
  static final void onClickAdvice(GrowthStandardJumpClickListener listener, View view, JoinPoint joinPoint) {
    try {
      if (!TextUtils.isEmpty(GrowthPopupsEntity.getJump(listener.fragment.popupEntity))) {
        // The jump string is parsed as a URI and navigated from the fragment's context.
        RouteNavigator.postcardForUri(Uri.parse(GrowthPopupsEntity.getJump(listener.fragment.popupEntity))).navigation(listener.fragment.getContext());
        // The pingback carries the fragment's rpage, block and ce, a fixed rseat, and the popup id
        // as tacticid. It is sent after navigation starts, so an exception from navigation skips
        // both it and the dismiss, though the finally block still runs.
        new ClickPbParam(listener.fragment.getRpage()).setBlock(listener.fragment.getPingbackBlock()).setCe(listener.fragment.getCe2()).setRseat("popup_normal_rseat").setParam("tacticid", listener.fragment.popupEntity.id).send();
      }
      listener.fragment.dismissAllowingStateLoss();
    } finally {
      ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
    ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
    // The array order must match what GrowthStandardJumpClickClosure.run reads.
    Object[] arrayOfObject = {this, view, joinPoint};
    viewClickAspect.aroundDebouncedClick(new GrowthStandardJumpClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }
}
