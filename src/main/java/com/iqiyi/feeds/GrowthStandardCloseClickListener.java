/*
 * Dismisses the standard growth dialog when its close control is tapped, but not directly from
 * onClick. onClick packs the listener, the view and a join point built from the static part into a
 * closure and hands it to ViewClickAspect.aroundDebouncedClick. That closure is the route to
 * onClickAdvice, which dismisses the dialog and then, in its finally block, passes the join point
 * to collectClickParams even if dismissal throws.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * Close listener for the standard dialog. It only dismisses, routed through ViewClickAspect and
 * the close closure.
 */
class GrowthStandardCloseClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart staticPart = null;
  final GrowthStandardDialogFragment fragment;

  static {
    // staticPart must exist before any click, because every join point in onClick is built from
    // it.
    initStaticPart();
  }

  GrowthStandardCloseClickListener(GrowthStandardDialogFragment fragment) {
    this.fragment = fragment;
  }

  private static void initStaticPart() {
    JoinPointFactory joinPointFactory;
    staticPart = (joinPointFactory = new JoinPointFactory("GrowthStandardDialogFragment.java", GrowthStandardCloseClickListener.class)).makeStaticPart("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.growth.fragment.GrowthStandardDialogFragment$1", "android.view.View", "view", "", "void"), 50);
  }

  static final void onClickAdvice(GrowthStandardCloseClickListener listener, View view, JoinPoint joinPoint) {
    try {
      // Allowing state loss lets the dismiss go through even after the host has saved its instance
      // state.
      listener.fragment.dismissAllowingStateLoss();
    } finally {
      ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
    ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
    // The array order must match what GrowthStandardCloseClickClosure.run reads.
    Object[] arrayOfObject = {this, view, joinPoint};
    viewClickAspect.aroundDebouncedClick(new GrowthStandardCloseClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }
}
