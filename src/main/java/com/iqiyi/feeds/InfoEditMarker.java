/*
 * Empty marker interface that declares no methods.
 */
package com.iqiyi.feeds;

public interface InfoEditMarker {
}
