package com.iqiyi.feeds;

import android.content.Context;

/** The pay pages' set-up: bound once to the host app's {@link IPayProxy}, then asked through it. */
public interface IPayInit extends IPayProxy {
    void init(Context context, IPayProxy payProxy);

    StringBuffer appendCommonParams(StringBuffer reqStringBuffer);

    Context getContext();

    String getUserId(Context context);
}
