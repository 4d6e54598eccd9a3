/*
 * Event typed on CommentReplyEntity that adds no fields or constructors.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentReplyEntity;

public class CommentReplyAckEvent extends BaseEvent<CommentReplyEntity> {}
