/*
 * Gives a drawee view a fresh hierarchy whose only customization is a placeholder image.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

public class DraweeViewUtils {

    public static void setPlaceholder(Context context, DraweeView draweeView, int resId) {
        // A null context or non-positive resource id leaves the view unchanged; otherwise the new
        // hierarchy replaces the old one, dropping any other settings it held.
        if (context != null && resId > 0) {
            Resources res = context.getResources();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(res).setPlaceholderImage(resId).build();
            draweeView.setHierarchy(hierarchy);
        }
    }
}
