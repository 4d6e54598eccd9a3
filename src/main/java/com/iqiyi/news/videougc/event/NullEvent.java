/*
 * Empty event type carrying no data, kept through code shrinking.
 */
package com.iqiyi.news.videougc.event;

import android.support.annotation.Keep;

@Keep
public class NullEvent {
}
