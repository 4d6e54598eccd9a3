/*
 * Empty type whose instance selects DraftBridge's public constructor; it holds no state.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

public class DraftBridgeAccessMarker {
}
