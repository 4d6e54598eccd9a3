/*
 * Handles a tap on the special dialog's image. onClick packs itself, the view and a join point
 * into a GrowthSpecialJumpClickClosure and hands it to ViewClickAspect.aroundDebouncedClick; the
 * closure then calls onClickAdvice. That method navigates to the entity's jump uri, sends a click
 * pingback and dismisses the dialog.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.usergrowth.GrowthPopupsEntity;

class GrowthSpecialJumpClickListener implements View.OnClickListener {
  /**
   * Built once in the static initializer before any click; every onClick reuses it to make its
   * join point.
   */
  private static JoinPoint.StaticPart staticPart = null;
  final GrowthSpecialDialogFragment fragment;

  static {
    initStaticPart();
  }

  GrowthSpecialJumpClickListener(GrowthSpecialDialogFragment fragment) {
    this.fragment = fragment;
  }

  private static void initStaticPart() {
    JoinPointFactory joinPointFactory;
    staticPart = (joinPointFactory = new JoinPointFactory("GrowthSpecialDialogFragment.java", GrowthSpecialJumpClickListener.class)).makeStaticPart("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.growth.fragment.GrowthSpecialDialogFragment$1", "android.view.View", "view", "", "void"), 46);
  }

  static final void onClickAdvice(GrowthSpecialJumpClickListener listener, View view, JoinPoint joinPoint) {
    try {
      // With an empty jump there is no navigation and no pingback, but the dialog is still
      // dismissed.
      if (!TextUtils.isEmpty(GrowthPopupsEntity.getJump(listener.fragment.popupEntity))) {
        RouteNavigator.postcardForUri(Uri.parse(GrowthPopupsEntity.getJump(listener.fragment.popupEntity))).navigation(listener.fragment.getContext());
        new ClickPbParam(listener.fragment.getRpage()).setBlock(listener.fragment.getPingbackBlock()).setCe(listener.fragment.getCe2()).setRseat("popup_special_rseat").setParam("tacticid", listener.fragment.popupEntity.id).send();
      }
      listener.fragment.dismissAllowingStateLoss();
    } finally {
      // Placed in finally, so click parameters are collected even when navigation or the pingback
      // throws.
      ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
    ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
    Object[] arrayOfObject = {this, view, joinPoint};
    viewClickAspect.aroundDebouncedClick(new GrowthSpecialJumpClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }
}
