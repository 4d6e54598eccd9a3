/*
 * Implements CommentPublishApi by forwarding each call unchanged to the matching CommentApiClient
 * static method. It also offers fetchCommentList and fetchReplies as extra pass-throughs outside
 * the interface. It keeps no state, so any instance behaves the same. Results are not returned;
 * they are delivered to subscribers bound to the taskId each call passes along.
 */
package com.iqiyi.feeds;

import venus.ImageItemEntity;
import venus.comment.CommentsEntity;

public class CommentPublisher implements CommentPublishApi {
    /**
     * Not part of CommentPublishApi, so callers holding only the interface type cannot reach it.
     * Arguments keep their order.
     */
    public void fetchCommentList(int taskId, long entityId, int tab, int type, boolean showDevice, int page, long timestamp, int rpage, String fstp, String feedbackExtension, String sourceType) {
        CommentApiClient.fetchCommentList(taskId, entityId, tab, type, showDevice, page, timestamp, rpage, fstp, feedbackExtension, sourceType);
    }

    @Override
    public void publishWithImage(int taskId, long sourceId, long rootId, long commentId, String content, String fakeDate, int toolBarFlag, long fstp, ImageItemEntity image, boolean flag, String commentType) {
        CommentApiClient.publishWithImage(taskId, sourceId, rootId, commentId, content, fakeDate, toolBarFlag, fstp, image, flag, commentType);
    }

    @Override
    public void publish(int taskId, long sourceId, long rootId, long commentId, String content, String fakeDate, int toolBarFlag, long fstp, boolean flag, String commentType) {
        CommentApiClient.publish2(taskId, sourceId, rootId, commentId, content, fakeDate, toolBarFlag, fstp, flag, commentType);
    }

    /**
     * Also outside the interface; comment, position and isReply ride along to the reply
     * subscriber.
     */
    public void fetchReplies(int taskId, String parentId, String sendId, int page, int type, boolean isHot, CommentsEntity comment, int position, boolean isReply) {
        CommentApiClient.fetchReplies(taskId, parentId, sendId, page, type, isHot, comment, position, isReply);
    }

    @Override
    public void likeComment(int taskId, String sourceId, String sessionId, int rootId, String commentId) {
        CommentApiClient.likeComment(taskId, sourceId, sessionId, rootId, commentId);
    }

    @Override
    public void removeLike(int taskId, String sourceId, String sessionId, String parentId, int type) {
        CommentApiClient.removeLike2(taskId, sourceId, sessionId, parentId, type);
    }

    @Override
    public void reply(int taskId, String sourceId, String sessionId, String parentId, String commentId, String source, int toolbarFlag, String fstp) {
        CommentApiClient.reply2(taskId, sourceId, sessionId, parentId, commentId, source, toolbarFlag, fstp);
    }

    @Override
    public void replyWithImage(int taskId, String sourceId, String sessionId, String parentId, String commentId, String source, int toolbarFlag, ImageItemEntity image, String fstp) {
        CommentApiClient.replyWithImage(taskId, sourceId, sessionId, parentId, commentId, source, toolbarFlag, image, fstp);
    }
}
