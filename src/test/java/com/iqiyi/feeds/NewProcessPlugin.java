package com.iqiyi.feeds;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host set-up for every test: each test's application starts as in a new process. The start's
 * animation cache keeps the first application it was given (weakly); an earlier test's is gone.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        LottieManager.instance = null;
    }
}
