/*
 * Callback contract a comment list uses to hand user actions back to its host. It covers taps and
 * long clicks on comments, replies, headers, owner and empty rows, plus view binding, a
 * data-change notice and image preview. Most methods receive the tapped View, the row's
 * CommentBaseHolder and one or more ints, and the two long-click methods return a boolean to their
 * caller. The interface holds no state and sets no call order.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.view.View;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

import venus.comment.TtImageInfo;

public interface CommentActionListener {
    void bindCommentViews(View view, View view2, View view3, CommentBaseHolder commentBaseHolder, int i, String str, String str2, String str3);

    void commentBtnClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void commentInputClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void commentItemClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void commentLikeClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void onDataChanged();

    void onHeaderClick(View view, CommentBaseHolder commentBaseHolder, int i);

    boolean onReplyLongClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void onNoCommentItemClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void ownerUserClick(View view, CommentBaseHolder commentBaseHolder);

    void replyBtnClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void replyItemClick(View view, CommentBaseHolder commentBaseHolder, int i, int i2);

    void replyLikeClick(View view, CommentBaseHolder commentBaseHolder, int i);

    boolean onCommentLongClick(View view, CommentBaseHolder commentBaseHolder, int i);

    void showImagePreview(View view, CommentItem commentItem, Activity activity, TtImageInfo ttImageInfo, int i, int i2, int i3, int i4);
}
