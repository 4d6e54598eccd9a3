/*
 * Shows a movie's top comments as a horizontal, snapping list under a 《title》 heading, and sends
 * click and show pingbacks. The constructor builds one comments list that the adapter and the
 * scroller share. bindFeeds refills that list in place and notifies the adapter. It then posts
 * autoScrollTask for 500 ms later, and onViewDetachedFromWindow cancels the task if it is still
 * pending. Each holder keeps its own page source for launches and pingbacks, while the static
 * pageSource holds the value of the most recently constructed holder.
 */
package com.iqiyi.news.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnSingleClick;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.RecyclerEdgeListener;
import com.iqiyi.news.PlayableItem;
import com.iqiyi.news.MovieCommentScroller;
import com.iqiyi.news.MovieCommentMoreItemType;
import com.iqiyi.news.MovieCommentItemType;
import com.iqiyi.news.MovieZoneLauncher;
import com.iqiyi.news.SnapScrollHelper;
import com.iqiyi.news.SnapScrollHelpers;
import com.iqiyi.news.TypedListAdapter;
import com.iqiyi.news.ListItemType;
import com.iqiyi.news.RecyclerItemScroller;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.movie.MovieRelatedInfo;

public class MovieCommentVH extends BaseViewHolder implements PlayableItem {

    static final String TAG = "VideoMovieCommentVH";
    /**
     * Cap on source entries scanned; when the source has more, one extra entry flagged _isMoreItem
     * is added, so the list holds at most five items.
     */
    static final int MAX_COMMENTS = 4;
    static final String TOP_COMMENT = "top_comment";
    public static final String DETAIL_VIDEO = "detail_video";
    public static final String DETAIL_RICH_MEDIA = "detail_rich_media";
    public static String pageSource = DETAIL_VIDEO;
    String holderPageSource = DETAIL_VIDEO;

    @BindView(R.id.movie_comment_title)
    public TextView titleView;

    @BindView(R.id.movie_comment_recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.top_divider)
    public View topDivider;

    List<MovieRelatedInfo.CommentEntity> comments;
    TypedListAdapter<MovieRelatedInfo.CommentEntity> adapter;

    FeedsInfo feedsInfo;
    MovieRelatedInfo movieInfo;
    SnapScrollHelper snapHelper;

    public MovieCommentVH(View itemView, String pageSource) {
        super(itemView);
        this.holderPageSource = pageSource;
        // With a null itemView the list, adapter, snap helper and scroller stay null, which is why
        // bindFeeds and autoScrollTask check for null.
        if (itemView != null) {
            Context context = itemView.getContext();
            // pageSource is static and shared; this holder keeps its own copy for its launches
            // and pingbacks.
            MovieCommentVH.pageSource = pageSource;
            comments = new ArrayList<>();
            // The adapter and scroller get the same list instance, so bindFeeds must clear and
            // refill it rather than assign a new list.
            adapter = new TypedListAdapter<>(context, comments, buildAdapterItems(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            snapHelper = SnapScrollHelpers.attach(recyclerView, 1);
            snapHelper.setListener(new RecyclerEdgeListener(recyclerView, -90));
            scroller = new MovieCommentScroller(recyclerView, comments, pageSource);
        }
    }

    /**
     * Item types handed to the adapter; the list it shows mixes ordinary comment entries with the
     * trailing entry flagged _isMoreItem.
     */
    List<ListItemType<MovieRelatedInfo.CommentEntity>> buildAdapterItems(Context context) {
        List<ListItemType<MovieRelatedInfo.CommentEntity>> adapterItems = new ArrayList<>();
        adapterItems.add(new MovieCommentItemType(context));
        adapterItems.add(new MovieCommentMoreItemType(context));
        return adapterItems;
    }

    @OnSingleClick(R.id.movie_comment_more)
    public void onMoreClick(View v) {
        // Uses movieInfo, which is set only after bindFeeds has bound a feed with related IPs.
        MovieZoneLauncher.launch(v.getContext(), movieInfo.subjectId, 1, holderPageSource, TOP_COMMENT, "more");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("star_id", "" + movieInfo.subjectId);
        App.getActPingback().sendClickPingback("", holderPageSource, TOP_COMMENT, "more", getPingbackParams());
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    public void bindFeeds(FeedsInfo feeds) {
        // On invalid input the method returns before touching anything, so the previous binding
        // stays on screen.
        if (feeds == null || feeds._getRelatedIPs() == null || feeds._getRelatedIPs().isEmpty()) return;
        feedsInfo = feeds;
        // Only the first related IP is used, and it is cast to MovieRelatedInfo.
        movieInfo = (MovieRelatedInfo) feedsInfo._getRelatedIPs().get(0);
        // toutiaoType 为 2 时隐藏 top Divider
        if (feedsInfo._getToutiaoType() == 2) {
            ViewDisplayUtils.setVisibility(topDivider, View.GONE);
        } else {
            ViewDisplayUtils.setVisibility(topDivider, View.VISIBLE);
        }

        // 标题
        StringBuilder builder = new StringBuilder();
        builder.append("《")
                .append(movieInfo.subjectName)
                .append("》").append(App.get().getString(R.string.jo));
        this.titleView.setText(builder.toString());

        if (comments != null) { // 最多显示 MAX_COMMENTS 条留言
            comments.clear();
            if (movieInfo.comments != null && !movieInfo.comments.isEmpty()) {
                // i counts every scanned entry, null ones included, so nulls use up slots; four
                // source entries with one null yield three comments.
                int i = 0;
                for (MovieRelatedInfo.CommentEntity entity : movieInfo.comments) {
                    if (entity != null) {
                        entity._subjectId = movieInfo.subjectId;
                        comments.add(entity);
                    }
                    i++;
                    if (i >= MAX_COMMENTS) break;
                }
                // The test uses the raw source size; for six source entries the first four are
                // scanned and a fifth "more" entry is appended.
                if (movieInfo.comments.size() > MAX_COMMENTS) {
                    MovieRelatedInfo.CommentEntity entity = new MovieRelatedInfo.CommentEntity();
                    entity._subjectId = movieInfo.subjectId;
                    entity._isMoreItem = true;
                    comments.add(entity);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // pingbackSent is never reset here, so a holder that is bound again does not send the
            // show pingback a second time.
            if (!pingbackSent) {
                App.getActPingback().sendShowPingback("", holderPageSource, TOP_COMMENT, "", getPingbackParams());
                pingbackSent = true;
            }
            // The delay lets the adapter lay out the new items before the scroller starts moving.
            TaskExecutor.handler.postDelayed(autoScrollTask, 500);
        }
    }

    /**
     * Returns an empty map before bindFeeds has set movieInfo; otherwise it carries star_id as the
     * subject id in decimal form.
     */
    Map<String, String> getPingbackParams() {
        Map<String, String> map = new HashMap<>();
        if (movieInfo != null) {
            map.put("star_id", "" + movieInfo.subjectId);
        }
        return map;
    }

    /**
     * Set after the first show pingback from bindFeeds.
     */
    boolean pingbackSent = false;

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (autoScrollTask != null) {
            // Drops a scroll still pending from the last bind, so it does not run on a detached
            // view.
            TaskExecutor.handler.removeCallbacks(autoScrollTask);
        }
    }

    // 绑定数据 500ms 后执行
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (scroller != null) {
                scroller.scroll();
            }
        }
    };
    /**
     * Created in the constructor over the shared comments list; stays null when itemView was null.
     */
    RecyclerItemScroller<MovieRelatedInfo.CommentEntity> scroller;
}
