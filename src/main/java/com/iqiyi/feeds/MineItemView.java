/*
 * Shows one title and subtitle row of the mine page and routes taps on it. bindData stores the
 * item and attaches a MineItemClickListener only when the item has a url. That listener either
 * calls openTarget directly or goes through jumpBySchemaNeedLogin, which hands a LoginClickClosure
 * to the login aspect so that handleItemClick performs the same navigation and pingback. The view
 * also acts as LoginParamProvider, supplying the bound item's ce and rpage to the aspect.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class MineItemView extends ConstraintLayout implements LoginParamProvider {

	private TextView titleView;
	private TextView subtitleView;
	private View contentView;
	/**
	 * Last bound item, read by getCe and getRpage.
	 */
	private FeedItemData itemData;

	public MineItemView(Context c) {
		super(c);
		initView(c);
	}

	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MineItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true returns the root, so contentView is this view itself
		// and the click listener covers the whole row.
		contentView = inflater.inflate(R.layout.cl_mine_item1_top, this, true);
		titleView = findViewById(R.id.title);
		subtitleView = findViewById(R.id.subtitle);
	}

	public void bindData(FeedItemData data)  {
		// A null item is ignored and the previous binding stays in place.
		if(data == null)
			return;

		itemData = data;
		if(titleView != null)
			titleView.setText(data.title);
		if(subtitleView != null)
			subtitleView.setText(data.subtitle);

		// An item without a url gets its listener removed, so the row no longer responds to taps
		// meant for an earlier item.
		if(contentView != null && !TextUtils.isEmpty(data.url)) {
			contentView.setOnClickListener(new MineItemClickListener(this, data));
		} else if(contentView != null) {
			contentView.setOnClickListener(null);
		}
	}

	/**
	 * Navigates to the item's url with s2 to s4 as extras, then sends a click pingback built from
	 * rpage, block, rseat and ce.
	 */
	void openTarget(FeedItemData data) {
		RouteNavigator.postcardForUri(Uri.parse(data.url))
				.withString("s2", data.param2)
				.withString("s3", data.param3)
				.withString("s4", data.param4)
				.navigation(getContext());
		new ClickPbParam(data.rpage)
				.setBlock(data.block)
				.setRseat(data.rseat)
				.setCe(data.ce).send();
	}

	@Override
	public String getCe() {
		// Returns an empty string before any item is bound.
		return itemData == null ? "" : itemData.ce;
	}

	@Override
	public String getRpage() {
		return itemData == null ? "" : itemData.rpage;
	}

	@NeedLogin(strTitle = "登录后可查看")
	void jumpBySchemaNeedLogin(FeedItemData data) {
		// the real body runs in handleItemClick once the login aspect lets it through
		JoinPoint point = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, data);
		LoginAspect.aspectOf().handleNeedLogin(new LoginClickClosure(new Object[]{this, data, point}).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Filled by the static initializer before any instance exists.
	 */
	private static JoinPoint.JoinPointInfo clickJoinPoint;
	static {initJoinPoints();}
	/**
	 * Performs the same navigation and pingback as openTarget, but uses the given view's context.
	 */
	static final void handleItemClick(MineItemView view, FeedItemData data, JoinPoint point) {
		RouteNavigator.postcardForUri(Uri.parse(data.url))
				.withString("s2", data.param2)
				.withString("s3", data.param3)
				.withString("s4", data.param4)
				.navigation(view.getContext());
		new ClickPbParam(data.rpage)
				.setBlock(data.block)
				.setRseat(data.rseat)
				.setCe(data.ce).send();
	}

	private static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("ItemArea1Top.java", MineItemView.class);
		clickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("0", "jumpBySchemaNeedLogin", "com.iqiyi.feeds.ui.view.mine.ItemArea1Top", "com.iqiyi.feeds.ui.view.mine.MineItemViewData", "data", "", "void"), 82);
	}



}
