package com.iqiyi.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.R;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.feed.CommentLiteEntity;

/**
 * The continuous-play list's adapter: one VideoItemHolder a feed, and a footer for the list's
 * last slot (a null item) that tells whether more are loading or none are left.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_VIDEO = 0;
    static final int TYPE_FOOTER = 1;

    final Activity host;
    final DataList<FeedsInfo> feeds;
    final int taskId;
    VideoListItemListener listener;
    CoverListener coverListener;
    RecyclerView recyclerView;
    boolean hasMore = true;
    boolean loadingFooter;

    public VideoListAdapter(Activity host, DataList<FeedsInfo> feeds, int taskId) {
        this.host = host;
        this.feeds = feeds;
        this.taskId = taskId;
    }

    public void setListener(VideoListItemListener listener) {
        this.listener = listener;
    }

    public void setCoverListener(CoverListener coverListener) {
        this.coverListener = coverListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return feeds == null ? 0 : feeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        return feeds.get(position) == null ? TYPE_FOOTER : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoItemHolder(parent.getContext(), this);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xff999999);
        footer.setPadding(0, DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoItemHolder) {
            ((VideoItemHolder) holder).bind(feeds.get(position));
        } else {
            ((TextView) holder.itemView).setText(hasMore || loadingFooter ? R.string.lg : R.string.video_list_no_more);
        }
    }

    public FeedsInfo getFeed(int position) {
        return feeds == null ? null : feeds.get(position);
    }

    public List<FeedsInfo> getData() {
        return feeds == null ? new ArrayList<FeedsInfo>() : feeds.getItems();
    }

    /** The holder shown at position; null when it is off the screen. */
    public VideoItemHolder getHolder(int position) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof VideoItemHolder ? (VideoItemHolder) holder : null;
    }

    public boolean isAnimating() {
        return recyclerView != null && recyclerView.isAnimating();
    }

    public long getTvIdByNewsId(long newsId) {
        for (FeedsInfo feed : getData()) {
            if (feed != null && feed._getNewsId() == newsId) {
                return feed._getVideo() == null ? 0 : feed._getVideo().tvId;
            }
        }
        return 0;
    }

    /** New feeds came in: the cover over the first video is no longer needed. */
    public void onItemsInserted() {
        if (coverListener != null) {
            coverListener.hideCover();
        }
    }

    int indexOf(FeedsInfo feed) {
        List<FeedsInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && feed != null && data.get(i)._getNewsId() == feed._getNewsId()) {
                return i;
            }
        }
        return -1;
    }

    public void refreshItem(FeedsInfo feed) {
        int index = indexOf(feed);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** Puts a newer copy of a feed in the place of the one with its id. */
    public void updateFeed(FeedsInfo feed) {
        int index = indexOf(feed);
        if (index >= 0) {
            getData().set(index, feed);
            notifyItemChanged(index);
        }
    }

    /** Whether the user follows the uploader of the page's first video. */
    public void setFollowed(boolean followed) {
        FeedsInfo first = getFeed(0);
        if (first != null) {
            first._putValue("followed", followed);
            notifyItemChanged(0);
        }
    }

    /** Whether the user follows the uploader uid, on each of its videos. */
    public void setSubscribed(long uid, boolean followed) {
        List<FeedsInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            FeedsInfo feed = data.get(i);
            if (feed != null && feed._getWemedia() != null && feed._getWemedia().getEntityId() == uid) {
                feed._putValue("followed", followed);
                notifyItemChanged(i);
            }
        }
    }

    /** A new comment on a feed: first of its shown comments, and one more in its count. */
    public void updateComment(long newsId, CommentLiteEntity comment) {
        List<FeedsInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            FeedsInfo feed = data.get(i);
            if (feed != null && feed._getNewsId() == newsId) {
                ArrayList<CommentLiteEntity> comments = feed._getCommentlist();
                if (comments == null) {
                    comments = new ArrayList<>();
                    feed._putValue("commentList", comments);
                }
                if (comment != null) {
                    comments.add(0, comment);
                }
                feed._putValue("commentCount", feed._getCommentCount() + 1);
                notifyItemChanged(i);
            }
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void showLoadingFooter() {
        loadingFooter = true;
        notifyFooter();
    }

    public void showNoMoreFooter() {
        loadingFooter = false;
        notifyFooter();
    }

    void notifyFooter() {
        int last = getItemCount() - 1;
        if (last >= 0 && feeds.get(last) == null) {
            notifyItemChanged(last);
        }
    }
}
