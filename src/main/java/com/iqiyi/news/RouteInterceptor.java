package com.iqiyi.news;

/**
 * A page that may take a route event before it is routed on: shouldIntercept says whether it
 * takes it, handleEvent receives it.
 */
public interface RouteInterceptor {
    boolean shouldIntercept();

    void handleEvent(RouteEvent event);
}
