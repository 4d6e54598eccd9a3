/*
 * Shows a list of video feeds from a BaseFeedsList, one cover per row, and lets each row act as a
 * CardPlayer. Calling reset on a row records it in playingItem, show brings a row's cover back and
 * clears playingItem if it was that row, and onStop hides the cover. One lazily created
 * ErrorTipsHelper is shared by all rows, both for network tips on the playing row and for data
 * shown over a row's root frame. Uploader taps on the info mask are forwarded to the
 * InteractionManager.
 */
package com.iqiyi.feeds.video.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseFeedsList;
import com.iqiyi.feeds.CardPlayer;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.ErrorTipsHelper;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.ViewSizeDrawable;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;
import com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.List;

import venus.FeedsInfo;
import venus.VideoEntity;

public class TinyVideoAdapter extends RecyclerView.Adapter implements TinyVideoInfoMaskLayout.MaskEventListener {
    public static final String TAG = "TinyVideoAdapter";
    int selectedPosition = -1;
    BaseFeedsList<FeedsInfo> dataSource;
    InteractionManager interactionManager;
    boolean autoPlay = true;
    /**
     * Shared tips helper, built on first use by onNetworkStatus or setData.
     */
    ErrorTipsHelper cardController;
    /**
     * Row currently playing; reset sets it, show on that row clears it, and onNetworkStatus reads
     * it.
     */
    TinyVideoItem playingItem;
    CardTrigger playerCallback;

    /**
     * Holder last bound at each adapter position, overwritten on every bind.
     */
    ArrayMap<Integer, CardPlayer> itemMap = new ArrayMap<>();
    final Object lock = new Object();
    Activity activity;
    int sourceType;
    SparseArray viewCache;

