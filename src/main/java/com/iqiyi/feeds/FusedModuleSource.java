/*
 * Supplies module names that SplitInstallManagerImpl reports when it finds no installed splits or
 * fused modules itself.
 */
package com.iqiyi.feeds;

import java.util.Set;

public interface FusedModuleSource {

    Set<String> getFusedModules();
}
