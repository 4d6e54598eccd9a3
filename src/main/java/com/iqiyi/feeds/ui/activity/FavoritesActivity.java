/*
 * Shows the user's favorite feeds in a RecyclerView with sticky per-day headers, pages them
 * through FavoriteManager and lets the user select up to 100 rows for batch removal. Requests go
 * out through FavoriteManager, and their results come back as EventBus events handled on the main
 * thread. onFavoriteFeedsEvent either replaces or appends the rows in FeedAdapter, depending on
 * the lastUpdateTime cursor. The editMode flag is shared by the activity, the adapter and every
 * row holder. toggleEditMode animates all tracked holders, and selectedFeeds holds the picks. A
 * successful delete event removes the rows first and leaves edit mode 300 ms later.
 */
package com.iqiyi.feeds.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.JsonFlagEvent;
import com.iqiyi.feeds.DeleteFavoriteFeedEvent;
import com.iqiyi.feeds.FavoriteFeedList;
import com.iqiyi.feeds.FavoriteManager;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.StatusBarCompat;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.SecondsDurationFormatter;
import com.iqiyi.feeds.StickyAdapter;
import com.iqiyi.feeds.StickyHeadersDecoration;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;
import com.iqiyi.libraries.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.SpringView;

import venus.card.cardUtils.DisplayUtil;
import venus.favorite.FavoriteFeed;
import venus.favorite.FavoriteFeedsBean;
import venus.history.BrowseFeed;
import venus.history.SimpleFeedEntity;

