/*
 * Lists the episodes of one category channel, filtered by a rank mode and one tag per header row,
 * with pull-to-refresh and paged loading. onViewCreated sets up the header list, the spring view
 * and a 3-column grid, then requests the channel's tag tree and the first page of episodes, both
 * tagged with taskId. Category events seed the default selections in filterState, which is shared
 * with the header adapter. Tag changes from the header arrive as CategoryTagItem events; they
 * reset paging and reload. Episode events fill or extend the grid and handle errors by page. The
 * collapsed app bar shows the current filter as a text line, which expands the bar when tapped.
 */
package com.iqiyi.feeds.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.datasource.network.reqapi.EpisodeAPI;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.CategoryEpisodeEvent;
import com.iqiyi.feeds.CategoryEvent;
import com.iqiyi.feeds.CategorySearchClosure;
import com.iqiyi.feeds.CategoryState;
import com.iqiyi.feeds.CategoryTagItem;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.RxEventSubscriber;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.category.adapter.CategoryFilterListAdapter;
import com.iqiyi.feeds.ui.category.adapter.CategoryHeaderAdapter;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;
import org.teldetix.android.widgets.springview.TinyVideoListLoadingHeader;

import venus.category.CategoryBean;
import venus.category.CategoryEpisode;

public class CategorySearchFragment extends BaseFeedFragment implements ISpringView.OnFreshListener {
    /**
     * Describes onExpandedAppbar for the click aspect; the static block fills it before any click
     * can read it.
     */
    private static JoinPoint.StaticPart expandedAppbarPart;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.recycler_header)
    RecyclerView recyclerHeader;

    @BindView(R.id.spring_view)
    SpringView mSpringView;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_filter_rule)
    TextView tvFilterRule;
    @BindView(R.id.error_container)
    ViewGroup errorContainer;

    private CategoryBean.ChannelEntity channel;
    private CategoryHeaderAdapter headerAdapter;
    private CategoryFilterListAdapter episodeAdapter;
    private int taskId;

    private CategoryState filterState;

    /**
     * 1-based page requested from the episode filter API; it is rolled back when a later page
     * fails or comes back empty.
     */
    private int page = 1;
    /**
     * 10 marks a pull-to-refresh and 11 a load-more; sendPullPingback reports only these two, so
     * the initial load (0) sends nothing.
     */
    private int loadType;
    /**
     * Both values are pixels of app-bar collapse: the filter text stays hidden for the first 160
     * and fades in over the next 150.
     */
    private final int headerHeight = 160;
    private final int fadeDistance = 150;

    static {
        initJoinPoints();
    }

    /**
     * Pull-to-refresh is allowed only when the bar is fully expanded (offset 0), so the pull
     * gesture doesn't fight the bar's own scrolling. For example, an offset of -235 leaves 75
     * after the header is subtracted, giving alpha 75/150 = 0.5. From -310 on, the text is fully
     * opaque and clickable.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        SpringView springView = mSpringView;
        boolean canPullRefresh;
        if (verticalOffset == 0) {
            canPullRefresh = true;
        } else {
            canPullRefresh = false;
        }
        springView.setCanPullRefresh(canPullRefresh);
        int contentHeight = -verticalOffset;
        if (contentHeight < headerHeight) {
            tvFilterRule.setAlpha(0);
            tvFilterRule.setClickable(false);
        } else if ((contentHeight = contentHeight - headerHeight) < fadeDistance) {
            tvFilterRule.setClickable(true);
            tvFilterRule.setAlpha(contentHeight / (float) fadeDistance);
        } else {
            tvFilterRule.setClickable(true);
            tvFilterRule.setAlpha(1);
        }
    }

    // Body of onExpandedAppbar, invoked through CategorySearchClosure when the click aspect proceeds.
    public static final void expandAppbar(CategorySearchFragment fragment, JoinPoint joinPoint) {
        fragment.mAppBarLayout.setExpanded(true);
    }

    /**
     * The click is wrapped in a join point with the fragment as both this and target, and handed
     * to ViewClickAspect.aroundClick; the aspect decides whether expandAppbar runs.
     */
    @OnClick(R.id.tv_filter_rule)
    public void onExpandedAppbar() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(expandedAppbarPart, this, this);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] closureArgs = {this, joinPoint};
        aspect.aroundClick(new CategorySearchClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records onExpandedAppbar's signature (public, no parameters, returning void) in a static
     * part.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CategorySearchFragment.java", CategorySearchFragment.class);
        expandedAppbarPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onExpandedAppbar", "com.iqiyi.feeds.ui.fragment.CategorySearchFragment", "", "", "",
                        "void"), 310);
    }

    /**
     * The first mode marked as default becomes selectedTag; if none is marked, selectedTag keeps
     * its earlier value. Tags are cleared first so a repeated category event does not pile up
     * duplicates. If one row has two defaults X then Y, both go in at index 0, leaving Y before X.
     */
    private void applyDefaultTags(List<CategoryBean.TagEntity> modes, List<CategoryBean.TagTreeEntity> tagTrees) {
        for (CategoryBean.TagEntity tag : modes) {
            if (tag.defaultSelected) {
                filterState.selectedTag = tag;
                break;
            }
        }
        filterState.tags.clear();
        for (int i = 0; i < tagTrees.size(); i++) {
            CategoryBean.TagTreeEntity tagTree = tagTrees.get(i);
            for (CategoryBean.TagEntity tag : tagTree.items) {
                if (tag.defaultSelected) {
                    // Inserting at i lines up with row i only while every earlier row had exactly
                    // one default. If an earlier row had none, the tag is appended at the end
                    // instead.
                    filterState.tags.add(Math.min(i, filterState.tags.size()), tag);
                }
            }
        }
        // Called after both selections are set, because the filter text reads selectedTag and the
        // tags.
        updateFilterRule();
    }

    /**
     * The channel argument is required in practice: loadCategory, loadEpisodes and both pingbacks
     * read channel's fields.
     */
    private void initArguments() {
        taskId = getRxTaskID();
        filterState = new CategoryState();
        Bundle args = getArguments();
        if (args != null) {
            channel = (CategoryBean.ChannelEntity) args.getSerializable("channel");
            filterState.selectedChannel = channel;
        }
    }

    /**
     * Shows overlay 0 and fires the tag-tree request and the first episode page together; the two
     * results arrive as separate events.
     */
    private void loadCategory() {
        showError(0);
        ApiFactory.create(EpisodeAPI.class).getEpisodeCategory(channel.channelId).subscribe(new RxEventSubscriber(taskId));
        this.loadEpisodes();
    }

    private void setupViews() {
        getErrorOverlay().setContainer(errorContainer);

        // The header rows are laid out in full inside the app bar rather than scrolling on their
        // own.
        LinearLayoutManager layout = new NonScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerHeader.setLayoutManager(layout);
        // The adapter receives the same filterState instance, so selections made here and in
        // onNewFilterTags are shared.
        headerAdapter = new CategoryHeaderAdapter(taskId, this.filterState);
        recyclerHeader.setAdapter(headerAdapter);

        // This fragment is the refresh/load-more listener, so pulls come back as onRefresh and
        // onLoadMore. With auto load-more on, reaching the bottom triggers onLoadMore.
        mSpringView.setCanLoadmore(true);
        mSpringView.setCanPullRefresh(true);
        mSpringView.setHeader(new TinyVideoListLoadingHeader());
        mSpringView.setFooter(new LoadingFooter());
        mSpringView.setType(2);
        mSpringView.setListener(this);
        mSpringView.setAutoLoadmore(true);

        GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 3);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(listLayoutManager);
        episodeAdapter = new CategoryFilterListAdapter(channel);
        recyclerList.setAdapter(episodeAdapter);

        // Re-evaluates pull-to-refresh and the filter text's visibility on every change of the
        // app-bar offset.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    /**
     * Starts with the rank mode name, then appends each non-ignored tag after a bullet. For
     * example, mode "Hot" with tags [All(ignore), Comedy, US] gives "Hot • Comedy • US".
     */
    private void updateFilterRule() {
        StringBuilder rules = new StringBuilder();
        rules.append(filterState.selectedTag.itemName);
        for (CategoryBean.TagEntity filterTag : filterState.tags) {
            if (filterTag.ignore) {
                continue;
            }
            rules.append(" \u2022 ").append(filterTag.itemName);
        }
        tvFilterRule.setText(rules.toString());
    }

    /**
     * The block name embeds the channel id, so refresh and load-more counts are kept apart per
     * channel.
     */
    private void sendPullPingback() {
        if (loadType == 10) {
            new ClickPbParam(getView()).setParams(this.onGetPingbackParams()).setBlock("choose_channel_" + this.channel.channelId).setRseat("drop_refresh").send();
        } else if (loadType == 11) {
            new ClickPbParam(getView()).setParams(this.onGetPingbackParams()).setBlock("choose_channel_" + this.channel.channelId).setRseat("pull_load").send();
        }
    }

    /**
     * Joins the non-ignored tag names with commas and drops the leading comma. [All(ignore),
     * Comedy, US] gives "Comedy,US", and no usable tags give "". Requests 15 items for the current
     * page.
     */
    public void loadEpisodes() {
        StringBuilder filterTagStrings = new StringBuilder();
        for (CategoryBean.TagEntity filterTag : filterState.tags) {
            if (filterTag.ignore) {
                continue;
            }
            filterTagStrings.append(",").append(filterTag.itemName);
        }
        if (filterTagStrings.length() > 0) {
            filterTagStrings.deleteCharAt(0);
        }
        // When no rank mode is selected, 24 is sent as the rank type.
        int rankType = filterState.selectedTag == null ? 24 : filterState.selectedTag.itemId;
        ApiFactory.create(EpisodeAPI.class).getEpisodeFilter(rankType, page, 15, channel.name, filterTagStrings.toString()).subscribe(new RxEventSubscriber(taskId));
    }

    @Override
    public String getRpage() {
        return "choose_page";
    }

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int type) {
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
        return inflater.inflate(R.layout.fragment_category_search, container, false);
    }

    @Override
    public void onErrorDirect() {

    }

    @Override
    public void onErrorRetry() {

    }

    /**
     * A failed category fetch is ignored without an overlay; the visible error state comes only
     * from episode results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchCategory(CategoryEvent event) {
        if (!event.isSuccess() || event.taskId != taskId) {
            return;
        }
        // Defaults are applied before the header gets its data, so the header renders with
        // filterState already holding them.
        if (event.data != null && event.data.data != null) {
            applyDefaultTags(event.data.data.mode, event.data.data.tagTree);
            headerAdapter.setData(event.data.data.mode, event.data.data.tagTree);
        }
    }

    /**
     * Each result first stops the refresh/load animation and clears any overlay. On page 1 the
     * list is cleared when the reply arrives, not when the request is sent, so old items stay
     * visible during a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEpisode(CategoryEpisodeEvent event) {
        if (event.taskId != taskId) {
            return;
        }
        hideError();
        sendPullPingback();
        mSpringView.onFinishFreshAndLoad();
        if (page == 1) {
            episodeAdapter.clearItems();
        }
        // On a later page, the page is stepped back so the next load-more asks for the same page
        // again, and only a toast is shown.
        if (!event.isSuccess()) {
            if (page == 1) {
                showError(1);
            } else {
                page -= 1;
                Toast.makeText(getContext(), R.string.bz_error_msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // An empty later page means the end of the list: the page is stepped back and the footer
        // switched to state 2048, which onRefresh and onNewFilterTags set back to 512.
        if (event.data == null || event.data.data == null || event.data.data.isEmpty()) {
            if (page == 1) {
                showError(3);
            } else {
                page -= 1;
                mSpringView.changeFooter(2048);
            }
            return;
        }
        episodeAdapter.addEpisodes((List) event.data.data);
    }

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

    /**
     * The page is advanced before the request; onFilterEpisode undoes this if the page fails or is
     * empty.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        loadType = 11;
        this.loadEpisodes();
    }

    /**
     * Only events whose index equals this fragment's taskId are used; others belong to different
     * lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFilterTags(CategoryTagItem tag) {
        if (tag.index != taskId) {
            return;
        }
        mSpringView.changeFooter(512);
        // count 0 is the rank-mode row. count n is tag row n-1, replaced if present, else
        // inserted, at the end when tags holds fewer than n-1 (rows without a default).
        if (tag.count == 0) {
            filterState.selectedTag = tag.tag;
        } else if (tag.count - 1 < filterState.tags.size()) {
            filterState.tags.set(tag.count - 1, tag.tag);
        } else {
            filterState.tags.add(Math.min(tag.count - 1, filterState.tags.size()), tag.tag);
        }
        // A new filter restarts at page 1. The grid is cleared and scrolled to the top at once,
        // and the filter text is rebuilt from the updated state.
        page = 1;
        episodeAdapter.clearItems();
        this.loadEpisodes();
        recyclerList.scrollToPosition(0);
        this.updateFilterRule();
    }

    /**
     * Each time the page starts, a show pingback is sent with the same per-channel block used by
     * the pull pingbacks.
     */
    @Override
    public void onPageStart(boolean startSreenNow) {
        super.onPageStart(startSreenNow);
        new ShowPbParam(getView()).setParams(this.onGetPingbackParams()).setBlock("choose_channel_" + this.channel.channelId).send();
    }

    /**
     * Resets the footer from the end-of-list state so load-more works again after the refresh.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadType = 10;
        mSpringView.changeFooter(512);
        this.loadEpisodes();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadCategory();
    }


    /**
     * Turns off scrolling in both directions, so the header list is laid out in full inside the
     * app bar.
     */
    class NonScrollLinearLayoutManager extends LinearLayoutManager {

        public NonScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        /**
         * Default item params fill the width and wrap the height.
         */
        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
    }
}
