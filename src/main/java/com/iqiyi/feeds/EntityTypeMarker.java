package com.iqiyi.feeds;

/**
 * The type a card's pingback provider is made for: its entity of type T.
 */
public interface EntityTypeMarker<T> {
}
