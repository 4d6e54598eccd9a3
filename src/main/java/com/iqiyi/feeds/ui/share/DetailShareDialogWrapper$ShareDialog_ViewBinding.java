/*
 * Binds the views of DetailShareDialogWrapper.ShareDialog to its fields and sends clicks from five
 * views to its onClick, following ButterKnife's Unbinder contract. The two-argument constructor
 * looks up each required view under the given source view and stores it in the dialog's
 * package-visible fields. It also attaches a debouncing click listener to each clickable view and
 * keeps a reference to that view. unbind reverses all of this: it clears the dialog's fields,
 * detaches the listeners and drops the stored views, and it works only once per binding.
 */
package com.iqiyi.feeds.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailShareDialogWrapper$ShareDialog_ViewBinding implements Unbinder {
	/**
	 * Dialog whose fields are filled in; unbind sets this to null, which is how a second unbind is
	 * detected.
	 */
	private DetailShareDialogWrapper.ShareDialog target;

	/**
	 * Kept so unbind can detach the click listener set on this view; the same holds for the four
	 * view fields below.
	 */
	private View view2131297735;

	private View view2131297733;

	private View view2131297734;

	private View view2131297728;

	private View view2131297729;

	/**
	 * Views are looked up under the window's decor view, so they must already be in the dialog's
	 * content when this runs, or the required lookups throw.
	 */
	@UiThread
	public DetailShareDialogWrapper$ShareDialog_ViewBinding(DetailShareDialogWrapper.ShareDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DetailShareDialogWrapper$ShareDialog_ViewBinding(final DetailShareDialogWrapper.ShareDialog target, View source) {
		this.target = target;

		View view;
		// Each lookup is required: a missing id or a view of another type makes ButterKnife throw
		// rather than leave the field null, and the quoted text names the field in that error.
		target.rlShareSquare = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_square, "field 'rlShareSquare'", RelativeLayout.class);
		target.rlShareWeibo = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_weibo, "field 'rlShareWeibo'", RelativeLayout.class);
		target.rlShareCircle = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_circle, "field 'rlShareCircle'", RelativeLayout.class);
		target.rlShareWechat = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_wechat, "field 'rlShareWechat'", RelativeLayout.class);
		target.rlShareQQ = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_qq, "field 'rlShareQQ'", RelativeLayout.class);
		target.rlShareQZone = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_qzone, "field 'rlShareQZone'", RelativeLayout.class);
		target.rlShareFace2face = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_face2face, "field 'rlShareFace2face'", RelativeLayout.class);
		target.rlShareShortMsg = Utils.findRequiredViewAsType(source, R.id.feed_rl_share_short_msg, "field 'rlShareShortMsg'", RelativeLayout.class);
		target.rlInviteContainer = Utils.findRequiredViewAsType(source, R.id.feed_rl_invite_container, "field 'rlInviteContainer'", ViewGroup.class);
		target.rl_invite = Utils.findRequiredViewAsType(source, R.id.feed_rl_invite, "field 'rl_invite'", ViewGroup.class);
		target.tv_invite_title = Utils.findRequiredViewAsType(source, R.id.feed_tv_invite_title, "field 'tv_invite_title'", TextView.class);
		target.tv_invite_des = Utils.findRequiredViewAsType(source, R.id.feed_tv_invite_des, "field 'tv_invite_des'", TextView.class);
		target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.feed_tv_share_title, "field 'tvShareTitle'", TextView.class);
		target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.feed_tv_invite_code, "field 'tvInviteCode'", TextView.class);
		target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.feed_container_layout, "field 'mContainerLayout'", ViewGroup.class);
		target.mShareShadow = Utils.findRequiredView(source, R.id.feed_share_shadow, "field 'mShareShadow'");
		target.mShareLayout = Utils.findRequiredView(source, R.id.feed_share_layout_5bd, "field 'mShareLayout'");
		// The five click targets share one handler, and target.onClick tells them apart by view
		// id; the debouncing listener suppresses rapid repeat clicks, and the local view variable
		// is reused for each target.
		view = Utils.findRequiredView(source, R.id.feed_id_5c7, "method 'onClick'");
		view2131297735 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.feed_id_5c5, "method 'onClick'");
		view2131297733 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.feed_id_5c6, "method 'onClick'");
		view2131297734 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.feed_id_5c0, "method 'onClick'");
		view2131297728 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.feed_id_5c1, "method 'onClick'");
		view2131297729 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DetailShareDialogWrapper.ShareDialog target = this.target;
		// A second unbind throws here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields lets the dialog drop its view references; dialog code that touches
		// these fields after unbinding will see null.
		target.rlShareSquare = null;
		target.rlShareWeibo = null;
		target.rlShareCircle = null;
		target.rlShareWechat = null;
		target.rlShareQQ = null;
		target.rlShareQZone = null;
		target.rlShareFace2face = null;
		target.rlShareShortMsg = null;
		target.rlInviteContainer = null;
		target.rl_invite = null;
		target.tv_invite_title = null;
		target.tv_invite_des = null;
		target.tvShareTitle = null;
		target.tvInviteCode = null;
		target.mContainerLayout = null;
		target.mShareShadow = null;
		target.mShareLayout = null;

		// The listeners are removed as well because each anonymous listener holds the final target
		// reference.
		view2131297735.setOnClickListener(null);
		view2131297735 = null;
		view2131297733.setOnClickListener(null);
		view2131297733 = null;
		view2131297734.setOnClickListener(null);
		view2131297734 = null;
		view2131297728.setOnClickListener(null);
		view2131297728 = null;
		view2131297729.setOnClickListener(null);
		view2131297729 = null;
	}
}
