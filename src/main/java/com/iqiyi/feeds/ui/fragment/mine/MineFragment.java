/*
 * Drives the "mine" tab page. It shows either a logged-in header (avatar, name, intro, VIP tag) or
 * a login panel with platform buttons, plus a wallet summary, a banner carousel and an entry list
 * rendered by MineListBuilder. onPageStart is the main refresh point: it redraws the
 * login-dependent views and fires async requests whose results come back as EventBus events
 * handled on the main thread (wallet summary, banners, user head info); login and logout events
 * redraw the header again. Button clicks are wrapped in JoinPoints built from static parts created
 * in the static block and handed to ViewClickAspect or LoginAspect, with each body in the static
 * method that follows its handler. Every login started here carries loginTaskCode, so onLogin can
 * tell when to complete the "login" score task.
 */
package com.iqiyi.feeds.ui.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.BannerList;
import com.iqiyi.feeds.BannerPagerAdapter;
import com.iqiyi.feeds.BannerView;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.MineDetachCallTask;
import com.iqiyi.feeds.MineEntryNames;
import com.iqiyi.feeds.MineListBuilder;
import com.iqiyi.feeds.MineLongClickCallTask;
import com.iqiyi.feeds.MineClickCallTask;
import com.iqiyi.feeds.MineAttachCallTask;
import com.iqiyi.feeds.MineBindCallTask;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ServiceLocator;
import com.iqiyi.feeds.StatusBarCompat;
import com.iqiyi.feeds.TriangleView;
import com.iqiyi.feeds.UserFollowLoader;
import com.iqiyi.feeds.UserGrowthLoader;
import com.iqiyi.feeds.UserHeadInfo;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.feeds.score.event.WalletSummaryEvent;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.passportsdkagent.client.ui.PrivacySpanUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.FollowBean;
import venus.usergrowth.BannerEntity;

/**
 * Tab的“我的”模块
 */

public class MineFragment extends BaseFeedFragment implements GrowthUIControllerProvider, LoginParamProvider {
    /**
     * Set by loginWithPlatform to a per-platform value just before the login request is sent, so
     * it reflects the last platform button pressed.
     */
    int pageSource;

    /**
     * JoinPoint static parts for the four click handlers; they stay null until initPointcuts runs,
     * and each handler passes one to JoinPointFactory.makeJoinPoint.
     */
    private static JoinPoint.StaticPart onLoginForRewardPointcut = null;
    private static JoinPoint.StaticPart onClickLoginPointcut = null;
    private static JoinPoint.StaticPart onClickUserInfoPointcut = null;
    private static JoinPoint.StaticPart onClickWalletPointcut = null;

    static {
        // Runs once at class load, so the static parts exist before any instance can receive a
        // click.
        initPointcuts();
    }

    @Override
    public String getRpage() {
        // Page identifier reused as the rpage of the pingbacks sent here and as s2 when opening
        // the score page.
        return MineEntryNames.mineTab;
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        // The factory may return null; the controller is activated only when one was created, and
        // null is returned as is, which is why onPageStart checks mGrowthUIController before use.
        GrowthUIController operator = OperatorFactory.createOperator(getRxTaskID(), this);
        if (null != operator) {
            operator.setActive(true);
        }
        return operator;
    }

    /**
     * Request code attached to every login started from this fragment; onLogin compares the
     * incoming event's request code with it to decide whether to complete the "login" score task.
     */
    public static int loginTaskCode = 666;

    @BindView(R.id.svMine)
    ScrollView svMine;

    @BindView(R.id.userInfoRl)
    View userInfoRl;

