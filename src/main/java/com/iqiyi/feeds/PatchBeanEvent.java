/*
 * Event bus message whose payload is a PatchBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.PatchBean;

public class PatchBeanEvent extends BaseEvent<PatchBean> {
}
