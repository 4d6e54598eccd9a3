/*
 * Produces a Behavior object for a given child view.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface BehaviorFactory {
    Behavior createBehavior(View child);
}
