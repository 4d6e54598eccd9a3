/*
 * Click listener for the bottom tab item views. Each click builds a join point from the shared
 * static part and gives ViewClickAspect.aroundDebouncedClick a call task whose arguments are this
 * listener, the view and the join point. aroundOnClick, which takes those same three values, runs
 * MainTabController.onTabClick and then collects the click parameters.
 */
package com.iqiyi.feeds.ui.fragment;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.MainTabClickCallTask;
import com.iqiyi.feeds.ViewClickAspect;

public class MainTabClickListener implements View.OnClickListener {

  private final MainTabController tabController;

  /**
   * Built once in the static initializer and shared by every instance; each click's join point
   * refers to it.
   */
  private static JoinPoint.JoinPointInfo joinPointInfo = null;

  static {
    initJoinPoints();
  }

  MainTabClickListener(MainTabController tabController) {
    this.tabController = tabController;
  }

  public static final void aroundOnClick(MainTabClickListener listener, View v, JoinPoint joinPoint) {
    try {
      listener.tabController.onTabClick(v);
    } finally {
      ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
  }

  private static void initJoinPoints() {
    JoinPointFactory joinPointFactory = new JoinPointFactory("MainTabController.java", MainTabClickListener.class);
    joinPointInfo = joinPointFactory.createStaticPart("method-execution", joinPointFactory.createSignature("1", "onClick", "com.iqiyi.feeds.ui.fragment.MainTabController$2", "android.view.View", "v", "", "void"), 153);
  }

  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = JoinPointFactory.createJoinPoint(joinPointInfo, this, this, v);
    Object[] args = {this, v, joinPoint};
    ViewClickAspect.getInstance().aroundDebouncedClick(new MainTabClickCallTask(args).linkClosureAndJoinPoint(69648));
  }
}
