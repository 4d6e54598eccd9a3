/*
 * Sends the special dialog's close click through ViewClickAspect. onClick builds a join point from
 * the class's static part, packs listener, view and join point into a closure and hands it to
 * aroundDebouncedClick. onClickAdvice, reached only through that closure, dismisses the fragment
 * and always reports the join point afterwards.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * Close listener for the special dialog. It only dismisses, and it goes through the aspect just
 * like the image click.
 */
class GrowthSpecialCloseClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart staticPart = null;
  final GrowthSpecialDialogFragment fragment;

  static {
    // The static part is built once, when the class loads, so every click can reuse it.
    initStaticPart();
  }

  GrowthSpecialCloseClickListener(GrowthSpecialDialogFragment fragment) {
    this.fragment = fragment;
  }

  private static void initStaticPart() {
    JoinPointFactory joinPointFactory;
    staticPart = (joinPointFactory = new JoinPointFactory("GrowthSpecialDialogFragment.java", GrowthSpecialCloseClickListener.class)).makeStaticPart("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.growth.fragment.GrowthSpecialDialogFragment$2", "android.view.View", "view", "", "void"), 80);
  }

  static final void onClickAdvice(GrowthSpecialCloseClickListener listener, View view, JoinPoint joinPoint) {
    try {
      // dismissAllowingStateLoss lets the dialog close even after its host has saved state.
      listener.fragment.dismissAllowingStateLoss();
    } finally {
      // This sits in finally, so click params are collected even if dismissing throws.
      ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
    ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
    // The array order must match what GrowthSpecialCloseClickClosure.run reads.
    Object[] arrayOfObject = {this, view, joinPoint};
    viewClickAspect.aroundDebouncedClick(new GrowthSpecialCloseClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }
}
