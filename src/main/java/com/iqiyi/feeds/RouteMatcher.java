package com.iqiyi.feeds;

/**
 * this class is for route urls
 *
 */
public class RouteMatcher {

    /**
     * Null is never a route. The check is a case-sensitive prefix match, so anything after the
     * prefix also matches.
     */
    public static boolean isRouteUrl(String url) {

        if (url == null) {
            return false;
        }

        return  url.startsWith(com.iqiyi.routeapi.routerapi.RouteKey.SCHEME_FULL_PREFIX);
    }

}
