/*
 * Hosts the home screen: a view pager of channel pages with a tab strip, a rotating search hint
 * box, and a timed reward widget. The widget counts down, turns into an icon, and on tap either
 * claims the reward or shows its rules. Reward state arrives through event bus subscribers
 * filtered by this page's task id. A handler message 1002 re-queries that state after view setup,
 * after claim results and when the app is shown again. The selected channel is restored on resume,
 * either from a pending channel id or, once only, from a saved default channel.
 */
package com.iqiyi.feeds.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.comment.ui.TextToast;
import com.iqiyi.feeds.BoolHolder;
import com.iqiyi.feeds.QueryTimeRewardEvent;
import com.iqiyi.feeds.TimeDistanceDialog;
import com.iqiyi.feeds.TimeDistanceDescDialog;
import com.iqiyi.feeds.StartupPopupManager;
import com.iqiyi.feeds.HomeFragmentHandleTask;
import com.iqiyi.feeds.HomeFragmentDispatchTask;
import com.iqiyi.feeds.SimpleEvent;
import com.iqiyi.feeds.SearchMiddleDataEvent;
import com.iqiyi.feeds.ApiCacheFiles;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.CountdownTextView;
import com.iqiyi.feeds.TaskApi;
import com.iqiyi.feeds.ChannelPagerAdapter;
import com.iqiyi.feeds.HomeBindAction;
import com.iqiyi.feeds.ClipboardUtils;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.SearchFlipperHelper;
import com.iqiyi.feeds.RedPacketStateEvent;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.BasePageLifecycleFragment;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.DeepLinkCache;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.RouteMatcher;
import com.iqiyi.feeds.PageSelectListener;
import com.iqiyi.feeds.TabIndexHolder;
import com.iqiyi.feeds.TabUtils;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.SlideLayout;
import com.iqiyi.feeds.FullHeightRelativeLayout;
import com.iqiyi.feeds.LockableViewPager;
import com.iqiyi.feeds.GifAwareDraweeView;
import com.iqiyi.feeds.IndicatorBinder;
import com.iqiyi.feeds.TabNavigator;
import com.iqiyi.feeds.MagicIndicatorView;
import com.iqiyi.feeds.PermissionReportUtils;
import com.iqiyi.feeds.score.entity.QueryRewardInnerEntity;
import com.iqiyi.feeds.score.event.GetTimeRewardEvent;
import com.iqiyi.feeds.CardActionItem;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import com.iqiyi.feeds.CardContext;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.ChannelInfo;
import venus.search.SearchMidHotEntity;

public class HomeFragment extends BasePageLifecycleFragment implements GrowthUIControllerProvider, PageSelectListener, TabIndexHolder, LoginParamProvider {
    private static JoinPoint.StaticPart searchClickJoinPoint;
    private static JoinPoint.StaticPart clickViewJoinPoint;
    private static JoinPoint.StaticPart doLoginJoinPoint;
    /**
     * Same string that getCurrentPageKey returns for channel id 500.
     */
    public static String recommendPageKey = "homepage_recommend";

    static {
        initJoinPoints();
    }

    @BindView(R.id.transLabelLayout)
    FullHeightRelativeLayout transLabelLayout;
    @BindView(R.id.scrollLabelWrapper)
    SlideLayout scrollLabelWrapper;
    @BindView(R.id.viewPager)
    LockableViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicatorView magicIndicator;
    /**
     * Exists from initViewPager until onDestroyView sets it back to null.
     */
    ChannelPagerAdapter channelAdapter;
    @BindView(R.id.feeds_search_flipper)
    ViewFlipper searchFlipper;
    @BindView(R.id.feeds_search_title)
    TextView searchTitleText;
    @BindView(R.id.tv_time_distance_get_coin)
    CountdownTextView time_distance_get_coin;
    @BindView(R.id.tt_iv)
    GifAwareDraweeView tTDraweeView;


    @BindView(R.id.tabDivider)
    View mTabDivider;


    /**
     * Channel id to jump to on the next restore, where -1 means none. restoreSelectedChannel sets
     * it back to -1 after each attempt that reaches its lookup.
     */
    int pendingChannelId = -1;

    /**
     * Pager index used when no saved default channel matches. initDefaultChannel overwrites it
     * when one does.
     */
    int defaultChannelIndex = 1;

    boolean resumed = false;

