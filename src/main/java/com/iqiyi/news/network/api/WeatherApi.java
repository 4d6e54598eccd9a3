/*
 * Declares one weather-and-traffic GET endpoint in two forms, with or without coordinates.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.weather.WeatherEntity;

@Keep
public interface WeatherApi {
    /**
     * Floats are written with Float.toString, so 39.9f is sent as 39.9.
     */
    @GET("/api/news/v1/weather/traffic")
    @Keep
    Observable<WeatherEntity> getWeatherAndTraffic(@Query("latitude") float latitude,
                                                   @Query("longitude") float longitude,
                                                   @QueryMap Map<String, String> domainParams);

    /**
     * Omits latitude and longitude, so the query holds only the map entries.
     */
    @GET("/api/news/v1/weather/traffic")
    @Keep
    Observable<WeatherEntity> getWeatherAndTraffic(@QueryMap Map<String, String> domainParams);

}
