/*
 * Holds the paging counters, comment lists and permission flags of a comment list screen. It
 * forwards every publish, reply and like request unchanged to the model M. Subclasses supply
 * loading, row building, row counts and UI reactions through the abstract methods, and fill
 * hotComments, comments and items as results arrive. setModel must run before any forwarding
 * method, since each one calls model directly.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import venus.ImageItemEntity;
import venus.comment.CommentsEntity;
import venus.comment.TtImageInfo;

public abstract class CommentPageState<M extends CommentPublishApi> implements CommentActionListener, CommentPublishApi {
    public int commentCount;
    public boolean canDisplay;
    public boolean canWrite;
    public boolean canFake;
    public int hotCount;
    public FeedsArgs config;
    public int totalCount;
    public int offset;
    /**
     * This is the default page size. The feed presenter also treats pageSize 2 specially and takes
     * a page of fewer than 20 comments as the last one.
     */
    public int pageSize = 20;
    /**
     * A 1-based page number sent with the next request. The feed presenter advances it only after
     * a page with content arrives.
     */
    public int page;
    //已加载的评论数
    public int loadedCount;
    /**
     * hotComments and comments hold server entities. items is the flat row list built from them
     * plus tip rows, and it is what the row-count and view-type methods index into.
     */
    public List<CommentsEntity> hotComments = new ArrayList<>();
    public List<CommentsEntity> comments = new ArrayList<>();
    public List<CommentItem> items = new ArrayList<>();
    public CommentListCallback callback;
    M model;
    /**
     * This is true between a loadData request and the arrival of its result event.
     */
    public boolean loading;
    StateListener stateListener;

    /**
     * page starts at 1, so the first request meets the page == 1 checks that add first-page rows.
     */
    public CommentPageState() {
        this.offset = 0;
        this.page = 1;
        loading = false;
    }

    public abstract String getTitle(int type, boolean canDisplay);

    public abstract void loadData();

    public abstract void updateItem(int position);

    @Override
    public void publishWithImage(int taskId, long newsId, long baseCommentId, long base_reply_id, String content, String base_reply_uid, int sortType, long TTTimestamp, ImageItemEntity imageItem, boolean isShakeFake, String reportInfo) {
        // Each publish, like and reply method passes all of its arguments straight to model.
        model.publishWithImage(taskId, newsId, baseCommentId, base_reply_id, content, base_reply_uid, sortType, TTTimestamp, imageItem, isShakeFake, reportInfo);
    }

    @Override
    public void publish(int taskId, long newsId, long baseCommentId, long base_reply_id, String content, String base_reply_uid, int sortType, long TTTimestamp, boolean isShakeFake, String reportInfo) {
        model.publish(taskId, newsId, baseCommentId, base_reply_id, content, base_reply_uid, sortType, TTTimestamp, isShakeFake, reportInfo);
    }

    @Override
    public void likeComment(int taskId, String contentId, String replyId, int position, String extra_params) {
        model.likeComment(taskId, contentId, replyId, position, extra_params);
    }

    @Override
    public void removeLike(int taskId, String contentId, String replyId, String like_token, int position) {
        model.removeLike(taskId, contentId, replyId, like_token, position);
    }

    @Override
    public void reply(int taskId, String newsId, String commentId, String replyId, String content, String userInfo, int position, String timestamp) {
        model.reply(taskId, newsId, commentId, replyId, content, userInfo, position, timestamp);
    }

    @Override
    public void replyWithImage(int taskId, String newsId, String commentId, String replyId, String content, String userInfo, int position, ImageItemEntity imageItem, String timestamp) {
        model.replyWithImage(taskId, newsId, commentId, replyId, content, userInfo, position, imageItem, timestamp);
    }

    public abstract void handleAction(int taskId, Parcelable result, boolean single);

    public abstract void onReplyClick(int position, String replyId, ImageItemEntity uri);

    public abstract void openImage(Activity activity, TtImageInfo imageInfo, int x, int y, int width, int height);

    public void setCallback(CommentListCallback callback) {
        this.callback = callback;
    }

    public void setModel(M model) {
        this.model = model;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public abstract void onTextAction(String commentId, ImageItemEntity imageItem, boolean isFake);

    public abstract String getDescription(int type, boolean canDisplay);

    public abstract void release();

    public abstract void removeItem(int position);

    public abstract void onTextReplyClick(int position, String text, ImageItemEntity imageItem);

    public abstract int getItemCount();

    public abstract int getItemViewType(int position);

    /**
     * Resets page to 1 and empties the three lists. Counts, offset, loadedCount, flags and loading
     * are left as they are.
     */
    public void clearData() {
        page = 1;
        if (hotComments != null) {
            hotComments.clear();
        }
        if (comments != null) {
            comments.clear();
        }
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Receives the display, write and fake flags each time a comment list result is parsed.
     */
    public interface StateListener {
        public void onStateChanged(boolean canDisplay, boolean canWrite, boolean canFake);
    }
}
