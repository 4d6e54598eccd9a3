/*
 * Connects a MineFragment to its inflated view tree. The constructor looks up each required view
 * in source by resource id and stores it in the fragment's package-visible fields. It also
 * attaches debounced click listeners that forward taps to the fragment's login, reward, wallet and
 * user-info handlers. unbind reverses this: it nulls every fragment field and removes every
 * listener it set. The binder keeps its own reference to each clickable view, so it can still
 * detach the listeners after the fragment's fields are cleared. The constructor runs once per view
 * tree, and unbind may run only once after it.
 */
package com.iqiyi.feeds.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.TriangleView;
import com.iqiyi.feeds.BannerView;

/**
 * Holds the bound fragment and ten clickable views, all set in the constructor and released
 * together by unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private MineFragment target;

    /**
     * With the nine View fields after it, keeps each view that received a listener, so unbind can
     * detach the listeners after the fragment's own fields are nulled.
     */
    private View myIqiyiView;

    private View myWechatView;

    private View myQqView;

    private View myWeiboView;

    private View loginForRewardView;

    private View changeLogoutView;

    private View iconLogoutView;

    private View userInfoView;

    private View changeLoginView;

    private View iconLoginView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class; for example, R.id.sv_mine must be a
        // ScrollView or the lookup fails.
        target.svMine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'svMine'", ScrollView.class);
        target.layoutChange = Utils.findRequiredView(source, R.id.layoutChange, "field 'layoutChange'");
        target.mineTabTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_tab_top, "field 'mineTabTopLayout'", RelativeLayout.class);
        target.noLoginLayout = Utils.findRequiredView(source, R.id.layoutHeaderNoLogin, "field 'noLoginLayout'");
        target.loginIconsLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_icons, "field 'loginIconsLayout'", LinearLayout.class);
        target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'mLoginTip'", TextView.class);
        target.mLoginTipTriangle = Utils.findRequiredViewAsType(source, R.id.login_tip_triangle, "field 'mLoginTipTriangle'", TriangleView.class);
        // The four login buttons share onClickLogin and pass the tapped view, so the handler
        // receives which of them was pressed.
        view = Utils.findRequiredView(source, R.id.my_iqiyi, "field 'myIqiyi' and method 'onClickLogin'");
        target.myIqiyi = view;
        myIqiyiView = view;
        // Butter Knife's debouncing listener ignores further taps until the main thread re-enables
        // clicks after this one, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_wechat, "field 'myWechat' and method 'onClickLogin'");
        target.myWechat = view;
        myWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_qq, "field 'myQQ' and method 'onClickLogin'");
        target.myQQ = view;
        myQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_weibo, "field 'myWeibo' and method 'onClickLogin'");
        target.myWeibo = view;
        myWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
        target.privacy = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'privacy'", TextView.class);
        // The reward container is fetched as a plain View to hold the listener and cast separately
        // to LinearLayout for the field; castView fails if the view is of another type.
        view = Utils.findRequiredView(source, R.id.login_for_reward, "field 'loginForRewardContainer' and method 'onLoginForRewardClicked'");
        target.loginForRewardContainer = Utils.castView(view, R.id.login_for_reward, "field 'loginForRewardContainer'", LinearLayout.class);
        loginForRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginForRewardClicked(v);
            }
        });
        target.loginForRewardIcon = Utils.findRequiredViewAsType(source, R.id.login_for_reward_icon, "field 'loginForRewardIcon'", ImageView.class);
        // Four views (the two logout ones here and the two login ones below) call onClickWallet
        // with no argument, so that handler cannot tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.v_change_logout, "field 'vChangeLogout' and method 'onClickWallet'");
        target.vChangeLogout = view;
        changeLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWallet();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_icon_logout, "field 'vIconLogout' and method 'onClickWallet'");
        target.vIconLogout = view;
        iconLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWallet();
            }
        });
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
        // The user-info row likewise calls onClickUserInfo without passing the view.
        view = Utils.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl' and method 'onClickUserInfo'");
        target.userInfoRl = view;
        userInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserInfo();
            }
        });
        target.avUserHeader = Utils.findRequiredViewAsType(source, R.id.av_user_header, "field 'avUserHeader'", AvatarView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserBrief = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_change_login, "field 'vChangeLogin' and method 'onClickWallet'");
        target.vChangeLogin = view;
        changeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWallet();
            }
        });
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_icon_login, "field 'vIconLogin' and method 'onClickWallet'");
        target.vIconLogin = view;
        iconLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWallet();
            }
        });
        target.tvCoinLine1 = Utils.findRequiredViewAsType(source, R.id.tv_coin_line1, "field 'tvCoinLine1'", TextView.class);
        target.tvCoinLine2 = Utils.findRequiredViewAsType(source, R.id.tv_coin_line2, "field 'tvCoinLine2'", TextView.class);
        target.gotoTask = Utils.findRequiredViewAsType(source, R.id.txt_gotask, "field 'gotoTask'", TextView.class);
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and nulled before any field is cleared, so a repeated call throws instead
        // of clearing twice.
        final MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 29 fragment fields the constructor set, so the fragment holds no views once
        // unbound.
        target.svMine = null;
        target.layoutChange = null;
        target.mineTabTopLayout = null;
        target.noLoginLayout = null;
        target.loginIconsLayout = null;
        target.mLoginTip = null;
        target.mLoginTipTriangle = null;
        target.myIqiyi = null;
        target.myWechat = null;
        target.myQQ = null;
        target.myWeibo = null;
        target.privacy = null;
        target.loginForRewardContainer = null;
        target.loginForRewardIcon = null;
        target.vChangeLogout = null;
        target.vIconLogout = null;
        target.mBannerView = null;
        target.userInfoRl = null;
        target.avUserHeader = null;
        target.tvUserName = null;
        target.tvUserBrief = null;
        target.tvVip = null;
        target.vChangeLogin = null;
        target.tvChange = null;
        target.vIconLogin = null;
        target.tvCoinLine1 = null;
        target.tvCoinLine2 = null;
        target.gotoTask = null;
        target.itemContainer = null;

        // Each listener is removed from the view it was set on, through the binder's own
        // references, so the views no longer hold listeners that reach the fragment.
        myIqiyiView.setOnClickListener(null);
        myIqiyiView = null;
        myWechatView.setOnClickListener(null);
        myWechatView = null;
        myQqView.setOnClickListener(null);
        myQqView = null;
        myWeiboView.setOnClickListener(null);
        myWeiboView = null;
        loginForRewardView.setOnClickListener(null);
        loginForRewardView = null;
        changeLogoutView.setOnClickListener(null);
        changeLogoutView = null;
        iconLogoutView.setOnClickListener(null);
        iconLogoutView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        changeLoginView.setOnClickListener(null);
        changeLoginView = null;
        iconLoginView.setOnClickListener(null);
        iconLoginView = null;
    }
}
