/*
 * Base screen for a paged list of users tied to a follow relationship, with the empty-list message
 * left to subclasses. A UserListPresenter set by the subclass supplies the adapter, layout manager
 * and data. This activity only switches between the loading, no-network, empty and list views.
 * loadData is posted so it runs after onCreate returns, and each load-more or retry tap asks the
 * presenter for more data. The presenter calls back into showEmptyView, finishRefresh, stopLoading
 * and hideLoadingView as results arrive.
 */
package com.iqiyi.feeds.ui.profile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.FollowPageState;
import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.UserListPresenter;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;

public abstract class BaseFollowableUserListActivity extends SwipeBackActivity {
    /**
     * Must be set by the subclass before the posted loadData runs, because loadData calls equals
     * on it.
     */
    protected String userId;

    protected UserListPresenter presenter;
    /**
     * Request parameters handed to the presenter; created in onCreate and filled in loadData.
     */
    protected FollowPageState listParams;

    public static final String TAB_TITLE_A = "我的关注";
    public static final String TAB_TITLE_B = "我的粉丝";
    public static final String TAB_TITLE_C = "TA的关注";
    public static final String TAB_TITLE_D = "TA的粉丝";

    @BindView(R.id.loading_view)
    LoadingAnimationView mLottieLoadingView;
    @BindView(R.id.spring_view)
    SpringView mSpringView;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleContentView;
    @BindView(R.id.empty_view)
    View mNoFollowableItemContentView;
    @BindView(R.id.empty_text_view)
    TextView mNoFollowableItemTextView;
    @BindView(R.id.network_layout)
    View mNoNetworkContentView;
    @BindView(R.id.loading_alpha_layout)
    View mLoadingContentView;

    /**
     * Retry tap on the no-network layout shows loading and re-requests. If the network check still
     * reports none, the loading view is replaced by the no-network view again.
     */
    @OnClick(R.id.network_layout)
    public void onNoNetworkContentClick(View view) {
        // 重新请求
        showLoadingView();
        if (presenter != null) {
            presenter.requestData();
        }
        // 判断网络情况
        boolean hasNetwork = NetworkMonitor.checkNetworkAsync();
        updateNoNetworkView(!hasNetwork);
    }

    /**
     * Showing the no-network view also hides loading and the list. Hiding it leaves the other
     * views as they are, so callers set those themselves.
     */
    private void updateNoNetworkView(boolean show) {
        if (show) {
            hideLoadingView();
            mSpringView.setVisibility(View.GONE);
            mNoNetworkContentView.setVisibility(View.VISIBLE);
        } else {
            mNoNetworkContentView.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        setStatusBarStyle(true, 0, false);
        setStatusBarFontStyle(true);
        setDefaultToolbar();
        setTitle("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_activity_follow_user_list);
        initToolbar();
        listParams = new FollowPageState();
        // Posting defers loadData until the current message has finished, and that message
        // includes the subclass's onCreate after its super call. Subclasses can therefore set
        // userId and presenter there first.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    protected void loadData() {
        listParams.setUserId(userId);
        listParams.setRxTaskId(getRxTaskID());
        // 1 when the list belongs to another user, 0 for the logged-in user
        listParams.setUserType(userId.equals(PassportUtil.getUserId()) ? 0 : 1);
        showLoadingView();
        // Attach happens before the RecyclerView is wired, because the adapter and layout manager
        // are read from the presenter below.
        presenter.attach(this, listParams);
        // 判断网络情况
        boolean hasNetwork = NetworkMonitor.checkNetworkAsync();
        updateNoNetworkView(!hasNetwork);
        mRecycleContentView.setAdapter(presenter.getAdapter());
        mRecycleContentView.setLayoutManager(presenter.getLayoutManager());
        // Only load-more is acted on. Further pages go through the same presenter.requestData call
        // as the retry tap.
        mSpringView.setFooter(new LoadingFooter());
        mSpringView.setListener(new ISpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.requestData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Called with true when the list has no items: shows the subclass's getEmptyText message in
     * place of the list.
     */
    public void showEmptyView(boolean empty) {
        if (empty) {
            mNoFollowableItemContentView.setVisibility(View.VISIBLE);
            mNoFollowableItemTextView.setText(getEmptyText());
            mSpringView.setVisibility(View.GONE);
        } else {
            mNoFollowableItemContentView.setVisibility(View.GONE);
            mSpringView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both the pull and load states on the SpringView. It is skipped once the view fields
     * have been nulled by unbind.
     */
    public void finishRefresh() {
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    public void stopLoading() {
        mSpringView.changeLoading(false);
    }

    protected abstract String getEmptyText();

    /**
     * Does nothing once unbind has cleared the view fields, which is tested through
     * mLottieLoadingView.
     */
    public void showLoadingView() {
        if (mLottieLoadingView != null) {
            mSpringView.setVisibility(View.GONE);
            mLoadingContentView.setVisibility(View.VISIBLE);
            mLottieLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This makes the list visible again, so showEmptyView(true) or a no-network update must come
     * after it to hide the list.
     */
    public void hideLoadingView() {
        if (mLottieLoadingView != null) {
            mLottieLoadingView.setVisibility(View.GONE);
            mLoadingContentView.setVisibility(View.GONE);
            mSpringView.setVisibility(View.VISIBLE);
        }
    }
}
