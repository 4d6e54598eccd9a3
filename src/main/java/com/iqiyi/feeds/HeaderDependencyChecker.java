/*
 * Makes header children follow scrolling siblings. Any sibling whose behavior is a FlingBehavior
 * or a ChildScrollBehavior counts as a dependency. When such a sibling moves, a child with a
 * HeaderBehavior is shifted by that sibling's last move.
 */
package com.iqiyi.feeds;

import android.view.View;

public class HeaderDependencyChecker<V extends View> implements DependencyChecker<V> {
    @Override
    public boolean isScrollDependency(BaseNestedLayout parent, V child, View dependency) {
        if (child == null || dependency == null)
            return false;
        // Both views must carry NestedLayoutParams; any other params type makes these casts throw
        // ClassCastException.
        BaseNestedLayout.NestedLayoutParams layoutParams = (BaseNestedLayout.NestedLayoutParams) child.getLayoutParams();
        BaseNestedLayout.NestedLayoutParams dependencyParams = (BaseNestedLayout.NestedLayoutParams) dependency.getLayoutParams();
        if (layoutParams == null || dependencyParams == null)
            return false;
        Behavior behavior = layoutParams.getBehavior();
        Behavior dependencyBehavior = dependencyParams.getBehavior();
        if (dependencyBehavior instanceof FlingBehavior || dependencyBehavior instanceof ChildScrollBehavior)
            return true;
        return false;
    }

    @Override
    public boolean onDependencyChanged(BaseNestedLayout parent, V child, View dependency) {
        if (child == dependency)
            return false;
        BaseNestedLayout.NestedLayoutParams layoutParams = (BaseNestedLayout.NestedLayoutParams) child.getLayoutParams();
        BaseNestedLayout.NestedLayoutParams dependencyParams = (BaseNestedLayout.NestedLayoutParams) dependency.getLayoutParams();
        if (layoutParams == null || dependencyParams == null)
            return false;
        Behavior behavior = layoutParams.getBehavior();
        Behavior dependencyBehavior = dependencyParams.getBehavior();
        if (behavior instanceof HeaderBehavior) {
            HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
            // offset holds the dependency's previous offset minus its new one. With the header at
            // 0 and offset 30, the header moves to -30, matching the dependency's move up.
            int deltaY = dependencyBehavior.offset;
            headerBehavior.setTopAndBottomOffset(headerBehavior.getTopAndBottomOffset() - deltaY);
        }
        // Returns false whether or not the header moved.
        return false;
    }
}
