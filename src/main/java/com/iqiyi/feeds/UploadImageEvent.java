/*
 * Event typed on UploadImageEntity, adding no fields or constructors.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.entity.UploadImageEntity;

import org.greenrobot.eventbus.BaseEvent;

public class UploadImageEvent extends BaseEvent<UploadImageEntity> {}