    @BindView(R.id.avUserHeader)
    AvatarView avUserHeader;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvUserBrief)
    TextView tvUserBrief;

    @BindView(R.id.noLoginLayout)
    View noLoginLayout;

    @BindView(R.id.vIconLogin)
    View vIconLogin;

    @BindView(R.id.vIconLogout)
    View vIconLogout;

    @BindView(R.id.vChangeLogin)
    View vChangeLogin;

    @BindView(R.id.vChangeLogout)
    View vChangeLogout;

    @BindView(R.id.tvVip)
    TextView tvVip;

    @BindView(R.id.tvChange)
    TextView tvChange;

    @BindView(R.id.tvCoinLine1)
    TextView tvCoinLine1;

    @BindView(R.id.tvCoinLine2)
    TextView tvCoinLine2;

    @BindView(R.id.gotoTask)
    TextView gotoTask;

    @BindView(R.id.mBannerView)
    BannerView mBannerView;

    @BindView(R.id.mLoginTip)
    TextView mLoginTip;

    @BindView(R.id.mLoginTipTriangle)
    TriangleView mLoginTipTriangle;

    @BindView(R.id.itemContainer)
    LinearLayout itemContainer;

    @BindView(R.id.loginForRewardContainer)
    LinearLayout loginForRewardContainer;

    @BindView(R.id.loginForRewardIcon)
    ImageView loginForRewardIcon;

    @BindView(R.id.mineTabTopLayout)
    RelativeLayout mineTabTopLayout;

    @BindView(R.id.layoutChange)
    View layoutChange;

    @BindView(R.id.tv_login_icons)
    LinearLayout loginIconsLayout;

    @BindView(R.id.login_privacy)
    TextView privacy;

    @BindView(R.id.myIqiyi)
    View myIqiyi;

    @BindView(R.id.myWeibo)
    View myWeibo;

    @BindView(R.id.myWechat)
    View myWechat;

    @BindView(R.id.myQQ)
    View myQQ;

    BannerPagerAdapter bannerAdapter;

    public String className = getClass().getSimpleName();

    MineListBuilder pingbackHelper;

    final int hideTipCode = 1865;

    final int showTipCode = 1866;

    int topMargin30 = SizeUtils.dp2px(30f);

    int height100 = SizeUtils.dp2px(100f);

    int size60 = SizeUtils.dp2px(60f);

    int spacing5 = SizeUtils.dp2px(5f);

    int spacing10 = SizeUtils.dp2px(10f);

    /**
     * Shows or hides the login tip bubble and its triangle together; the mLoginTip null check
     * keeps a late message from touching unbound views, and onDestroy clears any pending messages.
     */
    Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideTipCode:
                    if (mLoginTip != null) {
                        mLoginTip.setVisibility(View.GONE);
                        mLoginTipTriangle.setVisibility(View.GONE);
                    }
                    break;
                case showTipCode:
                    if (mLoginTip != null) {
                        mLoginTip.setVisibility(View.VISIBLE);
                        mLoginTipTriangle.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated so it already exists when onViewCreated sets
        // its pingback params and renders the entry list.
        pingbackHelper = new MineListBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        return view;
    }

    /**
     * Header height follows login state: 215dp when logged in and 275dp when logged out, the
     * taller block holding the login panel. The cast requires the view's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private void setMineTabTopHeight(boolean isLogin) {
        if (mineTabTopLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mineTabTopLayout.getLayoutParams();
            int newHeight = isLogin ? SizeUtils.dp2px(215f) : SizeUtils.dp2px(275f);
            layoutParams.height = newHeight;
            mineTabTopLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Params are set before renderInto so the rendered entries carry this page's s2, s3, s4
        // and ce values.
        pingbackHelper.setPingbackParams(getS2(), getS3(), getS4(), getCe());
        pingbackHelper.renderInto(getContext(), itemContainer);
        // The task button uses a separate listener class, whose click goes through the debounced
        // click path instead of an @OnClick handler.
        gotoTask.setOnClickListener(new PickMoneyClickListener(this));
        initStatusBar();
        // Turns the privacy text into link text built from the default protocol string, colored
        // with the given hex value.
        PrivacySpanUtil.buildLinkText(privacy, getString(com.iqiyi.article.R.string.privacy_default_protocol), Color.parseColor("#4e78bc"));
    }

    void initStatusBar() {
        setStatusBarFontStyle(true);
        // Top padding equal to the status bar height keeps the scroll content from sitting under
        // the status bar.
        svMine.setPadding(0, StatusBarCompat.getStatusBarHeight(), 0, 0);
    }

    @OnClick({R.id.myQQ, R.id.myWechat, R.id.myWeibo, R.id.myIqiyi})
    public void onClickLogin(View v) {
        // The join point captures this fragment and the clicked view so the call task can hand
        // both to loginWithPlatform.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickLoginPointcut, this, this, v);
        ViewClickAspect.getInstance().aroundClick(new MineLongClickCallTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClickLogin, run through the click aspect
    public static final void loginWithPlatform(MineFragment fragment, View v, JoinPoint joinPoint) {
        // Without a network a short toast is shown, and neither pageSource nor any login is
        // touched.
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(fragment.getContext(), R.string.no_network);
            return;
        }
        // Each platform button sets its own pageSource and passes its own first argument to login;
        // all share this fragment's RxTaskID and loginTaskCode. Example: the WeChat button sets
        // pageSource to 29 and calls login(10, 1, ...). An id matching no case does nothing.
        switch (v.getId()) {
            case R.id.my_iqiyi:
                fragment.pageSource = 0;
                PassportAgent.getInstance().login(13, 1, LoginParams.create(fragment.getRxTaskID(), 2, loginTaskCode, 0));
                break;

            case R.id.my_wechat:
                fragment.pageSource = 29;
                PassportAgent.getInstance().login(10, 1, LoginParams.create(fragment.getRxTaskID(), 2, loginTaskCode, 0));
                break;

            case R.id.my_weibo:
                fragment.pageSource = 2;
                PassportAgent.getInstance().login(12, 1, LoginParams.create(fragment.getRxTaskID(), 2, loginTaskCode, 0));
                break;

            case R.id.my_qq:
                fragment.pageSource = 4;
                PassportAgent.getInstance().login(11, 1, LoginParams.create(fragment.getRxTaskID(), 2, loginTaskCode, 0));
                break;
        }
    }

    void showWalletSummary(WalletSummaryEntity data) {
        // Missing cash or rule data leaves all wallet text unchanged.
        if (data.cash == null || data.rule == null) {
            return;
        }
        tvChange.setText("￥" + data.cash.coin);
        // The point count is grouped by thousands, so 1234567 shows as "1,234,567".
        DecimalFormat coinFormat = new DecimalFormat("#,###");
        tvCoinLine1.setText(String.valueOf(coinFormat.format(data.cash.point)));
        // 金币兑换人民币
        if (data.rule.exchange != null) {
            // Worked example: point 5000 and exchangeRate 10000 give 500000 / 10000 = 50, then 50
            // / 100f = 0.5, shown as "0.5". Without an exchange rule the second line keeps its
            // previous text.
            float yuan = data.cash.point * 100 / data.rule.exchange.exchangeRate / 100f;
            DecimalFormat yuanFormat;
            // A zero result prints as "0" rather than "0.0"; any other value keeps one decimal, so
            // 0.04 would show as "0.0".
            if (yuan == 0) {
                yuanFormat = new DecimalFormat("0");
            } else {
                yuanFormat = new DecimalFormat("0.0");
            }
            tvCoinLine2.setText("金币，可兑约" + yuanFormat.format(yuan) + "元");
        }
    }

    @OnClick(R.id.userInfoRl)
    public void onClickUserInfo() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickUserInfoPointcut, this, this);
        ViewClickAspect.getInstance().aroundClick(new MineAttachCallTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClickUserInfo, run through the click aspect
    public static final void navigateToUserInfo(MineFragment fragment, JoinPoint joinPoint) {
        // Opens the current user's page with this tab's rpage and the head block and rseat, then
        // sends a click pingback with the same block and rseat.
        PageLauncher.buildDefaultPostcard(PassportUtil.getUserId(), fragment.getRpage(), MineEntryNames.headKey, MineEntryNames.headTab).navigation();
        new ClickPbParam(fragment.getRpage()).setBlock(MineEntryNames.headKey).setRseat(MineEntryNames.headTab).setCe(fragment.getCe()).send();
    }


    /**
     * All four wallet entries, in both login states, go through LoginAspect.handleNeedLogin
     * instead of straight to the click aspect; dispatchWalletClick then forwards the click to
     * ViewClickAspect.
     */
    @OnClick({R.id.vIconLogin, R.id.vChangeLogin, R.id.vIconLogout, R.id.vChangeLogout})
    @NeedLogin(strTitle = "登录后可查看")
    public void onClickWallet() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickWalletPointcut, this, this);
        LoginAspect.aspectOf().handleNeedLogin(new MineBindCallTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Runs once the login check has passed
    public static final void navigateToScore(MineFragment mineFragment, JoinPoint joinPoint) {
        // Routes to the score page with this tab's rpage and the head block and rseat passed as
        // s2, s3 and s4, and sends a matching click pingback.
        ServiceLocator.getInstance().build("/score/1006").withString("s2", mineFragment.getRpage()).withString("s3", MineEntryNames.headKey).withString("s4", MineEntryNames.headTab).navigation();
        new ClickPbParam(mineFragment.getRpage()).setBlock(MineEntryNames.headKey).setRseat(MineEntryNames.headTab).setCe(mineFragment.getCe()).send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoHeaderEvent(UserHeadInfo userHeadInfo) {
        // Any level of the nested payload may be null; the level icon is set only when all are
        // present.
        if (userHeadInfo != null && userHeadInfo.data != null && userHeadInfo.data.data != null) {
            avUserHeader.setLevelIcon(userHeadInfo.data.data);
        }

    }

    @OnClick(R.id.loginForRewardContainer)
    public void onLoginForRewardClicked(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onLoginForRewardPointcut, this, this, v);
        ViewClickAspect.getInstance().aroundClick(new MineClickCallTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onLoginForRewardClicked, run through the click aspect
    public static final void loginForReward(MineFragment mineFragment, View v, JoinPoint joinPoint) {
        // Uses the same loginTaskCode as the platform buttons, so a successful login from the
        // reward entry also completes the "login" score task in onLogin.
        PassportAgent.getInstance().login(13, 0, LoginParams.create(mineFragment.getRxTaskID(), 2, loginTaskCode, 0));
    }

    @Override
    public void onPageStart(boolean isPageChange) {
        // Runs on every page start: redraws the login-dependent views, shows or hides the exchange
        // entry, and asks for a fresh wallet summary that arrives later through
        // onGetWalletSummary.
        updateLoginState();
        updateLayoutChange();
        ScoreTaskPresenter.walletSummary();

        // A visible banner means banners are already loaded, so only a show pingback is sent;
        // otherwise default banners are requested and handled in onGetBannersEvent.
        if (null != mBannerView && mBannerView.getVisibility() == View.VISIBLE) {
            new ShowPbParam(getRpage())
                    .setBlock("mine_bn_block")
                    .setCe(getCe())
                    .send();
        } else {
            UserGrowthLoader.queryDefaultBanners(getRxTaskID());
        }

        // Popups are queried only when isPageChange is false.
        if (!isPageChange) {
            UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        }

        if (null != mGrowthUIController) {
            mGrowthUIController.onPageShown();
        }
    }

    void updateLayoutChange() {
        // INVISIBLE rather than GONE keeps the entry's space in the layout when scoring is
        // disabled.
        layoutChange.setVisibility(ScoreTaskPresenter.enable() ? View.VISIBLE : View.INVISIBLE);
    }

    void updateLoginState() {
        // Logged-out state: hides the user header, shows the login panel and the logout variants
        // of the wallet entries, uses the taller header and hides the VIP tag.
        if (!PassportUtil.isLogin()) {
            userInfoRl.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            vChangeLogin.setVisibility(View.GONE);
            vIconLogin.setVisibility(View.GONE);
            vChangeLogout.setVisibility(View.VISIBLE);
            vIconLogout.setVisibility(View.VISIBLE);
            setMineTabTopHeight(false);
            int vipTip = View.GONE;
            tvVip.setVisibility(vipTip);
        } else {
            // Logged-in state fills the header from PassportUtil, starts a user-info load for the
            // current user id, shows the login variants of the wallet entries, and shows the VIP
            // tag only while the VIP status is valid.
            avUserHeader.setImageURI(PassportUtil.getUserIcon());
            UserFollowLoader.loadUserInfo(getRxTaskID(), PassportUtil.getUserId());
            tvUserName.setText(PassportUtil.getUserName());
            tvUserBrief.setText(PassportUtil.getUserSelfIntro());
            userInfoRl.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            vChangeLogin.setVisibility(View.VISIBLE);
            vIconLogin.setVisibility(View.VISIBLE);
            vChangeLogout.setVisibility(View.GONE);
            vIconLogout.setVisibility(View.GONE);
            setMineTabTopHeight(true);
            int vipTip = PassportUtil.isVipValid() ? View.VISIBLE : View.GONE;
            tvVip.setVisibility(vipTip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        updateLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent event) {
        updateLoginState();
        // Only logins carrying loginTaskCode complete the score task; logins started elsewhere
        // just redraw the header.
        if (event.data.requestCode == loginTaskCode) {
            ScoreTaskPresenter.completeTask("login", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The reward icon is animated only when visible, and again on each start of the fragment.
        if (loginForRewardIcon.getVisibility() == View.VISIBLE) {
            // With CycleInterpolator(2f) the icon swings about its centre between -30 and 30
            // degrees for two full cycles over 1000 ms, ending back at 0.
            RotateAnimation loginForRewardIconAnim = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loginForRewardIconAnim.setInterpolator(new CycleInterpolator(2f));
            loginForRewardIconAnim.setRepeatCount(0);
            loginForRewardIconAnim.setDuration(1000);
            // A running animation is cancelled first so the new one starts from rest.
            if (loginForRewardIcon.getAnimation() != null) {
                loginForRewardIcon.getAnimation().cancel();
            }
            loginForRewardIcon.startAnimation(loginForRewardIconAnim);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletSummary(WalletSummaryEvent event) {
        // Failed or empty wallet responses are ignored, leaving the previous values on screen.
        if (event.isSuccess() && event.data != null && event.data.data != null) {
            showWalletSummary(event.data.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBannersEvent(BannerList event) {
        // Events for a different RxTaskID, or arriving when the banner view is not bound, are
        // dropped.
        if (null == event
                || event.getRxTaskID() != getRxTaskID()
                || null == mBannerView) {
            return;
        }

        if (event.isSuccess()
                && null != event.data
                && null != event.data.data
                && null != event.data.data.list) {
            // An empty list hides the carousel; a missing list or a failed response leaves it as
            // it was.
            if (event.data.data.list.size() == 0) {
                mBannerView.setVisibility(View.GONE);
                return;
            }
            mBannerView.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerPagerAdapter(getContext(), event.data.data.list);
            mBannerView.setAdapter(bannerAdapter);
            mBannerView.setCurrentItem(1, false);
            bannerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    // The adapter field is read at click time, so a click uses whichever adapter
                    // is current; a missing banner still sends the pingback, with an empty
                    // tacticid.
                    BannerEntity bannerEntity = (null == bannerAdapter) ? null : bannerAdapter.getBanner(position);
                    if (null != bannerEntity) {
                        new ClickPbParam(view)
                                .setBlock("mine_bn_block")
                                .setRseat("mine_bn_rseat")
                                .setPosition(String.valueOf(position))
                                .setParam("tacticid", bannerEntity.id)
                                .send();
                    } else {
                        new ClickPbParam(view)
                                .setBlock("mine_bn_block")
                                .setRseat("mine_bn_rseat")
                                .setPosition(String.valueOf(position))
                                .setParam("tacticid", "")
                                .send();
                    }
                }
            });
            // A show pingback is sent each time a non-empty list is displayed.
            new ShowPbParam(getRpage())
                    .setBlock("mine_bn_block")
                    .setCe(getCe())
                    .send();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipHandler != null) {
            // Removing all pending messages stops a queued tip toggle from running after the
            // fragment is destroyed.
            tipHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        if (null != mBannerView) {
            // The carousel is paused before super.onDestroyView, while its view still exists.
            mBannerView.pauseBanner();
        }
        super.onDestroyView();
    }

    private static void initPointcuts() {
        // Builds one static part per click handler, each naming the method, its declaring class,
        // its parameter type and name, and its void return.
        JoinPointFactory factory = new JoinPointFactory("MineFragment.java", MineFragment.class);
        onLoginForRewardPointcut = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onLoginForRewardClicked", "com.iqiyi.feeds.ui.fragment.mine.MineFragment", "android.view.View", "view", "", "void"), 172);
        onClickLoginPointcut = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClickLogin", "com.iqiyi.feeds.ui.fragment.mine.MineFragment", "android.view.View", "view", "", "void"), 180);
        onClickUserInfoPointcut = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClickUserInfo", "com.iqiyi.feeds.ui.fragment.mine.MineFragment", "", "", "", "void"), 255);
        onClickWalletPointcut = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClickWallet", "com.iqiyi.feeds.ui.fragment.mine.MineFragment", "", "", "", "void"), 266);

    }

    // Passes the wallet click on to the click aspect after the login check
    public static final void dispatchWalletClick(MineFragment fragment, JoinPoint joinPoint) {
        ViewClickAspect.getInstance().aroundClick(new MineDetachCallTask(new Object[]{fragment, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
