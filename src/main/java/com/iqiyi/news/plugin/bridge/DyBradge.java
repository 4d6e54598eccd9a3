/*
 * Exposes the host's emoji span builder to plugins, passing the application context along with the
 * given string and two float values.
 */
package com.iqiyi.news.plugin.bridge;

import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;

import com.iqiyi.App;
import com.iqiyi.news.EmojiSpanBuilder;

@Keep
public class DyBradge {
    public static SpannableStringBuilder getEIS(String s, float ic_v1, float ic_v2) {
        return EmojiSpanBuilder.build(App.get(), s, ic_v1, ic_v2);
    }
}
