/*
 * Chainable setup of retry count, network listener and debug mode, applied by init.
 */
package com.iqiyi.feeds;

import android.content.Context;

public interface InitConfig {

     InitConfig setRetryCount(int count);

     InitConfig setListener(NetworkEventListener l);

     InitConfig setDebug(boolean isDebug);

     void init(Context context);
}
