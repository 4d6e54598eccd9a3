package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;

/**
 * Looks pay drawables up by the names that server styles give; 0 when there is none.
 */
public class ResourceIdUtils {

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getResourceId(String name) {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type) {
        Context context = App.get();
        if (context == null || CommonUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
