/*
 * Callbacks through which comment data reaches a list view: replacing, adding or removing rows,
 * appending replies, updating counts and user info, and showing loading, empty and toast states.
 */
package com.iqiyi.feeds;

import java.util.List;

import venus.comment.UserInfoEntity;

public interface CommentListCallback {
    void addComments(List<CommentItem> list);

    void appendReplies(int i, int i2, List<CommentItem> list);

    void hideLoading();

    void removeComment(int i);

    void setComments(List<CommentItem> list);

    void setCommentsWithMore(List<CommentItem> list, boolean z);

    void showEmpty();

    void showToast(String str);

    void updateCount(int i, int i2);

    void updateUserInfo(int i, UserInfoEntity userInfoEntity);
}
