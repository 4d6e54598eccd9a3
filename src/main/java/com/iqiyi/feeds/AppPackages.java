/*
 * Holds package-name constants, each built by turning its '|' separators into dots, and one lookup
 * that maps the running app's package name to a flavor.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;

@SuppressWarnings("all")
public class AppPackages {


    public static final String videoPackage = "com|qiyi|video".replace('|', '.');

    public static final String tvPackage = "tv|pps|mobile".replace('|', '.');

    public static final String padPackage = "com|qiyi|video|pad".replace('|', '.');

    public static final String childPackage = "com|qiyi|video|child".replace('|', '.');

    public static final String paopaoPackage = "com|iqiyi|paopao".replace('|', '.');

    /**
     * Only an exact match with tvPackage yields tvPackage; every other package name, including an
     * unknown one, falls back to videoPackage.
     */
    @Deprecated
    public static String getPackageFlavor(@NonNull Context context) {
        String pkg = context.getPackageName();
        String flavor = null;
        if (tvPackage.equals(pkg))
            flavor = tvPackage;
        else if (videoPackage.equals(pkg))
            flavor = videoPackage;
        else
            flavor = videoPackage;

        return flavor;
    }


}
