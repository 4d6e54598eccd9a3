/*
 * Connects each @BindView field of DetailVideoInfoView to its child in the inflated layout, and
 * clears those fields again on unbind. ButterKnife.bind(this) in DetailVideoInfoView.initView
 * resolves to this class by the target's name plus _ViewBinding and uses the single-argument
 * constructor.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.feeds.AvatarView;

public class DetailVideoInfoView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private DetailVideoInfoView target;

  @UiThread
  public DetailVideoInfoView_ViewBinding(DetailVideoInfoView target) {
    // The view is both target and source, because its children were inflated into itself.
    this(target, target);
  }

  @UiThread
  public DetailVideoInfoView_ViewBinding(DetailVideoInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so a layout change breaks at bind time rather than at
    // first use.
    target.vVideoDetailInfoAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'vVideoDetailInfoAvatar'", AvatarView.class);
    target.btnVideoDetailInfoFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnVideoDetailInfoFollow'", TextView.class);
    target.tvVideoDetailInfoName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvVideoDetailInfoName'", TextView.class);
    // mDivider is declared as a plain View, so no type check is made.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCount'", TextView.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", ViewGroup.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
    target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", ViewGroup.class);
    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'mShareIcon'", SimpleDraweeView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before the fields are cleared; a second unbind throws instead
    // of clearing twice.
    DetailVideoInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vVideoDetailInfoAvatar = null;
    target.btnVideoDetailInfoFollow = null;
    target.tvVideoDetailInfoName = null;
    target.mDivider = null;
    target.mCommentCount = null;
    target.mBtnComment = null;
    target.mLikeIcon = null;
    target.mLikeCount = null;
    target.mBtnLike = null;
    target.mShareIcon = null;
    target.mBtnShare = null;
  }
}
