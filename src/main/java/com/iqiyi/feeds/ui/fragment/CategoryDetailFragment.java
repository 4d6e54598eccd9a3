/*
 * Shows the category channels as a tabbed pager under a toolbar that carries a search icon.
 * onCreate reads the task id and an optional preselected channel id ("subType"). onViewCreated
 * fires the category request tagged with that task id, builds the toolbar and an empty pager,
 * points the error overlay at the layout's container and shows overlay 0. The answer arrives on
 * the main thread in onFetchCategory, which either shows the network or empty overlay or fills the
 * adapter, jumps to the preselected channel and rebuilds the tabs. Pingbacks carry rpage plus
 * s2–s4 taken from the arguments.
 */
package com.iqiyi.feeds.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.iqiyi.datasource.network.reqapi.EpisodeAPI;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.CategoryEvent;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.RxEventSubscriber;
import com.iqiyi.feeds.SearchFlipperHelper;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ui.category.adapter.CategoryPagerAdapter;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.PagerSlidingTabStrip;

import venus.category.CategoryBean;

public class CategoryDetailFragment extends BaseFeedFragment {
    @BindView(R.id.tab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.error_container)
    ViewGroup errorContainer;
    public String searchTag = "alexCategorySearch";
    private ImageView searchIcon;
    /**
     * Channel id to open on first; -1 (also the default when the argument is missing) means stay
     * on the first tab.
     */
    private int subType = -1;
    /**
     * Tags outgoing requests so onFetchCategory can drop category events that belong to other
     * requesters.
     */
    private int taskId;
    private CategoryPagerAdapter pagerAdapter;

    /**
     * Sends the click pingback first, then opens search with a random hint word; the cast requires
     * the clicked view's context to be an AppCompatActivity, otherwise it throws
     * ClassCastException.
     */
    private void onSearchClicked(View v) {
        new ClickPbParam(getRpage())
                .setParams(onGetPingbackParams())
                .setBlock("head")
                .setRseat("search_box")
                .setCe(getCe())
                .send();
        SearchActivity.startSearchWithHint((AppCompatActivity) v.getContext(), v, SearchFlipperHelper.randomSearchFlipperWord(), getRpage(), "head", "search_box");
    }

    /**
     * The adapter starts with no channels and is filled later by onFetchCategory; the tab strip
     * must be attached to the pager after the adapter is set so it can read its pages.
     */
    private void setupViewPager() {
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getArguments());
        mViewPager.setAdapter(pagerAdapter);
        mPagerTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    void initToolbar() {
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
        setDefaultToolbar();
        setTitle("全部影视");
        searchIcon = new ImageView(getContext());
        searchIcon.setImageResource(R.drawable.btn_toolbar_search);
        getToolbarHelper().addRightView(searchIcon);
        // The size and placement are adjusted only when addRightView gave the icon FrameLayout
        // params: a 30dp square, end-aligned and vertically centred, with a 10dp end margin.
        if (searchIcon.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchIcon.getLayoutParams();
            params.height = SizeUtils.dp2px(30f);
            params.width = SizeUtils.dp2px(30f);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.setMarginEnd(SizeUtils.dp2px(10f));
            searchIcon.setTop(20);
            searchIcon.setLeft(220);
        }
        searchIcon.setOnClickListener(v -> onSearchClicked(v));
    }

    @Override
    public String getRpage() {
        return "choose_page";
    }

    /**
     * Returns "" only when there are no arguments at all; if arguments exist but lack the key,
     * Bundle.getString gives null. The same holds for getS3 and getS4.
     */
    @Override
    public String getS2() {
        if (getArguments() != null) {
            return getArguments().getString("s2");
        }
        return "";
    }

    @Override
    public String getS3() {
        if (getArguments() != null) {
            return getArguments().getString("s3");
        }
        return "";
    }

    @Override
    public String getS4() {
        if (getArguments() != null) {
            return getArguments().getString("s4");
        }
        return "";
    }

    /**
     * Runs before onViewCreated, so taskId is ready before the request in onViewCreated is tagged
     * with it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getRxTaskID();
        Bundle args = getArguments();
        if (args != null) {
            subType = args.getInt("subType", -1);
        }
    }

    /**
     * Restyles overlay 1 as the network-error tip and overlay 3 as the empty-content tip. Both
     * hide the retry text, which matches the empty retry handlers below.
     */
    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int type) {
                // The listener checks the type passed in as well, so it only restyles when overlay
                // 3 is the one being shown.
                if (type != 3) {
                    return;
                }
                ErrorSimpleRenderer lp = (ErrorSimpleRenderer) overlay;
                lp.tipsText.setText("暂无内容");
                lp.tipsText.setTextColor(Color.parseColor("#888888"));
                lp.icon.setImageResource(R.drawable.no_record);
                lp.retryText.setVisibility(View.GONE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int type) {

            }
        });
        container.getOverlay(1).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int type) {
                if (type != 1) {
                    return;
                }
                ErrorSimpleRenderer lp = (ErrorSimpleRenderer) overlay;
                lp.tipsText.setText("网络开小差了，请检查后重试");
                lp.tipsText.setTextColor(Color.parseColor("#888888"));
                lp.icon.setImageResource(R.drawable.no_network);
                lp.retryText.setVisibility(View.GONE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int type) {

            }
        });
        return container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_detail, container, false);
    }

    @Override
    public void onErrorDirect() {

    }

    @Override
    public void onErrorRetry() {

    }

    /**
     * Called on the main thread for every CategoryEvent, including events meant for other
     * fragments; the task id check is what filters them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchCategory(CategoryEvent event) {
        if (event.taskId != taskId) {
            return;
        }
        // Clears overlay 0 (shown in onViewCreated) or an earlier error before deciding which
        // state to show.
        hideError();
        if (!event.isSuccess()) {
            showError(1);
            return;
        }
        // A reply that succeeded but carries no channel list counts as empty content, not as a
        // network failure.
        if (event.data == null || event.data.data == null || CollectionUtils.isNullOrEmpty(event.data.data.channels)) {
            showError(3);
            return;
        }
        // The channels must be in the adapter before setCurrentItem, or no page at index i would
        // exist yet. For example, with channel ids [1, 2, 6] and subType 6, the loop stops at i =
        // 2 and jumps there without animation.
        pagerAdapter.setChannels(event.data.data.channels);
        if (subType >= 0) {
            for (int i = 0; i < event.data.data.channels.size(); i++) {
                if (event.data.data.channels.get(i).channelId == subType) {
                    mViewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
        // Rebuilds the tab titles after the adapter and current item change, so the strip matches
        // the new channels.
        mPagerTab.populateTabs();
    }

    /**
     * Adds the page identifiers on top of the base parameters; s2–s4 may be null when the
     * arguments lack them.
     */
    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = super.onGetPingbackParams();
        // 页面级别上报一个rpage参数
        params.put("rpage", getRpage());
        params.put("s2", getS2());
        params.put("s3", getS3());
        params.put("s4", getS4());
        return params;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts before the pager exists; its result is delivered later through
        // onFetchCategory, which uses pagerAdapter.
        ApiFactory.create(EpisodeAPI.class).getEpisodeCategory().subscribe(new RxEventSubscriber(taskId));
        initToolbar();
        setupViewPager();
        // The overlay needs its container before showError(0) can display anything.
        getErrorOverlay().setContainer(errorContainer);
        showError(0);
    }
}
