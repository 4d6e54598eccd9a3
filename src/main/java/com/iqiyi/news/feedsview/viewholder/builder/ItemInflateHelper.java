/*
 * Inflates layoutId with no parent and appends it to parent, then returns the new view. A null
 * parent, or an id of 0 or -1, adds nothing and returns null, as does an exception thrown during
 * inflation.
 */
package com.iqiyi.news.feedsview.viewholder.builder;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

/**
 * 将xml封装成item
 */
@Keep
public class ItemInflateHelper {
    public static View inflateItemUI(Context context, ViewGroup parent, int layoutId) {

        View rootView = null;

        try {
            if (parent != null && layoutId != 0 && layoutId != -1) {
                // With a null root, layout attributes on the XML root are not applied; addView
                // then gives the view the parent's default layout params.
                rootView = View.inflate(context, layoutId, null);
                if (rootView != null) {
                    parent.addView(rootView);
                }
            }
        } catch (Exception e) {
        }

        return rootView;
    }
}
