package com.iqiyi.news;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentDataEntity;

/** The answer of a feed's comment list request (CommentApi.requestComments), under its task id. */
public class CommentListResult extends BaseEvent<CommentDataEntity> {
}
