/*
 * Finds views inside the layout by visibility or by ability to scroll. findScrollableView walks a
 * child's view tree depth-first for the first view of a registered scrollable type. The other
 * finders scan the parent's layout views in order, picking the first or last non-GONE view or the
 * ChildScrollBehavior child nearest a given header. They return null when nothing matches.
 */
package com.iqiyi.feeds;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ScrollableViewFinder {
    /**
     * Types checked by findScrollableView. A view implementing ScrollableChild matches on its own
     * isScrollable, whichever type is being tried.
     */
    static List<Class<?>> scrollableClasses = new ArrayList<>();

    static {
        scrollableClasses.add(RecyclerView.class);
        scrollableClasses.add(ScrollableChild.class);

    }

    public static View findScrollableView(View target) {
        if (scrollableClasses == null || scrollableClasses.isEmpty())
            return null;
        View scrollTarget = null;
        for (Class clazz : scrollableClasses) {
            scrollTarget = findScrollableView(target, clazz);
            if (scrollTarget != null)
                break;
        }
        return scrollTarget;
    }

    public static View findScrollableView(View target, Class clazz) {
        View scrollTarget = null;
        if (target == null || clazz == null)
            return scrollTarget;
        if (target == null)
            return scrollTarget;
        // The target itself takes precedence over its descendants. Children are searched in index
        // order, each one against every registered type.
        if (isScrollableView(target, clazz)) {
            scrollTarget = target;
        } else if (target instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) target;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                scrollTarget = findScrollableView(child);
                if (scrollTarget != null)
                    break;
            }
        }
        return scrollTarget;
    }

    public static View findBottomVisibleView(BaseNestedLayout parent) {
        View visibleView = null;
        List<View> children = parent.getLayoutViews();
        if (children == null || children.isEmpty())
            return null;
        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            int index = childrenSize - i - 1;
            View v = children.get(index);
            // Only GONE is skipped, so an INVISIBLE view still counts.
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            visibleView = v;
            break;
        }
        return visibleView;
    }


    public static View findScrollViewBefore(BaseNestedLayout parent, View header) {
        if (parent == null || header == null)
            return null;
        View scrollView = null;
        List<View> children = parent.getLayoutViews();
        // The loop keeps overwriting, so the result is the ChildScrollBehavior child closest
        // before header, or null if header comes first. If header is absent, it is the last such
        // child in the list.
        for (View v : children) {
            if (v == header)
                break;
            Behavior childBehavior = parent.getBehavior(v);
            if (childBehavior instanceof ChildScrollBehavior)
                scrollView = v;
        }
        return scrollView;
    }

    public static View findTopVisibleView(BaseNestedLayout parent) {
        View visibleView = null;
        List<View> children = parent.getLayoutViews();
        if (children == null || children.isEmpty())
            return null;
        for (View v : children) {
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            visibleView = v;
            break;
        }
        return visibleView;
    }

    public static View findScrollViewAfter(BaseNestedLayout parent, View header) {
        if (parent == null || header == null)
            return null;
        View scrollView = null;
        List<View> children = parent.getLayoutViews();
        boolean found = false;
        // Skips everything up to header and returns the first ChildScrollBehavior child after it;
        // null if header is absent or last.
        for (View v : children) {
            if (v == header) {
                found = true;
                continue;
            }
            if (!found)
                continue;
            Behavior childBehavior = parent.getBehavior(v);
            if (childBehavior instanceof ChildScrollBehavior) {
                scrollView = v;
                break;
            }
        }
        return scrollView;
    }

    public static boolean isScrollableView(View target, Class clazz) {
        // A ScrollableChild decides by isScrollable alone; any other view needs nested scrolling
        // enabled and must be an instance of clazz.
        if (target instanceof ScrollableChild)
            return ((ScrollableChild) target).isScrollable();
        return ViewCompat.isNestedScrollingEnabled(target) && clazz.isAssignableFrom(target.getClass());
    }


    public static View findFirstScrollView(BaseNestedLayout parent, View header) {
        View scrollView = null;
        if (parent == null || header == null)
            return scrollView;
        List<View> children = parent.getLayoutViews();
        // header is only checked for null, so this returns the first ChildScrollBehavior child
        // anywhere, possibly header itself.
        for (View v : children) {
            Behavior behavior = parent.getBehavior(v);
            if (behavior instanceof ChildScrollBehavior) {
                scrollView = v;
                break;
            }
        }
        return scrollView;
    }

}
