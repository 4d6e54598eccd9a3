/*
 * Event bus message whose payload is an InitLoginEntity; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.InitLoginEntity;

public class InitLoginEvent extends BaseEvent<InitLoginEntity> {
}
