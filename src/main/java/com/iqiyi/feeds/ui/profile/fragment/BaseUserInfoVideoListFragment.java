/*
 * Base for profile video list fragments. Subclasses supply the layout manager, item decoration,
 * adapter, empty-state hint and the loadData request, while this class owns the list state and
 * switches among the loading, empty, no-network and list views. onViewCreated reads the user id,
 * records the task id, builds the list and starts the first load. Each page then arrives as a
 * UserVideoFeeds event, is matched against that task id and is appended on the main thread, and
 * the spring view's load-more calls loadData again. The retry view reloads the list and, when
 * hosted by a UserInfoActivity, the enclosing profile as well.
 */
package com.iqiyi.feeds.ui.profile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.UserVideoAdapter;
import com.iqiyi.feeds.UserVideoFeeds;
import com.iqiyi.feeds.FeedListState;
import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.greenrobot.eventbus.Subscribe;
import org.teldetix.android.widgets.TextToast;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;

import venus.userinfo.UserVideoDataEntity;
import venus.userinfo.UserVideoListWrapperEntity;

public abstract class BaseUserInfoVideoListFragment extends BaseFeedFragment {

    /**
     * These fields are filled by a separate binder and nulled again by its unbind, which is why
     * the view updates below check for null.
     */
    @BindView(R.id.loading_view)
    LoadingAnimationView mLottieLoadingView;

    @BindView(R.id.mListRecyclerView)
    RecyclerView mListRecyclerView;

    @BindView(R.id.mListSpringView)
    protected SpringView mListSpringView;

    @BindView(R.id.mNoVideoContentView)
    View mNoVideoContentView;

    @BindView(R.id.mNoVideoTextView)
    TextView mNoVideoTextView;

    @BindView(R.id.mNoNetWorkContentView)
    View mNoNetWorkContentView;

    @BindView(R.id.mAgainLoadTextView)
    View mNoNetWorkInnerContentView;

    @BindView(R.id.mLoadingContentView)
    View mLoadingContentView;

    protected UserVideoAdapter adapter;

    /**
     * Holds every feed appended so far and the last record time from the latest page.
     */
    protected FeedListState listHolder;

    protected String userId;

    protected Handler handler;

    /**
     * Taken in onViewCreated. Events carrying any other id are ignored, so only responses to this
     * fragment's own requests are applied.
     */
    protected int rxTaskId;

    protected LoadingFooter loadingFooter;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void loadData();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    protected abstract UserVideoAdapter createAdapter();

    protected abstract String getEmptyHint();

    protected boolean isOtherUser() {
        // Requires userId, which is set only when the arguments carry user_id. It is compared with
        // the signed-in account's id.
        return !userId.equals(PassportUtil.getUserId());
    }

