/*
 * Forwards comment helper calls for the comment list and video pages to CommentPresenterUtils,
 * turning each page state into the presenter those helpers take first. Each state-taking method
 * casts through presenter, so a state that is not a BaseCommentPresenter fails there with a
 * ClassCastException before any helper runs. The stateless helpers pass their arguments straight
 * on, and only getFeedTitle does its own work, reading the title entity through FeedsInfoAccessor.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import venus.FeedsInfo;
import venus.TitleEntity;

/**
 * The comment helpers under the name the comment list and the video pages use: a thin layer over
 * CommentPresenterUtils, which holds them for a comment presenter. The list's page state is that presenter.
 */
public final class CommentUtils {
    private CommentUtils() {
    }

    /**
     * A plain cast: a null state stays null and reaches the helper as a null presenter, while any
     * other state that is not a presenter throws here.
     */
    private static BaseCommentPresenter presenter(CommentPageState state) {
        return (BaseCommentPresenter) state;
    }

    public static String getContentId(CommentPageState state) {
        return CommentPresenterUtils.getContentId(presenter(state));
    }

    public static String getFeedKey(CommentPageState state) {
        return CommentPresenterUtils.getFeedKey(presenter(state));
    }

    public static String getReplyCount(CommentPageState state) {
        return CommentPresenterUtils.getReplyCount(presenter(state));
    }

    public static int getSourceType(CommentPageState state) {
        return CommentPresenterUtils.getSourceType(presenter(state));
    }

    public static String getSubtitle(CommentPageState state) {
        return CommentPresenterUtils.getSubtitle(presenter(state));
    }

    public static void sendCommentClickPingback(View view, int position, CommentPageState state, boolean isTextReply) {
        CommentPresenterUtils.sendCommentClickPingback(view, position, presenter(state), isTextReply);
    }

    public static void sendReleasePingback(View view, CommentPageState state, boolean isInputBox) {
        CommentPresenterUtils.sendReleasePingback(view, presenter(state), isInputBox);
    }

    public static CommentItem createPlaceholderItem() {
        return CommentPresenterUtils.createPlaceholderItem();
    }

    public static void smoothScrollToPosition(LinearLayoutManager layoutManager, int position, Context context) {
        CommentPresenterUtils.smoothScrollToPosition(layoutManager, position, context);
    }

    public static void showToast(String text, Context context) {
        CommentPresenterUtils.showToast(text, context);
    }

    public static void showCommentDialog(Context context, Bundle arguments, CommentDialogFragment.DismissListener dismissListener) {
        CommentPresenterUtils.showCommentDialog(context, arguments, dismissListener);
    }

    public static String joinChannelIds(FeedsInfo feedsInfo) {
        return CommentPresenterUtils.joinChannelIds(feedsInfo);
    }

    /** The feed's display title, or "" without one. */
    public static String getFeedTitle(FeedsInfo feedsInfo) {
        // A null feed short-circuits to a null base, so the accessor is never called with null.
        TitleEntity base = feedsInfo == null ? null : FeedsInfoAccessor.getBase(feedsInfo);
        // Three cases end in the empty string: no feed, a feed without a title entity, or a title
        // entity whose displayName is null, so callers can use the result without a null check.
        return base == null || base.displayName == null ? "" : base.displayName;
    }
}
