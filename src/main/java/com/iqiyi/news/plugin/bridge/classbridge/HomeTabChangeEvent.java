/*
 * Event type that carries an Integer payload through BaseProcessEvent and adds no members.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.events.BaseProcessEvent;

@Keep
public class HomeTabChangeEvent extends BaseProcessEvent<Integer> {
}