    protected void showToast() {
        TextToast.makeText(getActivity(), getString(R.string.feed_string_7f0f00b1), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the animation view is null-checked, because the binder sets and clears all bound fields
     * together.
     */
    public void showLoading() {
        if (mLottieLoadingView != null) {
            mLoadingContentView.setVisibility(View.VISIBLE);
            mListRecyclerView.setVisibility(View.GONE);
            mLottieLoadingView.setVisibility(View.VISIBLE);

        }
    }

    public void hideLoading() {
        if (mLottieLoadingView != null) {
            mLottieLoadingView.setVisibility(View.GONE);
            mLoadingContentView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here on the main thread, so runnables posted to it from event delivery also run
        // on the main thread, where view changes are allowed.
        handler = new Handler();
        View view = inflater.inflate(R.layout.feeds_fragment_user_video_list, container, false);
        return view;
    }

    @OnClick(R.id.mAgainLoadTextView)
    public void onNoNetworkClick(View view) {
        // The reload starts first, and the network check afterwards decides whether the retry
        // shows the list or keeps the no-network view.
        showLoading();
        loadData();
        FragmentActivity activity = getActivity();
        if (activity instanceof UserInfoActivity) {
            ((UserInfoActivity) activity).refreshData();
        }
        setNoNetworkMode(!NetworkMonitor.checkNetworkAsync());
    }

    @Subscribe
    public void onUserVideoListEvent(final UserVideoFeeds event) {
        if (event == null) {
            return;
        }
        // Responses for other requests are dropped by comparing the event's task id with the one
        // taken at view creation.
        if (event.getRxTaskID() != rxTaskId) {
            return;
        }

        if (event.data == null || event.data.data == null) {
            return;
        }

        // The list and the views are changed only inside the posted runnable, so those changes
        // happen on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs later, when the fragment's state may
                // have changed.
                if (listHolder == null || event.data == null || event.data.data == null) {
                    return;
                }

                listHolder.setLastId(event.data.data.lastRecordTime);
                // For example, with 10 feeds held and 5 feeds added by this page, beginPos is 10
                // and itemNum is 5, so positions 10 to 14 are announced as inserted.
                int beginPos = listHolder.getFeeds().size();
                if (event.data.data.feeds != null) {
                    FeedsJsonUtils.removeInvalidFeeds(event.data.data.feeds);
                    listHolder.getFeeds().addAll(event.data.data.feeds);
                }
                int itemNum = listHolder.getFeeds().size() - beginPos;


                if (null != adapter) {
                    adapter.notifyItemRangeInserted(beginPos, itemNum);
                }

                if (mListSpringView != null) {
                    // Ends any pending refresh or load-more state before visibility is decided.
                    mListSpringView.onFinishFreshAndLoad();
                }

                // 空视图处理
                if (beginPos == 0 && itemNum == 0) {
                    // Reached only when nothing was held and nothing was added. A later empty page
                    // keeps the list visible. Load-more is also turned off here.
                    if (mNoVideoContentView != null) {
                        mNoVideoContentView.setVisibility(View.VISIBLE);
                    }
                    if (mListRecyclerView != null) {
                        mListRecyclerView.setVisibility(View.GONE);
                    }
                    if (mListSpringView != null) {
                        mListSpringView.setCanLoadmore(false);
                    }
                } else {
                    if (mNoVideoContentView != null) {
                        mNoVideoContentView.setVisibility(View.GONE);
                    }
                    if (mListRecyclerView != null) {
                        mListRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                if (!event.data.data.hasMore) {
                    if (mListSpringView != null) {
                        mListSpringView.changeLoading(false);
                    }
                } else {
                    if (mListSpringView != null) {
                        mListSpringView.changeLoading(true);
                    }
                }
                // Runs for load-more pages as well, so the initial loading view is hidden
                // whichever request delivered the page.
                hideLoading();
            }
        });
    }

    /**
     * Callers pass the negated network check. No-network mode also hides the loading view, while
     * the online branch leaves it alone so a load started just before stays visible.
     */
    protected void setNoNetworkMode(boolean noNetwork) {
        if (noNetwork) {
            mListSpringView.setCanLoadmore(false); //禁用springview加载更多功能
            mNoNetWorkContentView.setVisibility(View.VISIBLE);
            mListRecyclerView.setVisibility(View.GONE);
            hideLoading();
        } else {
            mListSpringView.setCanLoadmore(true);
            mNoNetWorkContentView.setVisibility(View.GONE);
            mListRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // The task id and list state are set before loadData so the first response can be matched
        // and appended.
        rxTaskId = getRxTaskID();
        listHolder = new FeedListState();
        adapter = createAdapter();
        mListRecyclerView.setAdapter(adapter);
        mListRecyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if(itemDecoration != null) {
            mListRecyclerView.addItemDecoration(itemDecoration);
        }

        // If the network check then reports no connection, setNoNetworkMode hides this loading
        // view again.
        showLoading();
        loadData();

        // 初始化无网络模式
        setNoNetworkMode(!NetworkMonitor.checkNetworkAsync());

        loadingFooter = new LoadingFooter();
        mListSpringView.setFooter(loadingFooter);
        mListSpringView.setListener(new ISpringView.OnFreshListener() {
            // Pull-to-refresh triggers nothing here; only load-more fetches another page through
            // loadData.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // The subclass's hint fills the empty view that appears when the first page adds no feeds.
        mNoVideoTextView.setText(getEmptyHint());
    }
}
