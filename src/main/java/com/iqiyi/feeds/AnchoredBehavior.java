package com.iqiyi.feeds;

/**
 * A behavior whose child stays anchored at a top position; ChildScrollBehavior bounds its offset by it.
 */
public interface AnchoredBehavior {
    int getAnchorTop();
}
