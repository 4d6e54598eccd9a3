package com.iqiyi.feeds;

public interface HostResolver {

    /**
     * The index is RxHost.host(), and the returned string is passed to RetrofitFactory.getRetrofit as
     * the base URL.
     */
    String resolve(int index);
}
