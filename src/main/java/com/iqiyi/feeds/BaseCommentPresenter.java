package com.iqiyi.feeds;

/**
 * A comment presenter: the page state of a comment list (CommentPageState) under the name the list
 * view, the video page and CommentPresenterUtils use. FeedCommentPresenter is the one the program creates.
 */
public abstract class BaseCommentPresenter<M extends CommentPublishApi> extends CommentPageState<M> {
}
