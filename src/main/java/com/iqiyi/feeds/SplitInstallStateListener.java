/*
 * Listener type for SplitInstallState updates, the type that the manager's register and unregister
 * methods accept.
 */
package com.iqiyi.feeds;

public interface SplitInstallStateListener extends StateUpdatedListener<SplitInstallState> {
}
