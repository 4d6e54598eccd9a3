package com.iqiyi.feeds;

/**
 * Parameter type that sets a synthetic constructor apart from the one the source declares.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
