/*
 * Decides whether a child follows a sibling's scrolling, and reacts when that sibling moves.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface DependencyChecker<V extends View> {
    boolean isScrollDependency(BaseNestedLayout parent, V child, View dependency);

    boolean onDependencyChanged(BaseNestedLayout parent, V child, View dependency);
}
