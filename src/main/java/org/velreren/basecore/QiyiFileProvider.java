/*
 * Wraps the support FileProvider's setup so that an exception thrown by attachInfo is logged
 * instead of propagated.
 */
package org.velreren.basecore;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import com.iqiyi.feeds.CaughtExceptionLogger;

public class QiyiFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(context, info);
        } catch (Exception e) {
            CaughtExceptionLogger.log(e);
        }
    }
}