@Route(path = "/app/101001")
public class FavoritesActivity
        extends SwipeBackActivity
        implements ISpringView.OnFreshListener {
    /**
     * Selection cap enforced by toggleSelection; a pick past this count is refused with a toast
     * and not added.
     */
    final int maxSelectCount = 100;
    /**
     * Paging cursor. When it is 0, the next FavoriteFeedList result replaces all rows; any other
     * value makes it append. onLoadMore sends this value as the position to load from.
     */
    long lastUpdateTime = 0;
    int pageNumber = 1;
    /**
     * Rows picked in edit mode. bind reads it so recycled holders show the right check state, and
     * leaving edit mode clears it.
     */
    HashSet<FavoriteFeed> selectedFeeds = new HashSet<>();
    /**
     * The 25 dp shift, converted to pixels, that moves row content right when check boxes show.
     * Both the animation and bind use it, so animated and freshly bound rows line up.
     */
    float translationOffset = DisplayUtil.dip2px(App.get().getApplicationContext(), 25.0F);
    /**
     * One reusable Runnable. Each successful delete event gives it the new id list before posting
     * it, and onDestroy removes it from the handler.
     */
    RemoveFeedsTask removeTask = new RemoveFeedsTask();
    int retryCount = 0;
    @BindView(R.id.container_status_bar) View vStatusBar;
    @BindView(R.id.btn_edit) TextView editBtn;
    @BindView(R.id.content_loading) RelativeLayout loadingContainer;
    @BindView(R.id.container_content) public RecyclerView contentView;
    @BindView(R.id.btn_delete_batch) TextView deleteBatch;
    FeedAdapter adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.btn_back) View backBtn;
    @BindView(R.id.container_spring) SpringView springView;
    boolean hasMore;
    @BindView(R.id.container_edit)
    View editContainer;
    static String favoriteTab = "favorite";
    static String contentTab = "content";
    static String favoriteCardTab = "favorite_card";
    @BindView(R.id.container_no_content)
    public View noContentContainer;

    /**
     * Read by holder constructors, bind, click and long-click handlers, the hide animation and
     * refreshViewHolders. Only toggleEditMode changes it.
     */
    private boolean editMode = false;
    /**
     * Static copy of this activity's task id, saved in onCreate so FeedAdapter.removeFeeds can
     * request a reload. A later instance overwrites it for all instances.
     */
    private static int taskId;

    /**
     * Removes the feed if it is already selected, otherwise adds it while fewer than 100 are
     * selected. It returns the size afterwards, which callers use for the delete label. Example:
     * with 100 selected, tapping an unselected row shows the toast and returns 100; tapping a
     * selected one returns 99.
     */
    private int toggleSelection(FavoriteFeed feed) {
        if (selectedFeeds.contains(feed)) {
            selectedFeeds.remove(feed);
        } else {
            if (selectedFeeds.size() < maxSelectCount)
                selectedFeeds.add(feed);
            else {
                TextToast.makeText(getApplicationContext(), "不能选择更多了", Toast.LENGTH_SHORT).show();
            }
        }
        return selectedFeeds.size();
    }

    @butterknife.OnClick(R.id.btn_edit)
    /* 编辑按键  */
    public void onClickEditBtn(View view) {
        toggleEditMode();
    }

    @butterknife.OnClick(R.id.btn_back)
    /* 返回按键 */
    public void onClickBackBtn(View view) {
        finish();
    }

    @butterknife.OnClick(R.id.btn_go_some_where)
    public void onClickGoSomeWhere(View view) {
        /*跳转至首页*/
        PageLauncher.buildHomePostcard().navigation();
        finish();
    }

    @butterknife.OnClick(R.id.btn_delete_batch)
    public void onClickDeleteBatch(View view) {
        // Each non-null selection becomes a BrowseFeed of its newsId and lastUpdateTime. Rows are
        // not removed here; that waits for a successful DeleteFavoriteFeedEvent.
        List<BrowseFeed> toDelete = new ArrayList<>();
        for (FavoriteFeed feed : selectedFeeds) {
            if (feed != null) {
                toDelete.add(new BrowseFeed(feed.newsId, feed.lastUpdateTime));
            }
        }
        // With nothing selected, no request is sent.
        if (toDelete.isEmpty()) {
            return;
        }
        /*收藏管理类中的删除*/
        FavoriteManager.removeFavorites(getRxTaskID(), toDelete, false);
    }

    /**
     * Sizes the status-bar spacer view to the real status bar height so content starts below it.
     */
    void initStatusBar() {
        setStatusBarFontStyle(true);
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = StatusBarCompat.getStatusBarHeight();
        }
        vStatusBar.setLayoutParams(layoutParams);
    }

    void initViews() {
        // The adapter must exist before the decoration, because StickyHeadersDecoration takes it
        // to get header ids and header views.
        if (contentView != null) {
            adapter = new FeedAdapter();
            contentView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getApplicationContext());
            contentView.setLayoutManager(layoutManager);
            StickyHeadersDecoration decor = new StickyHeadersDecoration(adapter);
            contentView.addItemDecoration(decor);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            contentView.setItemAnimator(animator);
        }
        springView.setType(2);
        springView.setFooter(new LoadingFooter());
        // Routes the spring view's pull gestures to onLoadMore and onRefresh.
        springView.setListener(this);
    }

    void loadInitialData() {
        /*请求收藏夹信息*/
        requestFavorites();
    }

    /**
     * Always asks for the first page (position 0) after showing the level-0 overlay; the result
     * arrives later as a FavoriteFeedList event.
     */
    void requestFavorites() {
        /*加载时页面样式*/
        showError(0);
        /*收藏管理请求数据*/
        FavoriteManager.loadFavoriteFeeds(getRxTaskID(), 0);
    }

    void retryLoad() {
        retryCount++;
        // Without network it only shows a toast and sends no request.
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextToast.showShortToast(this, R.string.toast_no_network);
        } else {
            requestFavorites();
        }
    }

    /**
     * 控制编辑按钮
     * 修改按键文字
     * 控制返回按钮显示
     * 控制底部布局显示
     */
    public void toggleEditMode() {
        // The flag must flip before refreshViewHolders, because that method reads editMode to
        // choose between showing and hiding each check box.
        editMode = !editMode;
        adapter.refreshViewHolders();
        if (editMode) {
            editBtn.setText("取消");
            backBtn.setVisibility(View.GONE);
            editContainer.setVisibility(View.VISIBLE);
        } else {
            editBtn.setText("编辑");
            backBtn.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.GONE);
            clearSelection();
        }
    }

    /*选择置空*/
    void clearSelection() {
        selectedFeeds.clear();
        deleteBatch.setText("删除");
        deleteBatch.setTextColor(0xFFC8C8C8);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside edit mode does it close the activity.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // The overlay container is set before loadInitialData, because requestFavorites shows an
        // overlay right away.
        getErrorOverlay().setContainer(loadingContainer);
        initStatusBar();
        initViews();
        loadInitialData();
        taskId = getRxTaskID();
    }

    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int level) {
                ErrorSimpleRenderer renderer = (ErrorSimpleRenderer) overlay;
                renderer.tipsText.setText("没有更多数据");
                renderer.tipsText.setTextColor(Color.parseColor("#888888"));
                renderer.icon.setImageResource(R.drawable.no_network);
                renderer.retryText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int level) {

            }
        });
        container.getOverlay(1).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int level) {
                ErrorSimpleRenderer renderer = (ErrorSimpleRenderer) overlay;
                renderer.tipsText.setText("网络开小差了，请检查后重试");
                renderer.tipsText.setTextColor(Color.parseColor("#888888"));
                renderer.icon.setImageResource(R.drawable.no_network);
                renderer.retryText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int level) {

            }
        });
        return container;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFavoriteFeedEvent(DeleteFavoriteFeedEvent event) {
        // A failed delete is ignored, so the selection and edit mode stay as they were.
        if (event.isSuccess()) {
            removeTask.setNewsIds(event.newsIds);
            // Rows go first, then edit mode is left 300ms later. The delay lets the removal
            // show before the check boxes animate away. It only toggles when edit mode is still
            // on.
            MainThreadHandler.post(removeTask);
            MainThreadHandler.postDelayed(toggleEditRunnable, 300);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.clearAll();
        if (removeTask != null)
            MainThreadHandler.removeCallbacks(removeTask);
        if (toggleEditRunnable != null)
            MainThreadHandler.removeCallbacks(toggleEditRunnable);
        super.onDestroy();
    }

    /**
     * The guard matters because the user may have left edit mode during the 300 ms delay; toggling
     * then would turn edit mode back on.
     */
    Runnable toggleEditRunnable = new Runnable() {
        @Override
        public void run() {
            if (editMode) toggleEditMode();
        }
    };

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(JsonFlagEvent event) {
        // Events for another task id are dropped.
        if (event.taskId != getRxTaskID())
            return;
        // Only a false flag removes a row; the event's timestamp is passed as the id to match
        // against each feed's newsId.
        if (!event.flag) {
            if (adapter != null) {
                adapter.removeFeeds(Collections.singletonList(event.timestamp));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteFeedsEvent(FavoriteFeedList event) {
        // Any overlay is hidden first, and hasMore starts false so a failed or empty response
        // stops further paging.
        hideError();
        hasMore = false;
        /* 如果返回数据没有错误讲收藏夹页面数据加进去  */
        if (event.success) {
            if(event.data != null && event.data.data != null) {
                FavoriteFeedsBean bean = event.data;
                if(lastUpdateTime == 0) {//refresh, replace feeds
                    adapter.replaceFeeds(bean.data.feedStore);
                }else {//load more, append feeds
                    adapter.appendFeeds(bean.data.feedStore);
                }
                // The server signals more pages with more == 1; any other value ends paging.
                hasMore = bean.data.more == 1;
                lastUpdateTime = bean.data.lastUpdateTime;
            }else{
                showError(3);
            }
            // The row count after the update decides between the list with the edit button and the
            // empty view. If no more pages remain, a placeholder row is appended at the end.
            if (adapter.getItemCount() != 0) {
                adapter.setPlaceholderEnabled(!hasMore);
                editBtn.setVisibility(View.VISIBLE);
                noContentContainer.setVisibility(View.GONE);
            } else {
                noContentContainer.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.GONE);
            }
        } else {
            // On failure the level-3 overlay shows and existing rows are kept. With no rows, the
            // empty view stays hidden so only the overlay is visible.
            showError(3);
            if (adapter.getItemCount() != 0) {
                adapter.setPlaceholderEnabled(!hasMore);
                editBtn.setVisibility(View.VISIBLE);
                noContentContainer.setVisibility(View.GONE);
            } else {
                noContentContainer.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
            }
        }
        // When more pages exist, the cursor is taken from the adapter's last row. That row is
        // always a real feed here, because setPlaceholderEnabled(false) has just removed
        // placeholders; with no rows it returns 0. Example: rows ending at time T make the next
        // onLoadMore load from T.
        if (hasMore) {
            pageNumber += 1;
            lastUpdateTime = adapter.getLastUpdateTime();
        }
        /*springview 加载完毕后的处理*/
        springView.onFinishFreshAndLoad();
        springView.setCanLoadmore(hasMore);
    }

    @Override
    public void onLoadMore() {
        // With no more pages, it just ends the footer animation so it does not hang.
        if (hasMore) {
            FavoriteManager.loadFavoriteFeeds(getRxTaskID(), lastUpdateTime);
        } else {
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showError(int type) {
        super.showError(type);
    }

    class FavoritesHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_favorite_day) TextView content;

        public FavoritesHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used for placeholder rows; onBindViewHolder binds nothing into it.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row holder. The long-click listener is set on the root view, while clicks on the item
     * container come from the binding's debouncing listener. If edit mode is already on when the
     * holder is created, it starts with the check shown and the content shifted, without
     * animation.
     */
    public class FavoritesViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnLongClickListener {
        @BindView(R.id.tv_favorite_title) TextView contentTitle;
        @BindView(R.id.img_delete_check) ImageView deleteCheck;
        @BindView(R.id.tv_cont_time) TextView time;
        @BindView(R.id.img_favorite_type) SimpleDraweeView image;
        @BindView(R.id.txt_gallery_type) TextView galleryTypeIcon;
        @BindView(R.id.constraint_layout_videoType) View videoTypeContainer;
        @BindView(R.id.tv_videoType_content) TextView videoTypeContent;
        @BindView(R.id.tv_favorite_writer) TextView writeName;
        @BindView(R.id.constraintlayout) ConstraintLayout mConstraintLayout;
        public FavoritesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnLongClickListener(this);
            if (editMode) {
                deleteCheck.setAlpha(1);
                deleteCheck.setVisibility(View.VISIBLE);
                mConstraintLayout.setTranslationX(translationOffset);
            }
        }

        /**
         * Set by bind; the click and long-click handlers act on the feed that was bound last.
         */
        FavoriteFeed feed;
        int position;

        @butterknife.OnClick(R.id.container_item_favorite)
        public void onClickItemContainer(View v) {
            // In edit mode a tap toggles the selection and refreshes the delete label and check
            // state. Example: selecting a second row sets the label to 删除(2).
            if (getActivity().editMode) {
                int selectionCount = getActivity().toggleSelection(feed);
                if (selectionCount > 0) {
                    getActivity().deleteBatch.setText(String.format("删除(%d)", selectionCount));
                    getActivity().deleteBatch.setTextColor(0xFFFF051A);
                } else {
                    getActivity().deleteBatch.setText("删除");
                    getActivity().deleteBatch.setTextColor(0xFFC8C8C8);
                }
                if (getActivity().selectedFeeds.contains(feed)) {
                    deleteCheck.setActivated(true);
                } else {
                    deleteCheck.setActivated(false);
                }
            } else {
                Postcard postcard;
                // Small-video styles open the detail page; every other style opens the episode
                // page. Both pass the activity's S2 to S4 values and VV_FTYPE_6.
                if (feed.feedVideoStyle == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_1 ||feed.feedVideoStyle == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_2) {
                    postcard = PageLauncher.buildDetailPostcard(feed.newsId, getActivity().getS2(), getActivity().getS3(), getActivity().getS4(), VVLogConstants.VvFtype.VV_FTYPE_6.getValue());
                } else {
                    postcard = PageLauncher.buildEpisodePostcard(feed.newsId, getActivity().getS2(), getActivity().getS3(), getActivity().getS4(), VVLogConstants.VvFtype.VV_FTYPE_6.getValue());
                }
                postcard.navigation();
            }
        }

        /**
         * Fades the check out over 150 ms, then slides the content back to 0. The check is set
         * INVISIBLE only if edit mode is still off when the fade ends, so quickly re-entering edit
         * mode does not hide a check that showDeleteCheck made visible.
         */
        void hideDeleteCheck() {
            ObjectAnimator hideCheckAnim = ObjectAnimator.ofFloat(deleteCheck, "alpha", 0).setDuration(150);
            ObjectAnimator slideBackView = ObjectAnimator.ofFloat(mConstraintLayout, "translationX", 0);
            AnimatorSet hideCheckSet = new AnimatorSet();
            hideCheckSet.playSequentially(hideCheckAnim, slideBackView);
            hideCheckAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!editMode) deleteCheck.setVisibility(View.INVISIBLE);
                }
            });
            hideCheckSet.start();
            deleteCheck.setActivated(false);
        }

        /**
         * Runs in the opposite order to hideDeleteCheck: it slides the content to the offset
         * first, then fades the check in over 150 ms.
         */
        void showDeleteCheck(float offset) {
            deleteCheck.setVisibility(View.VISIBLE);
            ObjectAnimator popAnim = ObjectAnimator.ofFloat(mConstraintLayout, "translationX", 0, offset);
            // Alpha is zeroed before the animation starts so the check does not flash at full
            // opacity during the slide.
            deleteCheck.setAlpha(0);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(deleteCheck, "alpha", 0, 1).setDuration(150);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(popAnim, alphaAnim);
            animSet.start();
        }

        /**
         * Every view is reset here because holders are recycled and may still show the previous
         * feed's state.
         */
        public void bind(FavoriteFeed feed, int position) {
            this.feed = feed;
            this.position = position;
            contentTitle.setText(feed.displayName);
            if (!TextUtils.isEmpty(feed.nickName)) {
                writeName.setText(feed.nickName);
                writeName.setVisibility(View.VISIBLE);
            } else {
                writeName.setVisibility(View.GONE);
            }
            time.setText(DateUtils.getHmString(feed.lastUpdateTime));
            image.setImageURI(feed.coverImage);
            // Both type badges are hidden first, so at most the one matching toutiaoType becomes
            // visible.
            videoTypeContainer.setVisibility(View.GONE);
            galleryTypeIcon.setVisibility(View.GONE);
            switch (feed.toutiaoType) {
                case 2:
                    videoTypeContainer.setVisibility(View.VISIBLE);
                    // For type 2, the duration is turned into a string and formatted for the video
                    // badge.
                    videoTypeContent.setText(SecondsDurationFormatter.format("" + feed.duration));
                    break;
                case 3:
                    galleryTypeIcon.setVisibility(View.VISIBLE);
                    // For type 3, the image count followed by 图 appears in the gallery badge.
                    galleryTypeIcon.setText(feed.imageCount + "图");
                default:
                    break;
            }
            if (selectedFeeds.contains(feed)) {
                deleteCheck.setActivated(true);
            } else {
                deleteCheck.setActivated(false);
            }
            // The edit-mode layout is applied directly without animation, using the same offset as
            // the animations.
            if (editMode) {
                deleteCheck.setAlpha(1);
                deleteCheck.setVisibility(View.VISIBLE);
                mConstraintLayout.setTranslationX(translationOffset);
            } else {
                deleteCheck.setVisibility(View.INVISIBLE);
                mConstraintLayout.setTranslationX(0);
            }
        }

        private FavoritesActivity getActivity() {
            return FavoritesActivity.this;
        }

        /**
         * Outside edit mode, one long press both enters edit mode and selects the pressed row.
         * Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            if (!editMode) {
                toggleEditMode();
                int selectionCount = toggleSelection(feed);
                if (selectionCount > 0) {
                    deleteBatch.setText(String.format("删除(%d)", selectionCount));
                    deleteBatch.setTextColor(0xFFFF051A);
                } else {
                    deleteBatch.setText("删除");
                    deleteBatch.setTextColor(0xFFC8C8C8);
                }
                if (selectedFeeds.contains(feed)) {
                    deleteCheck.setActivated(true);
                } else {
                    deleteCheck.setActivated(false);
                }
            }
            return true;
        }
    }

    /**
     * Posted to the main thread; it removes whatever ids were set last.
     */
    public class RemoveFeedsTask
            implements Runnable {
        List<Long> newsIds;

        void setNewsIds(List<Long> newsIds) {
            this.newsIds = newsIds;
        }

        @Override
        public void run() {
            adapter.removeFeeds(newsIds);
        }
    }

    /**
     * The feeds list backs every row, including placeholder rows marked with msgType 1, which
     * render as separators. viewHolders keeps weak references to every normal holder created, so a
     * change of edit mode can animate them all. Entries whose holder has been collected are
     * skipped.
     */
    public class FeedAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyAdapter {

        final int normalViewType = 0;//normal view type
        final int placeholderViewType = 1;//placeholder view type
        Vector<WeakReference<FavoritesViewHolder>> viewHolders = new Vector<>();

        public FeedAdapter() {
        }

        List<FavoriteFeed> feeds = new ArrayList<>();

        /**
         * Returns the last row's time, or 0 when the list is empty. That last row may be a
         * placeholder carrying the time copied from the row before it.
         */
        public long getLastUpdateTime() {
            if (feeds.isEmpty()) {
                return 0;
            } else {
                return feeds.get(feeds.size() - 1).lastUpdateTime;
            }
        }

        boolean placeholderEnabled = false;

        /**
         * Rows on the same day share a header. A placeholder takes the last row's time, so it
         * stays in that row's day group.
         */
        @Override
        public long getHeaderId(int position) {
            FavoriteFeed feed = feeds.get(position);
            return DateUtils.getDay(feed.lastUpdateTime);
        }

        public FavoritesHeaderViewHolder createHeaderHolder(ViewGroup parent) {
            return new FavoritesHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.field_feed_group_item, parent, false));
        }

        @Override
        public void bindHeader(RecyclerView.ViewHolder holder, int position) {
            bindHeader((FavoritesHeaderViewHolder) holder, position);
        }

        public void bindHeader(FavoritesHeaderViewHolder holder, int position) {
            FavoriteFeed feed = feeds.get(position);// XXX this may be a placeholder feed
            String content = DateUtils.getDayString(feed.lastUpdateTime);
            holder.content.setText(content);
        }

        /**
         * A null list leaves the current rows unchanged.
         */
        public void replaceFeeds(List<FavoriteFeed> l) {
            if(l != null) {
                feeds.clear();
                feeds.addAll(l);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder createHeader(ViewGroup parent) {
            return createHeaderHolder(parent);
        }

        void refreshViewHolders() {
            for (WeakReference<FavoritesViewHolder> holder : viewHolders) {
                if (holder != null && holder.get() != null) {
                    FavoritesViewHolder h = holder.get();
                    if (editMode) {
                        h.showDeleteCheck(translationOffset);
                    } else {
                        h.hideDeleteCheck();
                    }
                }
            }
        }

        /**
         * Enabling appends a placeholder stamped with the last row's time, for example [A(t1),
         * B(t2)] becomes [A, B, P(t2)]. Disabling removes every msgType 1 row.
         */
        public void setPlaceholderEnabled(boolean enabled) {
            placeholderEnabled = enabled;
            if (placeholderEnabled) {
                FavoriteFeed feed = new FavoriteFeed();
                feed.lastUpdateTime = getLastUpdateTime();
                feed.msgType = 1;
                feeds.add(feed);
            } else {
                Iterator<FavoriteFeed> iterator = feeds.iterator();
                while (iterator.hasNext()) {
                    FavoriteFeed feed = iterator.next();
                    if (feed.msgType == 1) {
                        iterator.remove();
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void appendFeeds(List<FavoriteFeed> l) {
            if (l != null) {
                feeds.addAll(l);
                notifyDataSetChanged();
            }
        }

        /**
         * Called from onDestroy. It empties both lists without notifying the RecyclerView.
         */
        void clearAll() {
            viewHolders.clear();
            feeds.clear();
        }

        /**
         * Drops every row whose newsId is in the list. If only a placeholder is left, that is
         * cleared too, and an empty list triggers a first-page reload. Example: deleting A and B
         * from [A, B, P] leaves [P], which is cleared, and then a load from 0 is requested with
         * the saved taskId.
         */
        void removeFeeds(List<Long> newsIds) {
            Iterator<FavoriteFeed> iterator = feeds.iterator();
            while (iterator.hasNext()) {
                FavoriteFeed feed = iterator.next();
                if(newsIds.contains(feed.newsId)) {
                    iterator.remove();
                }
            }
            if(feeds.size() == 1 && feeds.get(0).msgType == 1) {
                feeds.clear();
            }
            notifyDataSetChanged();
            if(feeds.isEmpty()) {
                FavoriteManager.loadFavoriteFeeds(taskId, 0);
            }
        }

        @Override
        public int getItemCount() {
            return feeds.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the newsId for positions inside the list and the default id outside it.
            if (position < feeds.size()) {
                return feeds.get(position).newsId;
            } else {
                return super.getItemId(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            FavoriteFeed feed = feeds.get(position);
            if (feed.msgType == 1) {
                return placeholderViewType;
            }
            return normalViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FavoriteFeed feed = feeds.get(position);
            if (holder instanceof FavoritesViewHolder) {
                ((FavoritesViewHolder) holder).bind(feed, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only normal row holders are tracked in viewHolders; placeholder holders have no
            // check box to animate.
            if (viewType == normalViewType) {
                FavoritesViewHolder v = new FavoritesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_favorites, parent, false));
                viewHolders.add(new WeakReference<>(v));
                return v;
            } else {
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_separator, parent, false));
            }
        }
    }
}
