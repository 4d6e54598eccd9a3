/*
 * Creates a new OkHttpStack from the context and network options on every call.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class OkHttpStackFactory implements HttpStackFactory {
    @Override
    public HttpStack createStack(Context mContext, HttpManager.NetworkOptions networkOptions) {
        return new OkHttpStack(mContext, networkOptions);
    }
}
