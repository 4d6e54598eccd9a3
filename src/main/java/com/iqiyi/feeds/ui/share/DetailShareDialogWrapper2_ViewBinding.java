/*
 * Binds the share dialog's views into the target's fields and sends clicks on thirteen of them to
 * the target's single onClick, using ButterKnife's Utils lookups against one source view. The
 * constructor reads each id in a fixed order and stores every clickable view in a holder field, so
 * unbind can later detach the listener it set. Views bound only for their click have no target
 * field and live only in a holder field. Call unbind once, after the views are no longer needed; a
 * second call throws.
 */
package com.iqiyi.feeds.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

public class DetailShareDialogWrapper2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that the bindings are
   * already cleared.
   */
  private DetailShareDialogWrapper2 target;

  /**
   * Each holder field keeps one view that was given a click listener, so unbind can remove that
   * listener; this group also has a matching field on the target.
   */
  private View view2131297117;
  private View view2131296936;
  private View view2131296617;
  private View view2131297544;
  private View view2131296322;
  private View view2131297565;
  private View view2131297734;
  private View view2131297733;

  /**
   * These holders belong to views bound only for their click, with no target field.
   */
  private View view2131297735;
  private View view2131297728;
  private View view2131297729;
  private View view2131297914;
  private View view2131296912;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the dialog's
   * whole view tree; the target's window must already exist.
   */
  @UiThread
  public DetailShareDialogWrapper2_ViewBinding(DetailShareDialogWrapper2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailShareDialogWrapper2_ViewBinding(final DetailShareDialogWrapper2 target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source tree, and the description string
    // names the field in that error, so a layout missing any of these ids fails here at bind time.
    target.layoutShareWrapper = Utils.findRequiredView(source, R.id.layout_share_wrapper, "field 'layoutShareWrapper'");
    target.vShareDetailDivider = Utils.findRequiredView(source, R.id.v_share_detail_divider, "field 'vShareDetailDivider'");
    target.svUserControl= Utils.findRequiredViewAsType(source, R.id.sv_user_control, "field 'svUserControl'", HorizontalScrollView.class);
    // The local view is reused for each clickable id: it is stored in the target field, then in
    // the holder, then given a listener, and this order repeats for each clickable view below.
    View view = Utils.findRequiredView(source, R.id.v_no_interest_rl, "field 'vNoInterestRl' and method 'onClick'");
    target.vNoInterestRl = view;
    view2131297117 = view;
    // The debouncing listener drops a repeated tap that arrives before the current click has been
    // handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the tapped view, so the target's onClick has to tell the buttons
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_like_rl, "field 'vLikeRl' and method 'onClick'");
    target.vLikeRl = view;
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_favorite_rl, "field 'vFavoriteRl' and method 'onClick'");
    target.vFavoriteRl = view;
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_report_rl, "field 'vReportRl' and method 'onClick'");
    target.vReportRl = view;
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_attention_rl, "field 'vAttentionRl' and method 'onClick'");
    target.vAttentionRl = view;
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The typed lookup also casts to the given class and fails with the field name if the view has
    // another type.
    target.mFavoriteImg = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mFavoriteImg'", ImageView.class);
    target.mFavoriteTV = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mFavoriteTV'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_copy, "field 'rlCopy' and method 'onClick'");
    target.rlCopy = view;
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_share_wechat_timeline, "field 'svShareWechatTimeline' and method 'onClick'");
    // Lookup and cast are split here because the holder and listener need the plain View, while
    // the target field needs the SimpleDraweeView type.
    target.svShareWechatTimeline = Utils.castView(view, R.id.sv_share_wechat_timeline, "field 'svShareWechatTimeline'", SimpleDraweeView.class);
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShareCircle = Utils.findRequiredViewAsType(source, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_share_wechat, "field 'svShareWechat' and method 'onClick'");
    target.svShareWechat = Utils.castView(view, R.id.sv_share_wechat, "field 'svShareWechat'", SimpleDraweeView.class);
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    // These share rows are bound without a listener, so unbind only nulls their fields.
    target.rl_share_qq = Utils.findRequiredViewAsType(source, R.id.rl_share_qq, "field 'rl_share_qq'", RelativeLayout.class);
    target.rl_share_qzone = Utils.findRequiredViewAsType(source, R.id.rl_share_qzone, "field 'rl_share_qzone'", RelativeLayout.class);
    target.rl_share_weibo = Utils.findRequiredViewAsType(source, R.id.rl_share_weibo, "field 'rl_share_weibo'", RelativeLayout.class);
    target.rl_share_wechat = Utils.findRequiredViewAsType(source, R.id.rl_share_wechat, "field 'rl_share_wechat'", RelativeLayout.class);
    target.rl_share_circle = Utils.findRequiredViewAsType(source, R.id.rl_share_circle, "field 'rl_share_circle'", RelativeLayout.class);
    target.tvRedPacketTitle = Utils.findRequiredViewAsType(source, R.id.tv_redPacket_title, "field 'tvRedPacketTitle'", TextView.class);
    // From here on, views get a click listener but no target field, which is why the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onClick'");
    view2131297735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_id_5c7, "method 'onClick'");
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_id_5c0, "method 'onClick'");
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_id_5c1, "method 'onClick'");
    view2131297914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_view, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailShareDialogWrapper2 target = this.target;
    // This guard makes unbind single-use: once target is null, a later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the guard above, even if a step below fails.
    this.target = null;

    // Nulling the target's fields drops the dialog's references to the views.
    target.layoutShareWrapper = null;
    target.vShareDetailDivider = null;
    target.svUserControl = null;
    target.vNoInterestRl = null;
    target.vLikeRl = null;
    target.vFavoriteRl = null;
    target.vReportRl = null;
    target.vAttentionRl = null;
    target.mFavoriteImg = null;
    target.mFavoriteTV = null;
    target.ivLike = null;
    target.tvLike = null;
    target.ivAttention = null;
    target.tvAttention = null;
    target.rlCopy = null;
    target.svShareWechatTimeline = null;
    target.tvShareCircle = null;
    target.svShareWechat = null;
    target.tvShareWechat = null;
    target.rl_share_qq = null;
    target.rl_share_qzone = null;
    target.rl_share_weibo = null;
    target.rl_share_wechat = null;
    target.rl_share_circle = null;
    target.tvRedPacketTitle = null;

    // Each anonymous listener holds the target. Removing the listeners before dropping the holders
    // means the views no longer keep the dialog reachable.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131297733.setOnClickListener(null);
    view2131297733 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297914.setOnClickListener(null);
    view2131297914 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
