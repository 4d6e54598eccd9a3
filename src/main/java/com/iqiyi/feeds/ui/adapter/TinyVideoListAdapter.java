/*
 * Shows FeedsInfo items for a TinyVideoListFragment as cards with a poster and a title. Rows come
 * from createFallbackHolder and are bound through onBindViewHolder, then bindCardHolder, then
 * setFeedsInfo, then bindData. bindData sizes the poster from the video's aspect ratio and sets
 * the title. A click on the items frame builds a join point and passes it inside a
 * TinyVideoClickTask to ViewClickAspect.aroundClick. onItemClickBody takes the same holder, view
 * and join point that onItemClick packs into its args array. It launches the video page for the
 * current item. The static initializer builds the join point's static part before any holder
 * exists.
 */
package com.iqiyi.feeds.ui.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseFeedsAdapter;
import com.iqiyi.feeds.CountFormatter;
import com.iqiyi.feeds.FeedViewHolder;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ParamCallback;
import com.iqiyi.feeds.TinyVideoClickTask;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.fragment.tinyvideolist.TinyVideoListFragment;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.VideoEntity;

public class TinyVideoListAdapter extends BaseFeedsAdapter {

    /**
     * Holds the simple name of the runtime class, so a subclass gets its own name here.
     */
    String tag = getClass().getSimpleName();
    /**
     * Supplies the rpage and the activity for launching a video. onItemClickBody does nothing
     * while this is null.
     */
    TinyVideoListFragment fragment;

    /**
     * @param fragment 使用列表的fragment,用于拿数据等操作
     * @param feeds    列表数据
     */
    public TinyVideoListAdapter(TinyVideoListFragment fragment, List<FeedsInfo> feeds) {
        // The fragment must be non-null here; its context is null if it is not attached yet.
        super(fragment.getContext(), feeds);
        this.fragment = fragment;
    }

    @Override
    public void bindCardHolder(@NonNull FeedViewHolder feedHolder, int position) {
        // getItem can return null for an out-of-range position, and bindData then stops after
        // storing null.
        feedHolder.setFeedsInfo(getItem(position));
    }

    FeedsInfo getItem(int pos) {
        // Returns null for a null list and for any position outside the list, including -1, which
        // getAdapterPosition returns for a holder that is not bound.
        return feeds != null && pos >= 0 && pos < feeds.size() ? feeds.get(pos) : null;
    }

