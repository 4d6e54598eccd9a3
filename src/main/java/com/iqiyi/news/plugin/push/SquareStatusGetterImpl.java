/*
 * Reads App.squareEnable fresh on each call, so the answer always follows the current flag.
 */
package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.App;

@Keep
public class SquareStatusGetterImpl implements SquareStatusGetter {
    @Override
    public boolean isSquareEnabled() {
        return App.squareEnable;
    }
}
