/*
 * Event typed on QichuanTokenV2EntityWrapper, adding no fields or constructors.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.entity.QichuanTokenV2EntityWrapper;

import org.greenrobot.eventbus.BaseEvent;

public class QichuanTokenEvent extends BaseEvent<QichuanTokenV2EntityWrapper> {}
