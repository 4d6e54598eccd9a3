/*
 * RecyclerView adapter that turns a list of CommentItem entries into rows, each row's view type
 * coming from the item's own type code. createHolderForType maps each code to a layout and holder
 * class, choosing gallery or article layouts by fromGallery, and gives every holder it builds the
 * shared action listener. Type 310 builds a row whose binding asks the LoadMoreListener for the
 * next page, and the loading flag blocks repeat requests until finishLoading is called. Subclasses
 * extend the type switch and reuse bindHolder and createHolderForType as hooks.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Handed to each holder right after createHolderForType builds it; changing it later does not
     * reach holders that already exist.
     */
    CommentActionListener commentAboutListener;

    /**
     * When non-null, this same view instance is used for the load-more row instead of inflating a
     * footer layout.
     */
    View headerView;

    /**
     * Guard for requestLoadMore: it is set on the first request and cleared only by finishLoading,
     * so binding the load-more row again in between does not call the listener again.
     */
    boolean loading = false;

    /**
     * Switches most layouts to their from_gallery variants; it is read only at holder creation, so
     * holders that already exist keep their layout.
     */
    public boolean fromGallery = false;

    public int headerCount;

    /**
     * Affects only type 302: when true, the gallery empty layout wins over both article empty
     * layouts.
     */
    public boolean showEmpty;

    public int page = 1;

    /**
     * Copied onto each item's showReply just before that item is bound.
     */
    public boolean hotMode = false;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<CommentItem> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Any position outside the list reports type 317, and so does every position when items is
        // null or empty. CommentAdapter's own switch has no case for 317, while WowAdapter
        // inflates its empty-comment layout for it.
        if (items != null && items.size() > position && position >= 0) {
            return items.get(position).type;
        } else {
            return 317;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentBaseHolder) holder, position);
    }

    public void bindHolder(CommentBaseHolder holder, int position) {
        // Writes hotMode into the item before bindView so the holder sees the current mode;
        // nothing is bound when the list is null or empty.
        if (items != null && items.size() > 0) {
            items.get(position).showReply = hotMode;
            holder.bindView(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderForType(parent, viewType);
    }

    public CommentBaseHolder createHolderForType(ViewGroup parent, int viewType) {
        CommentBaseHolder holder = null;
        View view;
        // Each case picks a layout, usually by fromGallery, and a holder class; an unknown
        // viewType leaves holder null, and null is returned.
        switch (viewType) {
            case 300:
                view = inflater.inflate(fromGallery ? R.layout.comment_like_label_layout_from_gallery : R.layout.comment_like_label_layout, parent, false);
                holder = new LikeHolder(view);
                break;
            case 302:
                // Example: with showEmpty true the result is cell_news_gallery_comment_empty
                // whatever fromGallery is; with showEmpty false and fromGallery true it is the
                // article from_gallery empty layout.
                view = inflater.inflate(showEmpty ? R.layout.cell_news_gallery_comment_empty : (fromGallery ? R.layout.cell_news_article_comment_empty_from_gallery : R.layout.cell_news_article_comment_empty), parent, false);
                holder = new NoCommentHolder(view);
                break;
            case 305:
                view = inflater.inflate(fromGallery ? R.layout.comment_item_3_from_gallery : R.layout.comment_item_3, parent, false);
                holder = new MoreHolder(view);
                break;
            case 306:
                view = inflater.inflate(fromGallery ? R.layout.comment_item_4_from_gallery : R.layout.comment_item_4, parent, false);
                holder = new CommentBaseHolder(view);
                break;
            case 309:
                view = inflater.inflate(fromGallery ? R.layout.comment_load_over_item_black : R.layout.comment_load_over_item, parent, false);
                holder = new CommentBaseHolder(view);
                break;
            case 310:
                holder = createLoadMoreHolder(parent);
                break;
            case 301:
                view = inflater.inflate(fromGallery ? R.layout.header_news_article_from_gallery : R.layout.header_news_article, parent, false);
                holder = new CommentHeaderHolder(view);
                break;
            case 311:
                view = inflater.inflate(R.layout.comment_hot_blank, parent, false);
                holder = new PlaceholderHolder(view);
        }
        if (holder != null) {
            holder.setCommentAboutListener(commentAboutListener);
        }
        return holder;
    }

    CommentBaseHolder createLoadMoreHolder(ViewGroup parent) {
        if (headerView == null) {
            View view = inflater.inflate(fromGallery ? R.layout.cell_news_article_load_more_footer_from_gallery : R.layout.cell_news_article_load_more_footer, parent, false);
            return createHolderFromView(view);
        } else {
            return createHolderFromView(headerView);
        }
    }

    /**
     * Overridable hook: the holder returned here decides what binding the load-more row does, and
     * the default one triggers loading.
     */
    protected CommentBaseHolder createHolderFromView(View view) {
        return new LoadMoreTriggerHolder(view);
    }

    /**
     * Row whose binding doubles as the load-more trigger: each time RecyclerView binds it,
     * requestLoadMore runs.
     */
    class LoadMoreTriggerHolder extends CommentBaseHolder {

        public LoadMoreTriggerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(CommentItem entity) {
            super.bindView(entity);
            requestLoadMore();
        }
    }

    protected Context context;
    public LayoutInflater inflater;

    /**
     * The inflater is built once from this context and used by every layout case in
     * createHolderForType.
     */
    public CommentAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    LoadMoreListener loadMoreListener;

    /**
     * Sets loading before calling the listener, so a re-entrant bind during onLoadMore returns
     * early. With no listener the flag is still set, and only finishLoading clears it.
     */
    void requestLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setCommentAboutListener(CommentActionListener commentAboutListener) {
        this.commentAboutListener = commentAboutListener;
    }

    /**
     * Keeps the given list reference itself and sends no change notification; getItemCount and
     * getItemViewType both accept null.
     */
    public void setItems(List<CommentItem> items) {
        this.items = items;
    }

    boolean hasMore = false;

    /**
     * Must be called once a load ends, or later load-more rows never reach the listener again.
     */
    public void finishLoading() {
        loading = false;
    }

    String hotLabel = "热门评论";

    String allLabel = "全部评论";

}