    @Override
    public FeedViewHolder createFallbackHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot inflates the view with the parent's layout params and
        // lets the RecyclerView attach it itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_tiny_video_list_adapter, parent, false);
        return new TinyVideoListViewHolder(root, parent);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0.
        return CollectionUtils.isNullOrEmpty(feeds) ? 0 : feeds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder this adapter creates is a FeedViewHolder.
        bindCardHolder((FeedViewHolder) holder, position);
    }

    // static part of the onItemClick join point, handed to ViewClickAspect on every click
    private static JoinPoint.StaticPart itemClickJoinPoint;

    static {
        // Runs once when the class loads, so itemClickJoinPoint is already set on the first click.
        initJoinPoints();
    }

    /**
     * Reads the holder's current adapter position, not the position it was bound at, so changes to
     * the list after binding are respected. No video is launched when the fragment or the item is
     * missing.
     */
    public static final void onItemClickBody(TinyVideoListViewHolder holder, View v, JoinPoint joinPoint) {
        FeedsInfo info = holder.outerAdapter().getItem(holder.getAdapterPosition());
        if (holder.outerAdapter().fragment == null || info == null) {
            return;
        }
        // The page option carries the fragment's rpage, and the other two values are empty
        // strings.
        VideoPageOption option = VideoLauncher.createPageOption(holder.outerAdapter().fragment.getRpage(), "", "");
        // The poster view is passed as the launch location, and the row's position is passed as
        // the index.
        option.location = holder.dvPoster;
        option.index = holder.getAdapterPosition();
        VideoLauncher.launchWithInterceptors(holder.outerAdapter().fragment.getActivity(), holder.outerAdapter().fragment, info, (byte) 2, option);
    }

    /**
     * Describes onItemClick for the join point: its name, its declaring holder type, its single
     * View parameter named v, and its void return.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory;
        itemClickJoinPoint = (factory = new JoinPointFactory("TinyVideoListAdapter.java", TinyVideoListViewHolder.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.iqiyi.feeds.ui.adapter.TinyVideoListAdapter$TinyVideoListViewHolder", "android.view.View", "v",
                "", "void"), 96);
    }

    /**
     * Not static, so each holder can reach its adapter, and through it the fragment and the list,
     * via outerAdapter.
     */
    public class TinyVideoListViewHolder extends FeedViewHolder implements ParamCallback {


        @BindView(R.id.dv_poster)
        SimpleDraweeView dvPoster;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        FeedsInfo info;
        ViewGroup parent;


        public TinyVideoListViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;
            // ButterKnife.bind fills the annotated fields and wires the click handlers. The two
            // lookups below set the same fields again from the same ids.
            ButterKnife.bind(this, itemView);
            dvPoster = (SimpleDraweeView) itemView.findViewById(R.id.dv_poster);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }



        @Override
        public void setFeedsInfo(FeedsInfo feedsInfo) {
            // The superclass stores the feed first, then bindData fills this holder's own views.
            super.setFeedsInfo(feedsInfo);
            bindData(feedsInfo);
        }

        void updatePlayCountText() {
            // Needs info to be non-null; bindData calls this only after its own null check.
            long playCount = info._getIntValue("displayViewCount");
            // the text is built but not shown by this layout
            String str = CountFormatter.formatCountWithSuffix(playCount, "\u6b21\u64ad\u653e") + "\u00b7" + info._getIntValue("commentCount") + "\u8bc4\u8bba";
        }

        @Override
        public void onPingbackParams(Map<String, String> paramsMap) {
            // Needs a bound info. The card is then marked as having sent its pingback through
            // setSendPingback(true).
            boolean hasSendPingback = info._getTempInfoEntity().hasSendPingback;
            setSendPingback(true);
        }

        public void bindData(FeedsInfo feed) {
            // The feed is stored even when it is null, so later reads of info see the cleared
            // value.
            this.info = feed;
            if (feed == null) {
                return;
            }
            updatePoster();
            // The title is set only when the feed has a base entity. Otherwise a recycled holder
            // keeps the title from its previous feed.
            if (FeedsInfoAccessor.getBase(info) != null) {
                tvTitle.setText(FeedsInfoAccessor.getBase(info).displayName);
            }
            updatePlayCountText();
        }

        void updatePoster() {
            VideoEntity v = FeedsInfoAccessor.getVideo(info);
            // Width always fills the parent. Height changes only when there is a video entity;
            // otherwise it keeps the layout's value.
            ViewGroup.LayoutParams params = dvPoster.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (v != null) {
                // Height is half the screen width divided by whratio. For example, a 1080 px
                // screen and a whratio of 0.75 give 540 / 0.75 = 720 px.
                params.height = (int) (ScreenUtils.getScreenWidth() / 2 / v.whratio);
            }
            dvPoster.setLayoutParams(params);
            dvPoster.setImageURI(Uri.parse(FeedsJsonUtils.getFirstHqImageUrl(info)));
        }

        @Override
        public boolean hasSendPingback() {
            // Needs a bound info, because the flag lives on that feed's temp info entity.
            return info._getTempInfoEntity().hasSendPingback;
        }

        @OnClick(R.id.fl_items)
        public void onItemClick(View v) {
            // Builds a join point with this holder as both this and target, and with v as its
            // argument. The holder, the view and the join point then go to the aspect inside a
            // TinyVideoClickTask.
            JoinPoint joinPoint = JoinPointFactory.makeJP(itemClickJoinPoint, this, this, v);
            ViewClickAspect aspect = ViewClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundClick(new TinyVideoClickTask(args).linkClosureAndJoinPoint(69648));
        }

        @OnLongClick(R.id.fl_items)
        public boolean onItemLongClick(View v) {
            FeedsInfo info = outerAdapter().getItem(getAdapterPosition());
            // Always returns true, so Android treats the long press as consumed and fires no click
            // when the finger lifts.
            return true;
        }

        private TinyVideoListAdapter outerAdapter() {
            // Returns the adapter instance that created this holder.
            return TinyVideoListAdapter.this;
        }
    }

}
