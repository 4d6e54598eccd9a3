/*
 * Click handler for one adapter row that remembers the adapter and the bound position. onClick
 * builds a JoinPoint from the static part made at class load. It packs itself, the view and that
 * join point into an ItemClickClosure, whose run calls onClickBody, and hands the closure to
 * ViewClickAspect.aroundDebouncedClick. onClickBody forwards the row's data to the adapter's
 * item-click listener, and its finally block reports the join point even if that listener throws.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

class ItemClickListener implements View.OnClickListener {

  final BaseListAdapter adapter;
  final int position;

  ItemClickListener(BaseListAdapter adapter, int pos) {
    this.adapter = adapter;
    this.position = pos;
  }

  // the click is routed through ViewClickAspect, which records it before running onClickBody
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
    ViewClickAspect aspect = ViewClickAspect.getInstance();
    Object[] state = {this, v, joinPoint};
    aspect.aroundDebouncedClick(new ItemClickClosure(state).linkClosureAndJoinPoint(69648));
  }
  /**
   * Set by the static initializer at the bottom of the class, which runs before any instance
   * exists, so onClick never sees it unset.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  private static void initJoinPoints() {
    JoinPointFactory jpFctry = new JoinPointFactory("BaseListAdapter.java", ItemClickListener.class);
    clickJoinPoint = jpFctry.makeStaticPart("method-execution", jpFctry.makeMethodSignature("1", "onClick", "com.iqiyi.passportsdkagent.client.ui.BaseListAdapter$1", "android.view.View", "v", "", "void"), 38);
  }
  static final void onClickBody(ItemClickListener itemClickListener, View view, JoinPoint jp) {
    {
      try {
        // Checks the position captured at bind time against the current count, so a row index past
        // the end after removals is ignored. A position still in range may now point at a
        // different item.
        if (null != itemClickListener.adapter.mDatas && itemClickListener.position < itemClickListener.adapter.getItemCount())
        {
          itemClickListener.adapter.mOnItemClickListener.itemClick(view, itemClickListener.position, itemClickListener.adapter.mDatas.get
                  (itemClickListener.position));
        }
      } finally {
        ViewClickAspect.getInstance().collectClickParams(jp);
      }
    }
  }
  static {
    initJoinPoints();
  }
}
