/*
 * Connects LongVideoListHeaderContentViewHolder to its layout. The constructor looks up each
 * required view by id, stores it in the holder's field, and attaches debounced click listeners to
 * the look-more, exchange and browse-history views; each listener calls the matching click method.
 * unbind reverses this by clearing the holder's fields and detaching the three listeners, and it
 * may run only once.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.comment.R;
import com.iqiyi.feeds.BannerView;
import com.iqiyi.feeds.HistoryHorizontalScrollLayout;

public class LongVideoListHeaderContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private LongVideoListHeaderContentViewHolder target;

  /**
   * The three clickable views are kept in these fields so that unbind can remove their listeners
   * after the holder's own fields are nulled.
   */
  private View view2131297970;

  private View view2131297943;

  private View view2131297908;

  /**
   * Must run on the UI thread. If a view is missing, Butterknife's findRequired* methods throw
   * with the quoted field description in the message, so the layout must contain every id looked
   * up here.
   */
  @UiThread
  public LongVideoListHeaderContentViewHolder_ViewBinding(final LongVideoListHeaderContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'hotRecyclerView'", RecyclerView.class);
    target.llEveryoneLoves = Utils.findRequiredView(source, R.id.ll_everyone_loves, "field 'llEveryoneLoves'");
    view = Utils.findRequiredView(source, R.id.iv_hot_look_more, "field 'tvHotLookMore' and method 'onClickLookMore'");
    target.tvHotLookMore = view;
    view2131297970 = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the main thread
    // re-enables it, so a double tap calls onClickLookMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLookMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_exchange, "field 'tvHotExchange' and method 'onClickExchange'");
    target.tvHotExchange = view;
    view2131297943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_browse_history, "field 'tvBrowseHistory' and method 'onClickBrowseHistory'");
    target.tvBrowseHistory = view;
    view2131297908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrowseHistory();
      }
    });
    target.layoutHistoryTitle = Utils.findRequiredView(source, R.id.layout_history_title, "field 'layoutHistoryTitle'");
    target.historyHorizontalScrollLayout = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'historyHorizontalScrollLayout'", HistoryHorizontalScrollLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
    target.rvChannelTag = Utils.findRequiredViewAsType(source, R.id.rv_channel_tag, "field 'rvChannelTag'", RecyclerView.class);
    target.layoutChannels = Utils.findRequiredViewAsType(source, R.id.layout_channels, "field 'layoutChannels'", LinearLayout.class);
    target.layoutFeedTitle = Utils.findRequiredView(source, R.id.layout_feed_title, "field 'layoutFeedTitle'");
  }

  /**
   * A second call throws IllegalStateException. The listeners are detached through the saved view
   * references, because the holder's fields have already been nulled by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    LongVideoListHeaderContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.hotRecyclerView = null;
    target.llEveryoneLoves = null;
    target.tvHotLookMore = null;
    target.tvHotExchange = null;
    target.tvBrowseHistory = null;
    target.layoutHistoryTitle = null;
    target.historyHorizontalScrollLayout = null;
    target.historyRecyclerView = null;
    target.rvChannelTag = null;
    target.layoutChannels = null;
    target.layoutFeedTitle = null;

    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131297943.setOnClickListener(null);
    view2131297943 = null;
    view2131297908.setOnClickListener(null);
    view2131297908 = null;
  }
}
