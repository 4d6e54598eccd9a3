/*
 * Supplies a Retrofit for a base URL; RxApiProxyFactory passes the resolved host and
 * RxHost.retryCount as maxRequest.
 */
package com.iqiyi.feeds;

import retrofit2.Retrofit;

public interface RetrofitFactory{
     public abstract Retrofit getRetrofit(String url,int maxRequest);
}
