/*
 * Drives a browse-history list screen whose data work is left to subclasses through the abstract
 * methods. After the view exists, it points the error overlay at the loading container, sets up
 * the list and the spring (pull) view, and starts the first load. Pull-to-refresh, load-more,
 * error-overlay retries and the toolbar buttons are all routed here and passed on to the subclass
 * hooks. Each load clears the error state and, in edit mode, calls onEditStateChanged before
 * fetchData.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.ConfirmDialog;
import com.iqiyi.feeds.score.R;

import org.teldetix.android.widgets.TextToast;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;

import venus.card.cardUtils.DisplayUtil;

public abstract class BaseBrowseHistoryFragment extends BaseFeedFragment implements ISpringView.OnFreshListener {
    @BindView(R.id.content)
    public RecyclerView contentView;
    @BindView(R.id.no_content_container)
    public View noContentContainer;
    @BindView(R.id.feed_delete_batch)
    TextView deleteBatch;
    @BindView(R.id.feed_delete_all)
    View deleteAll;
    @BindView(R.id.feed_spring_view)
    SpringView springView;
    @BindView(R.id.feed_edit_container)
    View editContainer;
    /**
     * Read by isEditMode and loadData; nothing in this class sets it, so subclasses or the host
     * must keep it current.
     */
    public boolean editMode = false;
    /**
     * Gates onLoadMore: loadMoreData runs only while this is true, otherwise the spring footer is
     * finished at once.
     */
    boolean loadingMore;
    final int pageSize = 100;
    long lastLoadTime = 0;
    int page = 1;
    /**
     * Converted from 25dp to pixels when the fragment is constructed, using the application
     * context, so App.get() must already be usable at that point.
     */
    float footerOffset = DisplayUtil.dip2px(App.get().getApplicationContext(), 25.0F);
    /**
     * Incremented on every retryLoad call, including calls that stop at the offline toast; nothing
     * here resets it.
     */
    int errorRetryCount = 0;
    LinearLayoutManager layoutManager;

    public String title;

    @BindView(R.id.loading_container)
    RelativeLayout loadingContainer;
    @BindView(R.id.go_somewhere)
    View goSomewhere;

    public BaseBrowseHistoryFragment() {
    }

    abstract void onGoSomewhereClick(View v);

    public boolean isEditMode(){return editMode;}

    public String getTitle() {
        return title;
    }

    /**
     * Shared by both error-overlay callbacks: with no network it only shows a short toast,
     * otherwise it runs a full loadData.
     */
    void retryLoad() {
        ++errorRetryCount;
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(getContext().getApplicationContext(), R.string.feed_string_7f0f00b1);
        } else {
            loadData();
        }
    }

    /**
     * Works on the bound contentView and springView, so it needs the views bound first; the
     * adapter is set up before the layout manager is attached.
     */
    void setupViews() {
        setupAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        contentView.setLayoutManager(layoutManager);
        springView.setType(2);
        springView.setFooter(new LoadingFooter());
        // Registers this fragment for the spring view's onRefresh and onLoadMore callbacks.
        springView.setListener(this);
    }

    abstract void setupAdapter();

    /**
     * Used for the first load, pull-to-refresh and each retry that passes the network check.
     */
    void loadData() {
        showError(0);
        if (editMode)
            onEditStateChanged();
        fetchData();
    }

    abstract void fetchData();

    abstract void loadMoreData();

    public void onEditStateChanged() {
    }

    abstract void clearAllHistory();

    abstract void clearSelection();


    @OnClick(R.id.feed_delete_all)
    public void onClickDeleteAll(View view) {
        final ConfirmDialog dialog = new ConfirmDialog(view.getContext(),
                "确定清空全部观看历史吗？", "清空",
                App.get().getString(com.iqiyi.article.R.string.cache_dialog_cancel),
                com.iqiyi.card.R.layout.sign_up_dialog3_new);
        dialog.setConfirmTextColor(0xff222222);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirmed() {
                clearAllHistory();
                dialog.dismiss();
            }

            @Override
            public void onCancelled() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.go_somewhere)
    public void onClickGoSomeWhere(View view) {
        // The empty page's button leaves for the home page and finishes the hosting activity.
        clearSelection();
        // getActivity is finished right after the subclass clears its selection.
        Activity activity = getActivity();
        activity.finish();
    }

    @OnClick(R.id.feed_delete_batch)
    public void onClickDeleteBatch(View view) {
        // The delete button removes the selected rows (the subclasses' onGoSomewhereClick).
        onGoSomewhereClick(view);
    }

    /**
     * Adds show-time styling to two overlays of the inherited container: overlay 3 gets a "no more
     * data" message and overlay 1 a network-error message, both with the no-network icon, grey
     * text and the retry text made visible.
     */
    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup overlays, int index) {
                ErrorSimpleRenderer renderer = (ErrorSimpleRenderer) overlay;
                renderer.tipsText.setText("没有更多数据");
                renderer.tipsText.setTextColor(Color.parseColor("#888888"));
                renderer.icon.setImageResource(R.drawable.no_network);
                renderer.retryText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup overlays, int index) {
            }
        });
        container.getOverlay(1).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup overlays, int index) {
                ErrorSimpleRenderer renderer = (ErrorSimpleRenderer) overlay;
                renderer.tipsText.setText("网络开小差了，请检查后重试");
                renderer.tipsText.setTextColor(Color.parseColor("#888888"));
                renderer.icon.setImageResource(R.drawable.no_network);
                renderer.retryText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup overlays, int index) {

            }
        });
        return container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; the layout is inflated without attaching, since the
        // fragment system adds the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.feed_base_browse_history_fragment, container, false);
    }

    @Override
    public void onErrorDirect() {
        super.onErrorDirect();
        retryLoad();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        retryLoad();
    }

    /**
     * When loadingMore is false, finishing the footer stops its spinner so the load-more gesture
     * does not stay pending.
     */
    @Override
    public void onLoadMore() {
        if (loadingMore)
            loadMoreData();
        else {
            if (springView != null) {
                springView.onFinishFreshAndLoad();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The overlay container is set before setupViews and loadData, so any error shown during the
     * first load is drawn inside loadingContainer.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getErrorOverlay().setContainer(loadingContainer);
        setupViews();
        loadData();
    }
}
