package com.iqiyi.news.plugin.publish.event;

import android.support.annotation.Keep;

import com.iqiyi.news.events.BaseProcessEvent;
import com.iqiyi.news.plugin.publish.entity.UserVideoDraftEntity;

/**
 * Cross-process event carrying the user's video draft info.
 */
@Keep
public class UserVideoDraftEvent extends BaseProcessEvent<UserVideoDraftEntity> {
}
