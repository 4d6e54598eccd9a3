/*
 * Feeds a RecyclerView of episode cells for one task, optionally followed by a loading cell. Cells
 * are text grid items or image items, chosen by the provider's play type and the loading flag. A
 * click builds an EpisodeRecord carrying the absolute index (offset plus adapter position) and
 * posts it on the event bus; EpisodeController answers with a RangeHolder, and onEpisodeSelect
 * repaints the newly and previously selected cells if they are on screen. The constructor
 * registers on the bus, so release must be called to unregister and drop the provider and view
 * references.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.video.ui.view.DetailLoadingItemView;
import com.iqiyi.feeds.video.ui.view.DetailLongShowGridItemView;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.episode.Episode;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cleared and refilled by setEpisodes; it holds no loading placeholder, so the loading cell's
     * position equals its size.
     */
    private CopyOnWriteArrayList<Episode> episodes = new CopyOnWriteArrayList<>();
    /**
     * Play type copied from the provider when it is set; 2 selects image cells in
     * onCreateViewHolder.
     */
    private int viewType;

    private EpisodeParamProvider paramProvider;
    /**
     * Absolute index of this adapter's first item within the whole episode list, used to convert
     * between adapter positions and the indices carried by EpisodeRecord and RangeHolder.
     */
    private int offset;
    // 是否使用ImageView来显示剧集
    private boolean useImageView = false;
    // 是否显示LoadingItem
    private boolean showLoadingItem = false;

    private LoadingViewHolder loadingHolder;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Text cell colors: GridViewHolder.clear paints selectedColor and notifyChanged paints
     * normalColor.
     */
    private int selectedColor;
    private int normalColor;
    /**
     * When true, text cells get a square size of EpisodeItemSizes.getCellWidth().
     */
    private boolean fixedItemWidth;

    public EpisodeAdapter() {
        this(false);
    }

    /**
     * Resolves both colors once from the application resources and registers on the event bus, so
     * each instance needs a matching release.
     */
    public EpisodeAdapter(boolean fixedItemWidth) {
        this.fixedItemWidth = fixedItemWidth;

        selectedColor = App.get().getResources().getColor(com.iqiyi.feeds.score.R.color.color222222);
        normalColor = App.get().getResources().getColor(R.color.color88888A);

        EventBusUtils.register(this);
    }

    /**
     * Episodes without a positive id only get a toast. Otherwise, once a provider is set, the
     * click is posted as an EpisodeRecord, and the holder is highlighted at once only if the
     * provider says the episode may become current, so clicks on unselectable episodes leave the
     * highlight alone.
     */
    private void onEpisodeClicked(EpisodeBindable holder, Episode episode) {
        if (episode == null || episode.episodeId <= 0) {
            TextToast.makeText(App.get(), "剪辑中，点击其他剧集看看吧", Toast.LENGTH_SHORT).show();
            return;
        }
        if (paramProvider == null) {
            return;
        }
        EpisodeRecord record = new EpisodeRecord();
        record.index = paramProvider.getTaskId();
        // The episode id goes in the timestamp field; type holds the absolute index, e.g. offset
        // 50 and adapter position 3 give 53, which EpisodeController compares with its current
        // index.
        record.timestamp = episode.episodeId;
        record.episode = episode;
        record.type = offset + holder.getAdapterPosition();
        EventBusUtils.post(record);

        // 可切换时更新选中状态
        if (paramProvider.isEpisodeSelectable(episode)) {
            holder.notifyChanged();
        }
    }

    /**
     * Returns 0 with no provider, which no positive episode id matches, so no cell is highlighted
     * then.
     */
    public long getCurrentEpisodeId() {
        if (paramProvider == null) {
            return 0L;
        }
        return paramProvider.getCurrentEpisodeId();
    }

    /**
     * Out-of-range positions, including the loading cell's, return null, which bindEpisode
     * ignores.
     */
    public Episode getEpisode(int position) {
        if (position >= 0 && position < ListUtils.sizeOf(episodes)) {
            return episodes.get(position);
        }
        return null;
    }

    /**
     * Needs a non-null RecyclerView that already has its layout manager; without a
     * LinearLayoutManager, onEpisodeSelect cannot find visible cells and returns early.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        }
    }

    /**
     * A null provider is ignored and keeps any earlier one. The play type is read only here, so
     * set the provider before cells are created.
     */
    public void setParamProvider(EpisodeParamProvider paramProvider) {
        if (paramProvider == null) {
            return;
        }
        this.paramProvider = paramProvider;
        viewType = paramProvider.getPlayType();
    }

    /**
     * Does not notify the RecyclerView; callers must trigger the refresh themselves.
     */
    public void setEpisodes(List<Episode> episodes) {
        this.episodes.clear();
        this.episodes.addAll(episodes);
    }

    /**
     * One flag drives both the trailing loading cell and the choice of list-style image holders
     * for play type 2.
     */
    public void setShowLoadingItem(boolean show) {
        this.useImageView = show;
        this.showLoadingItem = show;
    }

    /**
     * After this, clicks on playable episodes post nothing and range events return early.
     */
    public void release() {
        paramProvider = null;
        recyclerView = null;
        layoutManager = null;
        EventBusUtils.unregister(this);
    }

    /**
     * Indices outside the episode list, such as the loading cell's, are ignored.
     */
    public void notifyEpisodeChanged(int index) {
        if (index >= 0 && index < ListUtils.sizeOf(episodes)) {
            notifyItemChanged(index);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getItemCount() {
        // Example: 30 episodes with the loading cell on gives 31 items, the last being the loading
        // cell.
        return showLoadingItem ? ListUtils.sizeOf(episodes) + 1 : ListUtils.sizeOf(episodes);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the trailing loading cell; every other position gets the default type.
        if (showLoadingItem && position == getItemCount() - 1 ) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The loading holder is not EpisodeBindable and is skipped.
        if (holder instanceof EpisodeBindable) {
            Episode episode = getEpisode(position);
            ((EpisodeBindable) holder).bindEpisode(episode);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The created loading holder is kept in a field, and its view starts in the text-loading
        // state.
        if (viewType == 2) {
            loadingHolder = new LoadingViewHolder(new DetailLoadingItemView(parent.getContext()));
            loadingHolder.view.showTextLoading();
            return loadingHolder;
        } else if (this.viewType == 2) {
            if (!useImageView) {
                DetailLongShowGridItemView imageView = new DetailLongShowGridItemView(parent.getContext());
                return new ImageGridViewHolder(imageView, this);
            }
            DetailLongShowGridItemView imageView = new DetailLongShowGridItemView(parent.getContext());
            return new ImageListViewHolder(imageView, this);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysdk_episodelayout_choose_grid_item,
                parent, false);
        // FrameLayout params make the inflated cell square, using the shared cell width.
        if (fixedItemWidth) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(EpisodeItemSizes.getCellWidth(), EpisodeItemSizes.getCellWidth());
            view.setLayoutParams(params);
        }
        return new GridViewHolder(view, this);
    }

    /**
     * Handles the RangeHolder posted by EpisodeController: startIndex carries the task id,
     * endIndex the newly selected absolute index and total the previous one. Only visible cells
     * are repainted here; off-screen cells pick up the change when bound. Example: offset 50 with
     * adapter positions 0 to 9 visible covers 50 to 59; endIndex 53 highlights position 3 and
     * total 52 clears position 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeSelect(RangeHolder indexHolder) {
        if (indexHolder == null || paramProvider == null || layoutManager == null || recyclerView == null) {
            return;
        }
        if (indexHolder.startIndex != paramProvider.getTaskId()) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // Visible positions are shifted to absolute indices so they compare with the event's
        // indices.
        firstPosition += offset;
        lastPosition += offset;

        //选中集
        if (indexHolder.endIndex >= firstPosition && indexHolder.endIndex <= lastPosition) {
            int viewIndex = indexHolder.endIndex - offset;
            // A position with no attached holder yields null, which fails the instanceof check.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(viewIndex);
            if (holder instanceof EpisodeBindable) {
                ((EpisodeBindable) holder).notifyChanged();
            }
        }

        //上一个选中集
        if (indexHolder.total >= firstPosition && indexHolder.total <= lastPosition) {
            int viewIndex = indexHolder.total - offset;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(viewIndex);
            if (holder instanceof EpisodeBindable) {
                ((EpisodeBindable) holder).clear();
            }
        }


    }

    /**
     * Text cell. A click does not call the adapter directly: onClick hands a GridClickClosure to
     * ClickAspect, which runs it and ends in performClick.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, EpisodeBindable {
        /**
         * Built once per class in the static initializer and passed to every click join point this
         * holder creates.
         */
        private static AspectJoinPoint.StaticPart clickStaticPart = null;
        TextView titleView;
        View vipBadge;

        static {
            initStaticPart();
        }

        final EpisodeAdapter adapter;
        GridViewHolder(View itemView, EpisodeAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            this.titleView = (TextView) itemView.findViewById(R.id.episode_text);
            this.vipBadge = itemView.findViewById(R.id.vip_badge);
            itemView.setOnClickListener(this);
        }

        /**
         * Last bound episode; null until bindEpisode gets a non-null episode, so an earlier click
         * reaches onEpisodeClicked with null and only shows the toast.
         */
        Episode episode;

        // 由点击切面环绕执行的点击处理
        static final void performClick(GridViewHolder holder, View v, AspectJoinPoint joinPoint) {
            // The finally block reports completion to ClickAspect even if the click handling
            // throws.
            try {
                holder.getAdapter().onEpisodeClicked(holder, holder.episode);
            } finally {
                ClickAspect.aspectOf().onClickFinished(joinPoint);
            }
        }

        // 生成onClick的静态连接点
        private static void initStaticPart() {
            // Builds the method-execution static part for onClick(View); it is reused for every
            // click on this holder class.
            JoinPointFactory factory = new JoinPointFactory("EpisodeAdapter.java", GridViewHolder.class);
            clickStaticPart = factory.makeStaticPart("method-execution",
                    factory.makeMethodSignature("1", "onClick",
                            "com.iqiyi.feeds.video.ui.view.episodeview.EpisodeAdapter$EpisodeGridViewHolder",
                            "android.view.View", "v", "", "void"), 203);
        }

        @Override
        public void clear() {
            // Paints selectedColor; bindEpisode uses it for playable episodes that are not
            // current.
            titleView.setTextColor(adapter.selectedColor);
        }

        @Override
        public void bindEpisode(Episode episode) {
            // A null episode leaves the previous binding in place, including the stored episode.
            if (episode == null) {
                return;
            }
            titleView.setText(String.valueOf(episode.episodeNo));
            // Positive ids start in selectedColor and others in a fixed grey.
            if (episode.episodeId > 0) {
                titleView.setTextColor(adapter.selectedColor);
            } else {
                titleView.setTextColor(0xffafafaf);
            }
            // The current episode ends in normalColor and other playable ones are reset to
            // selectedColor, while unplayable ones keep the grey.
            if (episode.episodeId == adapter.getCurrentEpisodeId()) {
                notifyChanged();
            } else if (episode.episodeId > 0) {
                clear();
            }
            // The VIP badge follows the episode's vip flag.
            ViewUtil.setVisibility(vipBadge, episode.vip ? View.VISIBLE : View.GONE);

            this.episode = episode;
        }

        @Override
        public void notifyChanged() {
            // onEpisodeClicked and onEpisodeSelect call this to mark the selected cell.
            titleView.setTextColor(adapter.normalColor);
        }

        @Override
        public void onClick(View v) {
            // The state order, holder then view then join point, must match the casts in
            // GridClickClosure.run.
            AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new GridClickClosure(state).linkClosureAndJoinPoint(69648));
        }

        private EpisodeAdapter getAdapter() {
            return adapter;
        }

    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        DetailLoadingItemView view;
        LoadingViewHolder(DetailLoadingItemView itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    /**
     * Image cell for play type 2 without the loading item; its clicks go through ClickAspect the
     * same way, via ImageGridClickClosure.
     */
    public static class ImageGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, EpisodeBindable {
        private static AspectJoinPoint.StaticPart clickStaticPart = null;
        DetailLongShowGridItemView view;

        static {
            initStaticPart();
        }

        final EpisodeAdapter adapter;
        ImageGridViewHolder(DetailLongShowGridItemView view, EpisodeAdapter adapter) {
            super(view);
            this.adapter = adapter;
            this.view = view;
            view.setOnClickListener(this);
        }

        /**
         * Null until the first non-null bind, so a click before it only shows the toast.
         */
        Episode episode;

        // 由点击切面环绕执行的点击处理
        static final void performClick(ImageGridViewHolder holder, View v, AspectJoinPoint joinPoint) {
            try {
                holder.getAdapter().onEpisodeClicked(holder, holder.episode);
            } finally {
                ClickAspect.aspectOf().onClickFinished(joinPoint);
            }
        }

        // 生成onClick的静态连接点
        private static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("EpisodeAdapter.java", ImageGridViewHolder.class);
            clickStaticPart = factory.makeStaticPart("method-execution",
                    factory.makeMethodSignature("1", "onClick",
                            "com.iqiyi.feeds.video.ui.view.episodeview.EpisodeAdapter$EpisodeImageGridViewHolder",
                            "android.view.View", "v", "", "void"), 249);
        }

        @Override
        public void clear() {
            view.normalTitle();
        }

        @Override
        public void bindEpisode(Episode episode) {
            if (episode == null) {
                return;
            }
            view.bindEpisode(episode);
            // Unlike the text cell, every non-current episode is reset with normalTitle, whatever
            // its id.
            if (episode.episodeId == adapter.getCurrentEpisodeId()) {
                notifyChanged();
            } else {
                clear();
            }
            this.episode = episode;

        }

        @Override
        public void notifyChanged() {
            view.highlightTitle();
        }

        @Override
        public void onClick(View v) {
            AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state order must match the casts in ImageGridClickClosure.run.
            aspect.aroundClick(new ImageGridClickClosure(state).linkClosureAndJoinPoint(69648));
        }

        private EpisodeAdapter getAdapter() {
            return adapter;
        }
    }

    /**
     * Image cell for play type 2 while the loading item is enabled; it binds, highlights and
     * resets like ImageGridViewHolder, with clicks going through ImageListClickClosure.
     */
    public static class ImageListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, EpisodeBindable {
        private static AspectJoinPoint.StaticPart clickStaticPart = null;
        DetailLongShowGridItemView view;

        static {
            initStaticPart();
        }

        final EpisodeAdapter adapter;
        ImageListViewHolder(DetailLongShowGridItemView view, EpisodeAdapter adapter) {
            super(view);
            this.adapter = adapter;
            this.view = view;
            view.setOnClickListener(this);
        }

        Episode episode;

        // 由点击切面环绕执行的点击处理
        static final void performClick(ImageListViewHolder holder, View v, AspectJoinPoint joinPoint) {
            // As in the other holders, completion is reported in finally.
            try {
                holder.getAdapter().onEpisodeClicked(holder, holder.episode);
            } finally {
                ClickAspect.aspectOf().onClickFinished(joinPoint);
            }
        }

        // 生成onClick的静态连接点
        private static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("EpisodeAdapter.java", ImageListViewHolder.class);
            clickStaticPart = factory.makeStaticPart("method-execution",
                    factory.makeMethodSignature("1", "onClick",
                            "com.iqiyi.feeds.video.ui.view.episodeview.EpisodeAdapter$EpisodeImageListViewHolder",
                            "android.view.View", "v", "", "void"), 295);
        }

        @Override
        public void clear() {
            view.normalTitle();
        }

        @Override
        public void bindEpisode(Episode episode) {
            if (episode == null) {
                return;
            }
            view.bindEpisode(episode);
            if (episode.episodeId == adapter.getCurrentEpisodeId()) {
                notifyChanged();
            } else {
                clear();
            }
            this.episode = episode;
        }

        @Override
        public void notifyChanged() {
            view.highlightTitle();
        }

        @Override
        public void onClick(View v) {
            AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state order must match the casts in ImageListClickClosure.run.
            aspect.aroundClick(new ImageListClickClosure(state).linkClosureAndJoinPoint(69648));
        }

        private EpisodeAdapter getAdapter() {
            return adapter;
        }
    }

}
