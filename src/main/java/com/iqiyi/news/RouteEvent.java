package com.iqiyi.news;

/**
 * A route on its way to a page; a RouteInterceptor that takes it receives it in handleEvent.
 */
public class RouteEvent {
}