    public TinyVideoAdapter(Activity activity, @NonNull BaseFeedsList<FeedsInfo> dataSource, int sourceType) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.sourceType = sourceType;
        viewCache = new SparseArray();
    }

    @NonNull
    public TinyVideoItem createItem(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params resolve, but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.tiny_adapter_video_layout, parent, false);
        return new TinyVideoItem(view);
    }

    /**
     * show() restores the cover and clears playingItem when this holder is the one playing.
     */
    public void recycleItem(@NonNull TinyVideoItem tinyVideoItem) {
        // Calls the base Adapter's onViewRecycled directly, because this class's override would
        // loop back into recycleItem.
        super.onViewRecycled(tinyVideoItem);
        tinyVideoItem.show();
    }

    public void bindItem(TinyVideoItem holder, final int position) {
        itemMap.put(position, holder);
        holder.position = position;
        holder.bind(dataSource.getItem(position), position);
    }

    /**
     * A non-empty payload list is ignored and the holder keeps its current content; only an empty
     * list leads to a full bind.
     */
    public void bindItemWithPayloads(@NonNull TinyVideoItem holder, final int position, @NonNull List<Object> payloads) {
        if (ListUtils.isEmpty(payloads)) {
            bindItem(holder, position);
        }
    }


    public void setInteractionManager(InteractionManager interactionManager) {
        this.interactionManager = interactionManager;
    }

    @Override
    public int getItemCount() {
        return dataSource.getItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TinyVideoItem) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindItemWithPayloads((TinyVideoItem) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleItem((TinyVideoItem) holder);
    }

    @Override
    public String provideCe() {
        if (interactionManager == null) {
            return "";
        }
        return interactionManager.getCe();
    }

    @Override
    public void onUploaderSelected(String uploaderId) {
        // Navigation happens only for a non-empty uploader id with a manager set; other calls do
        // nothing.
        if (!TextUtils.isEmpty(uploaderId) && interactionManager != null) {
            interactionManager.navigateWithParam(uploaderId, 1,
                    new InteractionManager.Param("play_player", "head"));
        }

    }

    public void onNetworkStatus(NetworkStatusEvent event) {
        // Tips go only over a playing row whose root is a ViewGroup, as showData takes a
        // ViewGroup.
        if (playingItem == null || !(playingItem.getItemView() instanceof ViewGroup)) {
            return;
        }
        if (cardController == null) {
            cardController = new ErrorTipsHelper(activity);
        }
        cardController.showData(event, (ViewGroup) playingItem.getItemView());
    }

    public class TinyVideoItem extends RecyclerView.ViewHolder implements CardPlayer {
        FeedsInfo feed;
        public int position;

        @SuppressLint("ClickableViewAccessibility")
        TinyVideoItem(View itemView) {
            super(itemView);
            // Views must be bound before the cover hierarchy is configured below. The placeholder
            // is a ViewSizeDrawable built on the cover and cropped like the image, and the
            // background image is cleared.
            ButterKnife.bind(this, itemView);
            mIvVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy = mIvVideoCover.getHierarchy();
            hierarchy.setFadeDuration(150);
            hierarchy.setPlaceholderImage(new ViewSizeDrawable(mIvVideoCover), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setBackgroundImage(null);
            mInfoMaskLayout.setMaskEventListener(TinyVideoAdapter.this);
        }


        @BindView(R.id.feeds_content_layout)
        public FrameLayout mFlRoot;
        @BindView(R.id.iv_video_cover)
        public SimpleDraweeView mIvVideoCover;
        @BindView(R.id.iv_center_player)
        public ImageView mIvCenterPlay;
        @BindView(R.id.info_mask_layout)
        public TinyVideoInfoMaskLayout mInfoMaskLayout;

        /**
         * Skips setVisibility when the view already has the requested visibility.
         */
        void setViewVisibility(View view, int visibility) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        void bind(FeedsInfo feed, int position) {
            this.feed = feed;
            VideoEntity entity = FeedsInfoAccessor.getVideo(this.feed);
            // Without a video entity the method stops after storing the feed, so the mask, cover
            // and layout keep what the holder showed before.
            if (entity == null) {
                return;
            }
            mInfoMaskLayout.bindFeed(feed);

            // Uses the high-quality cover first, and the plain first image when that URL is empty.
            String url = FeedsJsonUtils.getFirstHqImageUrl(feed);
            if (TextUtils.isEmpty(url)) {
                url = FeedsJsonUtils.getFirstImageUrl(feed);
            }
            mIvVideoCover.setImageURI(url);

            // This also clears playingItem if it is this holder.
            show();
            ViewUtil.setVisibility(mIvCenterPlay, View.GONE);

            // The cover fills the whole row unless the video has a positive width, a non-zero
            // height and is strictly wider than tall. Example: 720x1280 and 1080x1080 go full
            // size, while 1920x1080 keeps the ratio 1920/1080 ≈ 1.78.
            if (entity.height == 0 || entity.width <= 0 || entity.height >= entity.width) {
                // use fullscreen
                ViewGroup.LayoutParams lp = mIvVideoCover.getLayoutParams();
                // Layout params are reassigned only when they are not already MATCH_PARENT, which
                // avoids a relayout on every bind.
                if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT || lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mIvVideoCover.setLayoutParams(lp);
                }
            } else {
                // landscape video: keep its aspect ratio
                float ratio = ((float) entity.width) / entity.height;
                mIvVideoCover.setAspectRatio(ratio);
            }

        }

        @Override
        public void setProgress(int progress) {

        }

        @Override
        public void setRange(long min, long max) {

        }

        @Override
        public void setListener(CardTrigger listener) {

        }

        /**
         * Places the data over the root frame through the shared helper and hands that helper
         * playerCallback as its item listener.
         */
        @Override
        public void setData(Object data) {
            if (cardController == null) {
                cardController = new ErrorTipsHelper(activity);
            }
            cardController.showObject(data, mFlRoot);
            cardController.setItemListener(playerCallback);
        }

        @Override
        public void onReady() {

        }

        /**
         * Always returns null through getNullFeed; the bound feed comes from getFeed or
         * getCurrent.
         */
        @Override
        public Object getData2() {
            return getNullFeed();
        }

        @Override
        public View getCardView() {
            return mFlRoot;
        }

        public FeedsInfo getNullFeed() {
            return null;
        }

        public FeedsInfo getFeed() {
            return feed;
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public boolean isPlaying() {
            return true;
        }

        /**
         * Makes the cover visible and hides the play icon; playingItem is cleared only when it is
         * this row, so another playing row is left untouched.
         */
        @Override
        public void show() {
            setViewVisibility(mIvVideoCover, View.VISIBLE);
            ViewUtil.setVisibility(mIvCenterPlay, View.GONE);
            if (playingItem == this) {
                playingItem = null;
            }
        }

        /**
         * Shows the center play icon and leaves the cover as it is.
         */
        @Override
        public void hide() {
            ViewUtil.setVisibility(mIvCenterPlay, View.VISIBLE);
        }

        @Override
        public Object getCurrent() {
            return getFeed();
        }

        /**
         * Marks this row as the playing one, which onNetworkStatus then targets.
         */
        @Override
        public void reset() {
            ViewUtil.setVisibility(mIvCenterPlay, View.GONE);
            playingItem = this;
        }

        @Override
        public void onStart() {
        }

        /**
         * INVISIBLE rather than GONE keeps the cover's space in the layout. The helper is detached
         * only if it has already been created.
         */
        @Override
        public void onStop() {
            ViewUtil.setVisibility(mIvVideoCover, View.INVISIBLE);
            ViewUtil.setVisibility(mIvCenterPlay, View.GONE);
            if (cardController !=null){
                cardController.detach();
            }
        }

    }




}
