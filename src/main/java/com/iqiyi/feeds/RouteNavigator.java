/*
 * Central place for building ARouter postcards. init stores the app context, optionally turns on
 * router logging and debug mode, and hands the Application to ServiceLocator. postcardForViewType
 * resolves a view type to a path through PagePathReplacer. postcardForUri rewrites route links to
 * their real path and copies every query parameter onto the postcard as an extra.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.iqiyi.routeapi.routerapi.RouteKey;
import com.iqiyi.routeapi.routerapi.ViewType;

import java.util.List;
import java.util.Set;

public class RouteNavigator implements RouteKey {
    private static Context appContext;

    public static Postcard postcardForViewType(@ViewType.Def int viewType) {
        return ServiceLocator.getInstance().build(PagePathReplacer.lookupPath(String.valueOf(viewType))).withInt("viewType", viewType);
    }

    public static Postcard postcardForUri(Uri uri) {
        Postcard postcard = ServiceLocator.getInstance().build(replaceRoutePath(uri));
        addQueryParams(postcard, uri);
        return postcard;
    }

    public static void init(Context appContext, boolean debug) {
        RouteNavigator.appContext = appContext;
        if (debug) {
            ServiceLocator.enableLog();
            ServiceLocator.enableDebug();
        }
        // The application context is cast to Application for router setup, whatever kind of
        // context was passed in.
        ServiceLocator.init((Application) appContext.getApplicationContext());
    }

    private static void addQueryParams(Postcard postcard, Uri uri) {
        if (postcard == null) {
            return;
        }

        if (uri == null) {
            return;
        }

        Set<String> queryParamNames = uri.getQueryParameterNames();
        if (queryParamNames != null) {
            for (String name : queryParamNames) {
                // Values go in as Strings through withObject, which ARouter serializes via the
                // SerializationService. So viewType=1002 arrives as the String "1002", a form
                // PageLauncher.getViewType accepts.
                postcard.withObject(name, uri.getQueryParameter(name));
            }
        }
    }

    private static Uri replaceRoutePath(Uri srcUri) {
        if (srcUri == null) {
            return srcUri;
        }

        if (isRouteUri(srcUri)) {
            String viewType = srcUri.getQueryParameter("viewType");
            if (!TextUtils.isEmpty(viewType)) {
                String realPath = PagePathReplacer.lookupPath(viewType);
                if (!TextUtils.isEmpty(realPath)) {
                    // For example, a link with path /route and viewType=1002, where "1002" maps to
                    // "/app/1002", becomes the same link with path /app/1002. An unknown or empty
                    // viewType keeps the original link.
                    String uriAfterReplace = srcUri.toString().replace("/route", realPath);
                    Uri result = Uri.parse(uriAfterReplace);
                    return result;
                }
            }
        }

        return srcUri;
    }

    private static boolean isRouteUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        // Only a path of exactly one segment, "route", counts as a route link.
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null) {
            return false;
        }

        // The app's route links (RouteKey.SCHEME_FULL_PREFIX) and the older scheme's that outside
        // links use (iqiyinews://com.iqiyi.news/route), both with the page's viewType.
        if (pathSegments.size() == 1 && "route".equals(pathSegments.get(0))) {
            return true;
        }

        return false;
    }

}
