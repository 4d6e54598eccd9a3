/*
 * Event typed on ReportEntity, with no members of its own.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.entity.ReportEntity;

import org.greenrobot.eventbus.BaseEvent;

public class ReportEvent extends BaseEvent<ReportEntity> {}
