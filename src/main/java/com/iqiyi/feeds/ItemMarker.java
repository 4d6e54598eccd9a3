package com.iqiyi.feeds;

/**
 * Item marker of {@code IQiyiFeedsView} and {@link ThirdPartyViewBinder}.
 *
 * <p></p>
 *
 * 属于 {@code IQiyiFeedsView} 和 {@link ThirdPartyViewBinder} 的子元素的标记，这样可以区分出列表视图
 * 中的状态视图以及其它悬浮视图。
 */
public interface ItemMarker {
}
