package com.iqiyi.news;

import com.iqiyi.news.plugin.bridge.classbridge.DraftBridge;

/**
 * Holds the one DraftBridge that plug-ins reach through DraftBridge.getInstance().
 */
public class DraftBridgeHolder {
    public static final DraftBridge INSTANCE = new DraftBridge(null);
}