    /**
     * Makes initDefaultChannel do its work only once per fragment instance.
     */
    boolean firstSelect = true;
    /**
     * This fragment's tab index in its host, set through setTabIndex. onPageSelected forwards only
     * when it is given this same value.
     */
    int currentTab;


    /**
     * Horizontal padding for each tab title: 6dp converted to pixels when the fragment is
     * constructed.
     */
    int tabSpacing = SizeUtils.dp2px(6.0F);


    /**
     * Message 1002 clears timeRewardPending before re-querying. A scheduled refresh therefore
     * never counts as login-triggered, so a ready reward is shown as an icon instead of being
     * claimed automatically.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                timeRewardPending = false;
                TaskApi.queryTimeReward2(getRxTaskID());
            }
        }
    };

    /**
     * Elapsed-realtime timestamp of the last reward tap that passed the one second throttle.
     */
    long lastClickTime = 0;
    /**
     * Latest reward state stored by onQueryTimeReward. Its flag is also flipped locally as the
     * widget moves between countdown and icon.
     */
    QueryRewardInnerEntity rewardEntity;
    /**
     * Most recent margin animation, kept so it can be cancelled when the app is hidden.
     */
    ValueAnimator rewardAnimator;
    /**
     * True from a login-triggered query until the next handler-driven query. While it is true, a
     * ready reward is claimed instead of only shown.
     */
    boolean timeRewardPending = false;

