/*
 * Shows a paged list of deal records for one type, with pull-to-refresh and load-more through a
 * SpringView. onRefresh and onLoadMore call WalletRequests.queryDealInfoList, tagged with this
 * fragment's rx task id. The reply arrives on the main thread as a DealInfoEvent. onDealInfoList
 * drops replies to other task ids, then fills or extends the adapter, or shows an overlay. page is
 * advanced when a request is sent and stepped back when one fails. This is how a reply to the
 * first page is recognised: page equals 2.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iqiyi.feeds.score.entity.DealInfoListEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;

public class DealInfoListFragment extends BaseFeedFragment implements ISpringView.OnFreshListener {

    /**
     * newInstance writes this key into the arguments and onCreate reads it back. getInt yields 0
     * when the key is missing.
     */
    private static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.iqiyi.feeds.score.R.layout.p_wallet_fragment_deal, container, false);
    }

    SpringView springView;
    RecyclerView recyclerView;
    FrameLayout errorContainer;

    DealInfoAdapter adapter;
    int type;
    int page;

    protected void initViews(View view) {
        springView = (SpringView) view.findViewById(com.iqiyi.feeds.score.R.id.p_wallet_deal_spring);
        recyclerView = (RecyclerView) view.findViewById(com.iqiyi.feeds.score.R.id.p_wallet_deal_content);

        errorContainer = (FrameLayout) view.findViewById(com.iqiyi.feeds.score.R.id.error_container);
        // Both the error overlay and the empty overlay are hosted inside errorContainer.
        getErrorOverlay().setContainer(errorContainer);

        LoadingFooter footer = new LoadingFooter();
        springView.setFooter(footer);
        springView.setType(2);
        // Pull gestures are routed to this fragment's onRefresh and onLoadMore.
        springView.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerDecoration());
        adapter = new DealInfoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer contaner = super.onCreateErrorOverlay(context);
        EmptyOverlay overlay = new EmptyOverlay();
        overlay.setListener(new EmptyOverlay.Listener() {
            @Override
            public void onEmptyAction() {
                PageLauncher.defaultPagePostcard().navigation();
            }
        });
        // Status 3 is the empty state. onDealInfoList shows it when the first page comes back with
        // no rows, and its action opens the default page.
        contaner.putOverlay(3, overlay);
        return contaner;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist before onRefresh runs, because the reply handler touches springView
        // and adapter.
        initViews(view);
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.type = bundle.getInt(EXTRA_KEY_TYPE);
        }
    }

    public static DealInfoListFragment newInstance(int type) {
        DealInfoListFragment fragment = new DealInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Sends the current page and then advances it. For example, page 2 requests page 2 and
        // leaves page at 3.
        WalletRequests.queryDealInfoList(getRxTaskID(), type, page++);
    }

    @Override
    public void onRefresh() {
        // After the post-increment, page is 2 while the first-page request is in flight.
        // onDealInfoList reads page == 2 as a first-page reply.
        page = 1;
        WalletRequests.queryDealInfoList(getRxTaskID(), type, page++);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealInfoList(DealInfoEvent event) {
        // Ignores replies to requests sent under another task id.
        if (event.getRxTaskID() != getRxTaskID()) {
            return;
        }
        if (event.isSuccess() &&
                event.data != null &&
                event.data.data != null &&
                event.data.data.details != null) {
            // An empty first page shows the empty overlay. An empty later page goes to
            // showDealList, which turns load-more off.
            if (event.data.data.details.size() == 0 && page == 2) {
                showError(3);
                springView.onFinishFreshAndLoad();
            } else {
                showDealList(event.data.data.details, page == 2);
            }
        } else {
            // Steps back to the page that failed. A first-page failure leaves page at 1 and shows
            // error state 2, and retrying from it calls onRefresh. A later failure only stops
            // load-more and keeps the rows already shown.
            page--;
            if (page == 1) {
                if (adapter != null) {
                    adapter.setHasMore(false);
                }
                showError(2);
            } else {
                if (adapter != null) {
                    adapter.setHasMore(true);
                }
                springView.setCanLoadmore(false);
                springView.onFinishFreshAndLoad();
            }
        }
    }

    public void showDealList(List<DealInfoListEntity.Detail> details, boolean isRefresh) {
        if (adapter != null) {
            if (isRefresh) {
                // Ten rows count as a full page. Fewer than ten turns load-more off, because no
                // further page is expected.
                if (details != null && details.size() >= 1) {
                    springView.setCanLoadmore(details.size() >= 10 ? true : false);
                }
                adapter.setItems(details);
            } else {
                springView.setCanLoadmore(details != null && details.size() >= 10 ? true : false);
                adapter.addItems(details);
            }
        }
        // The refresh or load spinner is ended even when the adapter is null.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        onRefresh();
    }

    /**
     * Draws a light grey hairline along the top of each visible row except adapter position 0,
     * inset by the parent's horizontal padding. It is drawn in onDrawOver, so the line sits above
     * the row content.
     */
    static class DividerDecoration extends RecyclerView.ItemDecoration {
        Paint paint;

        public DividerDecoration() {
            this.paint = new Paint();
            this.paint.setColor(0xFFDDDDDD);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    c.drawLine(parent.getPaddingLeft(), view.getTop(), parent.getWidth() - parent.getPaddingRight(), view.getTop(), paint);
                }
            }
        }
    }
}
