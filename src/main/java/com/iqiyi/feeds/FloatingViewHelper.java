/*
 * Keeps floating views in a full-size FrameLayout that is created on the first successful add.
 * That container is added to the host StatusBarLayout at layer 16384, which the layout draws above
 * all its other children. An add first detaches the view from any old parent. It then optionally
 * clears the container, or removes views with the same integer type tag, before tagging the view
 * and appending it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.iqiyi.core.component.R;

public class FloatingViewHelper {
    private ViewGroup container;
    private StatusBarLayout host;
    private Context context;

    public FloatingViewHelper(StatusBarLayout host, Context context) {
        this.host = host;
        this.context = context;
    }

    /**
     * Returns false when there is no host; otherwise creates the container once and reuses it on
     * later calls.
     */
    private boolean ensureContainer() {
        if (host == null)
            return false;
        if (container != null)
            return true;
        container = new FrameLayout(this.context);
        StatusBarLayout.LayoutParams params = new StatusBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //浮层
        params.setLayer(16384);
        this.host.addView(container, params);
        return true;
    }

    public void removeFloatingView(View v) {
        if (container != null && v != null)
            container.removeView(v);
    }

    /**
     * Mode 0 clears every floating view, mode 1 removes only those whose type tag equals tag, and
     * any other mode keeps existing views. Returns false for null arguments, a missing host or a
     * failing setTag.
     */
    public boolean addFloatingView(View v, FrameLayout.LayoutParams params, final int tag, int mode) {
        if (v == null || params == null)
            return false;
        if (!ensureContainer())
            return false;

        detachFromParent(v);

        switch (mode) {
            case 0:
                //移除所有浮层视图
                container.removeAllViews();
                break;
            case 1:
                //移除同类型的浮层视图
                for (int i = container.getChildCount() - 1; i >= 0; i--) {
                    View child = container.getChildAt(i);
                    final Object typeTag = child.getTag(R.id.floating_view_tag_type);
                    if (typeTag != null && typeTag instanceof Integer && (Integer)typeTag == tag) {
                        container.removeViewAt(i);
                    }
                }
                break;
            default:
                break;

        }
        try {
            // A keyed setTag throws if the key is not an application resource id; that case
            // returns false without adding the view.
            v.setTag(R.id.floating_view_tag_type, tag);
        } catch (Throwable e) {
            return false;
        }
        this.container.addView(v, params);
        return true;
    }

    /**
     * A view that still has a parent cannot be added to another ViewGroup, so it is removed from
     * its current one first.
     */
    protected void detachFromParent(View v) {
        if (v == null)
            return;

        ViewParent parent = v.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup)parent;
            vg.removeView(v);
        }
    }

}