    // Static parts of the join points used by the woven click and login advice.
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("HomeFragment.java", HomeFragment.class);
        searchClickJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onSearchClicked", "com.iqiyi.feeds.ui.fragment.HomeFragment", "android.view.View", "view",
                        "", "void"), 184);
        clickViewJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClickView", "com.iqiyi.feeds.ui.fragment.HomeFragment", "", "", "", "void"), 653);
        doLoginJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("2", "doLogin", "com.iqiyi.feeds.ui.fragment.HomeFragment", "", "", "", "void"), 672);
    }

    /**
     * The margin animation and the visibility change always happen together. Target 71 goes with
     * the widget shown and target 10 with it gone.
     */
    private void updateSearchLayout(int itemId, int visibility) {
        animateSearchMargin(itemId);
        time_distance_get_coin.setVisibility(visibility);
    }

    /**
     * Chooses what the reward widget shows: hidden if iconShow is off, otherwise a claim (after
     * login with a ready reward), the icon (reward ready) or a countdown. Example: iconShow true,
     * flag true and timeRewardPending false lead to showRewardIcon.
     */
    private void handleRewardEntity(QueryRewardInnerEntity rewardEntity, boolean isNewData) {

        if (applyIconVisibility(rewardEntity)) return;

        // When isNewData is true the flag is not checked, and the countdown always restarts.
        if (!isNewData) {
            if (rewardEntity.flag && timeRewardPending) {
                handleRewardClick();
                return;
            } else if (rewardEntity.flag) {
                showRewardIcon();
                return;
            }
        }
        // Reached when the flag is false or isNewData is true.
        showTimeReward(rewardEntity);
    }

    @OnClick(R.id.feeds_search_flipper)
    public void onSearchClicked(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPointWithArg(searchClickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new HomeBindAction(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onSearchClicked, run through the click aspect.
    public static final void onSearchClickedBody(HomeFragment fragment, View view, JoinPoint joinPoint) {

        // Click parameters are read from transLabelLayout rather than from the tapped view. Their
        // rpage is reused below when opening search.
        ClickInfo buildItemParams = ClickInfoBuilder.buildItemParams((View) fragment.transLabelLayout, (CardContext) null, (CardActionItem) null);
        new ClickPbParam(buildItemParams.rpage)
                .setParams(buildItemParams.getAllParams())
                .setBlock("head")
                .setRseat("search_box")
                .setCe(fragment.getCe())
                .send();
        // The hint currently on screen in the flipper is passed on as the search hint. The cast
        // requires this handler to stay bound to the flipper view only.
        String flipperText = SearchFlipperHelper.getFlipperText((ViewFlipper) view);
        // The cast requires the flipper's context to be an AppCompatActivity.
        SearchActivity.startSearchWithHint((AppCompatActivity) view.getContext(), view, flipperText, buildItemParams.rpage, "head", "search_box");
    }

    /**
     * Returns true when the widget was hidden, which tells handleRewardEntity to stop.
     */
    private boolean applyIconVisibility(QueryRewardInnerEntity rewardEntity) {
        if (rewardEntity.iconShow) {
            updateSearchLayout(71, View.VISIBLE);
        } else {
            updateSearchLayout(10, View.GONE);
            return true;
        }
        return false;
    }

    private void animateSearchMargin(int itemId) {
        // Always starts from 10, so hiding also replays from 10 and ends at 10. The flipper's
        // right margin gets the animated value and the title gets 10 more. For target 71 the last
        // frame sets the flipper to scaleDp(71) and the title to scaleDp(81).
        rewardAnimator = ValueAnimator.ofFloat(10, itemId);
        rewardAnimator.setDuration(300);
        rewardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (searchFlipper != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchFlipper.getLayoutParams();
                    layoutParams.rightMargin = SystemScreenUtils.scaleDp(value);
                    searchFlipper.setLayoutParams(layoutParams);
                }
                if (searchTitleText != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchTitleText.getLayoutParams();
                    layoutParams.rightMargin = SystemScreenUtils.scaleDp(value + 10);
                    searchTitleText.setLayoutParams(layoutParams);
                }
            }
        });
        rewardAnimator.start();
    }

    private void showTimeReward(QueryRewardInnerEntity rewardEntity) {
        // Clears the ready flag on the stored field. onQueryTimeReward assigns that field to the
        // same entity before this method runs.
        setRewardFlag(this.rewardEntity, false);
        new ShowPbParam("homepage_recommend")
                .setBlock("bonus_time_b2")
                .setCe(getCe())
                .send();
        time_distance_get_coin.setVisibility(View.VISIBLE);
        tTDraweeView.setVisibility(View.GONE);
        // Stops any running countdown before restarting it from the server's countdown value. The
        // end callback set in onViewCreated later swaps the countdown for the icon.
        time_distance_get_coin.stopCountdown();
        time_distance_get_coin.startCountdown(rewardEntity.countdown);
        time_distance_get_coin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        time_distance_get_coin.setPadding(SystemScreenUtils.scaleDp(25), 0, 0, 0);
    }

    /**
     * Tolerates null, so callers may run before any reward state has arrived.
     */
    private void setRewardFlag(QueryRewardInnerEntity entity, boolean value) {
        if (entity != null)
            entity.flag = value;
    }


    @OnClick({R.id.tv_time_distance_get_coin, R.id.tt_iv})
    public void onClickView() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickViewJoinPoint, this, this);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, joinPoint};
        // The fragment and join point are packed in the same order as onClickViewBody's
        // parameters.
        aspect.aroundClick(new HomeFragmentHandleTask(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onClickView, run through the click aspect.
    public static final void onClickViewBody(HomeFragment fragment, JoinPoint joinPoint) {

        // A tap within 1000 ms of the last accepted tap only shows a toast. For example, a tap at
        // 5400 ms after one at 5000 ms is rejected, and lastClickTime stays at 5000.
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) {
            TextToast.makeText(App.get(), "先休息一会吧", Toast.LENGTH_SHORT).show();
            return;
        }
        // Updated only after the throttle passes, so rejected taps do not extend the wait. An
        // offline tap still counts, because it is checked after this line.
        fragment.lastClickTime = SystemClock.elapsedRealtime();
        if (!NetworkMonitor.checkNetworkAsync()) {
            org.teldetix.android.widgets.TextToast.makeText(fragment.getContext(), R.string.network_error_check, Toast.LENGTH_SHORT).show();
            return;
        }

        // Logged-in users act on the current reward state at once. Everyone else goes through the
        // login gate first.
        if (PassportUtil.isLogin()) {
            fragment.handleRewardClick();
        } else {
            fragment.doLogin();
        }
    }

    @NeedLogin(strTitle = "登录后可领取")
    private void doLogin() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(doLoginJoinPoint, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleNeedLogin(new HomeFragmentDispatchTask(args).linkClosureAndJoinPoint(69648));
    }

    // Body of doLogin, run through the login aspect.
    public static final void doLoginBody(HomeFragment fragment, JoinPoint joinPoint) {
        // Marks the next query result as login-triggered, so that handleRewardEntity claims a
        // ready reward right away instead of only showing its icon.
        fragment.timeRewardPending = true;
        TaskApi.queryTimeReward2(fragment.getRxTaskID());

    }


    /**
     * Reads the saved default channel id, or 500 when none is stored, and selects its pager index.
     * If no channel matches, index 1 is kept. Example: channels with ids 12, 500 and 7 and no
     * saved value select index 1.
     */
    private void initDefaultChannel() {
        if (firstSelect) {
            firstSelect = false;
        } else {
            return;
        }
        long defaultChannel = SPKit.getInstance().getDefaultSP().getLong("enter_default_channel", 500L);
        for (int i = 0; i < channelAdapter.getChannels().size(); i++) {
            long channelId = channelAdapter.getChannels().get(i).id;
            if (channelId == defaultChannel) {
                defaultChannelIndex = i;
                break;
            }
        }
        selectChannel(defaultChannelIndex);
    }

    /**
     * Runs on every start. A clipboard string that RouteMatcher accepts is recorded, opened as a
     * route, and then cleared, so it does not open again on the next start.
     */
    private void openPendingUrl() {
        String url = ClipboardUtils.getClipboardText(getContext());
        if (RouteMatcher.isRouteUrl(url)) {
            DeepLinkCache.recordBkeyFromString(url, 3);
            RouteNavigator.postcardForUri(Uri.parse(url))
                    .navigation();
            ClipboardUtils.clearClipboard(getContext());
        }
    }

    /**
     * Must run after channelAdapter is set, because the navigator adapter reads its count and
     * titles from it.
     */
    private void initNavigator() {
        TabNavigator commonNavigatorSimple = new TabNavigator(getContext());
        commonNavigatorSimple.setScrollPivotX(0.8f);
        commonNavigatorSimple.setAdapter(new HomeChannelNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigatorSimple);
        IndicatorBinder.bind(magicIndicator, mViewPager);
    }


    /**
     * Stops both reward timers: the queued re-query message and the running countdown.
     */
    private void cancelRewardTimers() {
        if (handler != null) {
            handler.removeMessages(1002);
        }
        if (time_distance_get_coin != null) {
            time_distance_get_coin.stopCountdown();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_home_fragment_feeds, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRewardTimers();
    }

    @Override
    public void onDestroyView() {
        // Detaches the pager listener and adapter, then sets channelAdapter to null. Later calls
        // that check it, such as restoreSelectedChannel, then return early.
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager.removeAllViews();
        }
        if (channelAdapter != null) {
            channelAdapter.clearChannels();
            channelAdapter = null;
        }
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTimeReward(GetTimeRewardEvent event) {
        // Handles the result of claiming a reward, only for this page's task id. On success with a
        // ready reward it shows the reward dialog and logs it. Code E00002 shows the server
        // message and re-queries. Any other result re-queries only when the response carries
        // reward data.
        if (event != null && event.taskId == getRxTaskID() && event.data != null) {
            if ("A00000".equals(event.data.code)) {
                if (event.data.data != null && event.data.data.timeReward != null && event.data.data.timeReward.flag) {
                    TimeDistanceDialog timeDistanceDialog = new TimeDistanceDialog(getContext());
                    timeDistanceDialog.show(event.data.data);
                    timeDistanceDialog.show();
                    new ShowPbParam("homepage_recommend")
                            .setBlock("bonus_time_b4")
                            .setContid(event.data.data.popup != null ? event.data.data.popup.tacticId : "")
                            .setCe(getCe())
                            .send();
                }
            } else if ("E00002".equals(event.data.code)) {
                org.teldetix.android.widgets.TextToast.makeText(getContext(), event.data.msg, Toast.LENGTH_SHORT).show();
                // A zero delay still goes through the handler, so the query runs after this
                // callback returns and clears timeRewardPending first.
                sendDelayedMessage(0, 1002);
                return;
            }
            if (event.data.data != null && event.data.data.timeReward != null)
                sendDelayedMessage(0, 1002);
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryTimeReward(QueryTimeRewardEvent event) {
        // Stores the reward state and refreshes the widget. A response for this task that has no
        // reward data hides the widget instead.
        if (event != null && event.taskId == getRxTaskID() && event.data != null && event.data.data != null && event.data.data.timeReward != null) {
            rewardEntity = event.data.data.timeReward;
            handleRewardEntity(rewardEntity, false);
        } else if (event != null && event.taskId == getRxTaskID()) {
            updateSearchLayout(10, View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMiddleData(SearchMiddleDataEvent event) {
        if (event.getRxTaskID() != getRxTaskID()) {
            return;
        }
        // Fills the flipper with the hot word list. A failed response leaves the flipper as it was
        // started, with null words, in onViewCreated.
        if (event.success && event.data != null && event.data.data != null) {
            List<SearchMidHotEntity> billboardAll = event.data.data.billboardAll;
            SearchFlipperHelper.startSearchFlipper(searchFlipper,
                    SearchFlipperHelper.saveSearchFlipperWords(billboardAll));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Posts state 1, the same value setUserVisibleHint posts when the page becomes visible.
        EventBus.post(new RedPacketStateEvent(1));
        // Runs on every resume, so a pendingChannelId set while the page was away takes effect
        // when it returns.
        restoreSelectedChannel();
    }

    void restoreSelectedChannel() {
        // With no pending id, falls back to the one-time default channel selection.
        if (pendingChannelId == -1) {
            initDefaultChannel();
            return;
        }
        // Returns before the try block, so pendingChannelId is kept and the request survives until
        // the adapter has channels.
        if (channelAdapter == null || channelAdapter.getChannels() == null) {
            return;
        }
        try {
            int index = 0;
            // Moves the pager for every channel whose id matches, so the last match wins. The
            // finally block clears the pending id even if the lookup throws.
            for (ChannelInfo info : channelAdapter.getChannels()) {
                if (info.id == pendingChannelId) {
                    mViewPager.setCurrentItem(index, false);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingChannelId = -1;
        }
    }

    void selectChannel(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    public void sendDelayedMessage(long delayed, int what) {
        if (handler != null) {
            // Removing the queued message first keeps at most one message of each kind waiting.
            // Repeated triggers restart the delay instead of stacking queries.
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delayed);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        openPendingUrl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarVisibility(true);
        setStatusBarFontStyle(true);
        // The pager and tab strip must exist before the channel restore below, which reads
        // channelAdapter.
        initViewPager();
        scrollLabelWrapper.setOnDispatchWrapper(transLabelLayout);

        restoreSelectedChannel();

        // First reward query 50 ms after view setup. It goes through the handler, so it also
        // clears timeRewardPending.
        sendDelayedMessage(50, 1002);

        HashMap<String, String> arguments = new HashMap<>();
        arguments.put("block", "homepage_nav");

        PingbackSdk.pageTrackerStatic().setBlock(arguments, magicIndicator);

        time_distance_get_coin.setCallBack(new CountdownTextView.CountdownCallback() {
            @Override
            public void onCountdownEnd(boolean hasEnd) {
                // A finished countdown swaps in the reward icon, and that also marks the stored
                // reward as ready.
                if (hasEnd) {
                    showRewardIcon();
                }
            }
        });

        SearchFlipperHelper.startSearchFlipper(searchFlipper,null);

        // The hot words arrive later in onReceiveMiddleData, matched by this task id.
        SearchFlipperHelper.loadSearchMiddleData(getRxTaskID());



    }

    void notifyChildVisibility(boolean visible) {
        if (super.getActivity() == null || mViewPager == null || channelAdapter == null) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int currentItem = mViewPager.getCurrentItem();
        long channelId = channelAdapter.getChannel(currentItem).id;
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
            }
        }
    }

    void initViewPager() {
        channelAdapter = new ChannelPagerAdapter(super.getChildFragmentManager());
        mViewPager.setAdapter(channelAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        initNavigator();
    }


    @Override
    public void onPageSelected(int position) {
        // Forwards the selection only when position equals this fragment's own tab index. The tab
        // click listener calls it this way when the visible tab is tapped again.
        if (position != currentTab) {
            return;
        }
        // Skips when the pager's current index is beyond the adapter's fragment list.
        if (channelAdapter.getFragments() != null && mViewPager.getCurrentItem() >= channelAdapter.getFragments().size()) {
            return;
        }
        Fragment child = TabUtils.findVisibleChildFragment(channelAdapter.getFragments().get(mViewPager.getCurrentItem()));
        if (child != null && child instanceof PageSelectListener) {
            ((PageSelectListener) child).onPageSelected(position);
        }
    }


    @Override
    public void setTabIndex(int tabIndex) {
        this.currentTab = tabIndex;
    }


    /**
     * Swaps the countdown for the reward icon, loading the entity's icon URL when it has one, and
     * logs the display. The ready flag is set even when the views are gone.
     */
    public void showRewardIcon() {
        if (time_distance_get_coin != null) {
            tTDraweeView.setVisibility(View.VISIBLE);
            if (rewardEntity != null && !TextUtils.isEmpty(rewardEntity.icon))
                tTDraweeView.setImageURI(rewardEntity.icon);
            time_distance_get_coin.setVisibility(View.GONE);

            new ShowPbParam("homepage_recommend")
                    .setBlock("bonus_time_b1")
                    .setCe(getCe())
                    .send();
        }
        setRewardFlag(rewardEntity, true);
    }

    private void handleRewardClick() {
        // With a ready reward, logs the tap and asks the server to claim it, passing 1 when
        // notifications are enabled and 0 otherwise. The answer arrives in onGetTimeReward.
        if (rewardEntity != null && rewardEntity.flag) {
            new ClickPbParam("homepage_recommend")
                    .setBlock("bonus_time_b1")
                    .setRseat("bonus_time_b1c")
                    .setCe(getCe())
                    .send();
            if (rewardEntity != null)
                TaskApi.fetchTimeReward(getRxTaskID(), rewardEntity.rewardId, PermissionReportUtils.isNotificationEnabled() ? 1 : 0);
        } else {
            // Without a ready reward, opens the rules dialog for the current entity, then logs
            // both the tap and the dialog display.
            TimeDistanceDescDialog timeDistanceDescDialog = new TimeDistanceDescDialog(getContext());
            timeDistanceDescDialog.showRule(rewardEntity);
            timeDistanceDescDialog.show();
            new ClickPbParam("homepage_recommend")
                    .setBlock("bonus_time_b2")
                    .setRseat("bonus_time_b2c")
                    .setCe(getCe())
                    .send();

            new ShowPbParam("homepage_recommend")
                    .setBlock("bonus_time_b3")
                    .setCe(getCe())
                    .send();

        }
    }


    @Override
    public String getRpage() {
        return "homepage";
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        // Enables and shows the growth operator when the factory returns one. A null result is
        // returned unchanged.
        GrowthUIController operator = OperatorFactory.createOperator(getRxTaskID(), this);
        if (operator != null) {
            operator.setEnabled(true);
            operator.setVisible(true);
        }
        return operator;
    }

    @Override
    public int getTabIndex() {
        return currentTab;
    }


    @Override
    public void onFirstPageStart() {
        super.onFirstPageStart();
        resumed = true;
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        resumed = true;
        // Startup popups are checked each time the page restarts.
        StartupPopupManager.getInstance().onHomePageStart(getActivity());
    }

    public String getCurrentPageKey() {
        String pageKey = "";
        try {
            int currentItem = mViewPager.getCurrentItem();
            long channelId = channelAdapter.getChannel(currentItem).id;
            // Channel 500 maps to the recommend key, and any other id maps to homepage_ plus the
            // id, so 37 gives homepage_37. Any failure, such as a null adapter after the view is
            // destroyed, yields an empty string.
            if (channelId == 500) {
                pageKey = "homepage_recommend";
            } else {
                pageKey = "homepage_" + channelId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageKey;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppShowHiden(BoolHolder event) {
        // When the app is shown, the reward is re-queried after 50 ms. When it is hidden, the
        // queued query, the countdown and the margin animation all stop.
        if (event != null && event.enabled) {
            sendDelayedMessage(50, 1002);
        } else {
            cancelRewardTimers();
            if (rewardAnimator != null)
                rewardAnimator.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        notifyChildVisibility(isVisibleToUser);
        // Starts the search flipper and posts red packet state 1 when the page becomes visible,
        // and stops it and posts state 2 when it is hidden.
        if (isVisibleToUser) {
            if (searchFlipper != null)
                searchFlipper.startFlipping();
            EventBus.post(new RedPacketStateEvent(1));
        } else {
            if (searchFlipper != null)
                searchFlipper.stopFlipping();
            EventBus.post(new RedPacketStateEvent(2));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCacheDone(SimpleEvent event) {
        // Every SimpleEvent clears the API cache files and the saved pull-to-refresh times. The
        // preference commit runs synchronously on the main thread.
        ApiCacheFiles.clearCache(getContext());
        getContext().getSharedPreferences("NEWLIST_PULLtoREFRESH_TIME", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
