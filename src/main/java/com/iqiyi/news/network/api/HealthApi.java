/*
 * Retrofit endpoint for a region health check that sends only the domainIp query parameter, with
 * no shared header map.
 */
package com.iqiyi.news.network.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import venus.host.HealthEntity;

public interface HealthApi {
/**
 * 区域健康检查
 * @param domainIp
 * @return
 */
@GET("/orapi/region_health")
Observable<HealthEntity> regionHealth(@Query("domainIp") String domainIp);
}
