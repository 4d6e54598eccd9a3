/*
 * Picks a behavior from the child's nested-scrolling flag: ChildScrollBehavior when it is enabled,
 * otherwise PlainScrollBehavior.
 */
package com.iqiyi.feeds;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class DefaultBehaviorFactory implements BehaviorFactory {

    @Override
    public Behavior createBehavior(View child) {
        if (!ViewCompat.isNestedScrollingEnabled(child))
            return new PlainScrollBehavior();
        return new ChildScrollBehavior();
    }
}
