package com.iqiyi.feeds;

/**
 * Exposes the vertical range and extent publicly, which View itself keeps protected.
 */
public interface NestedWebViewBase extends ScrollableChild {

    int computeVerticalScrollRange();

    int computeVerticalScrollExtent();
}
