// Stand-in for the QQ wallet open SDK's factory (not served by any registry): an API object for
// the app's QQ app id.
package com.iqiyi.feeds;

import android.content.Context;

public class QQLoginHelperFactory {

    public static QQLoginHelper create(Context context, String appId) {
        return new QQLoginHelper(appId);
    }
}
