/*
 * Event typed on CommentPublishEntity, with no fields or constructors of its own.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentPublishEntity;

public class CommentPublishAckEvent extends BaseEvent<CommentPublishEntity> {}
