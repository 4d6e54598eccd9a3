/*
 * An empty class marked @Keep so that shrinking tools keep it although it has no members.
 */
package com.iqiyi.news.widgets.jsbridge;

import android.support.annotation.Keep;

@Keep
public class Message {
}
