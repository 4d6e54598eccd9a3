/*
 * Lays out children in vertical bands chosen by each child's layer value rather than by index. A
 * status bar view (256) sits at the top, a toolbar (512) under it, and content (default 4096) and
 * the sign overlay (1024) below both. Measurement runs in two passes so content gets the height
 * left after the status bar and toolbar, and layout repeats the height scan to offset it. Drawing
 * order also comes from layers: the status bar draws above the toolbar, the toolbar above the
 * overlay and content, and layer 16384 above everything.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 用于为状态栏申请空间和显示视图提供布局容器
 */
public class StatusBarLayout extends ViewGroup {

    /**
     * Sorts views by ascending getLayerOrder, so lower ranks are drawn first and end up
     * underneath. The cast holds because checkLayoutParams forces every added child onto
     * LayoutParams.
     */
    private static final Comparator<View> layerComparator = new Comparator<View>() {
        public int compareLayer(View source, View other) {
            LayoutParams params = ((LayoutParams)source.getLayoutParams());
            LayoutParams otherParams = ((LayoutParams)other.getLayoutParams());
            return params.getLayerOrder() - otherParams.getLayerOrder();
        }

        @Override
        public int compare(View o, View o1) {
           return compareLayer(o, o1);
        }
    };

    private View statusBarView;
    private Toolbar toolbar;
    private ViewGroup signOverlay;

    public StatusBarLayout(Context context) {
        super(context);
        initChildren();
    }

    public StatusBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildren();
    }

    /**
     * Enabling custom drawing order makes the framework ask getChildDrawingOrder. The three
     * built-in children are added here, so they come before any children inflated from XML.
     */
    private void initChildren() {
        setChildrenDrawingOrderEnabled(true);
        addStatusBarView();
        addToolbar();
        addSignOverlay();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public View getStatusBar() {
        return statusBarView;
    }

    private void addStatusBarView() {
        statusBarView = new View(getContext());
        LayoutParams params = newDefaultParams();
        // The band reserved for the status bar equals the height from StatusBarCompat whenever
        // this view is visible.
        params.height = StatusBarCompat.getStatusBarHeight();
        params.setLayer(256);

        //默认隐藏状态栏
        statusBarView.setVisibility(View.GONE);
        super.addView(statusBarView, params);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    private void addToolbar() {
        toolbar = new Toolbar(getContext());
        // Zero insets and minimum height let the toolbar's height follow its content.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsRelative(0, 0);
        toolbar.setMinimumHeight(0);
        LayoutParams params = newDefaultParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setLayer(512);
        super.addView(toolbar, params);
    }

    private void addSignOverlay() {
        signOverlay = new FrameLayout(getContext());
        LayoutParams params = newDefaultParams();
        // Layer 1024 places the overlay in the content band under the toolbar, drawn over
        // default-layer content (rank 2 versus 1).
        params.setLayer(1024);
        super.addView(signOverlay, params);
    }

    public ViewGroup getSignOverlay() {
        return signOverlay;
    }

    protected LayoutParams newDefaultParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public LayoutParams newLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams wrapLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params types makes ViewGroup convert them through
        // generateLayoutParams(p), which wraps them with the default layer 4096.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return wrapLayoutParams(p);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilds and sorts the list on every call, once per drawn child. Collections.sort is
        // stable, so equal ranks keep insertion order. Example: children [status bar 4, toolbar 3,
        // overlay 2, content 1] sort to [content, overlay, toolbar, status bar], so i=0 returns
        // index 3.
        ArrayList<View> children = new ArrayList<View>();
        for (int idx = 0; idx < childCount; idx++) {
            View c = getChildAt(idx);
            children.add(c);
        }
        Collections.sort(children, layerComparator);
        return indexOfChild(children.get(i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own size comes from super and the incoming specs; children are measured
        // afterwards and never change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        int statusBarHeight = 0;
        int toolbarHeight = 0;

        //先测量状态栏和工具栏等子视图
        for (int idx = 0; idx < childCount; idx++) {
            View child = getChildAt(idx);

            if (child.getVisibility() == GONE)
                continue;

            final LayoutParams params = (LayoutParams)child.getLayoutParams();

            // Content and overlay are deferred to the second pass because their height depends on
            // the band heights found here.
            if (params.layer == 4096 ||
                params.layer == 1024)
                continue;

            // Every other layer, including the floating layer 16384 and 2048, is measured here
            // against the full height with only padding subtracted.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // Keeps the tallest child per band, so several status-bar-layer children share one
            // band.
            if (params.layer == 256) {
                statusBarHeight = Math.max(statusBarHeight, child.getMeasuredHeight());
            } else if (params.layer == 512) {
                toolbarHeight = Math.max(toolbarHeight, child.getMeasuredHeight());
            }

        }

        for (int idx = 0; idx < childCount; idx++) {
            View child = getChildAt(idx);

            if (child.getVisibility() == GONE)
                continue;

            LayoutParams params = (LayoutParams)child.getLayoutParams();
            if (params.layer == 4096
                || params.layer == 1024) {
                // Example: with an exact 2000px height spec, a 60px status bar, a 150px toolbar
                // and no padding, a MATCH_PARENT child gets an exact 1790px height.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec
                        , getPaddingLeft() + getPaddingRight(), params.width);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec
                        , getPaddingTop() + getPaddingBottom() + statusBarHeight + toolbarHeight
                        , params.height);

                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int parentLeft = getPaddingLeft();

        int statusBarHeight = 0;
        int toolbarHeight = 0;

        // Band heights are recomputed from measured sizes with the same GONE rule, so the offsets
        // match the space reserved in onMeasure.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.layer == 256) {
                statusBarHeight = Math.max(statusBarHeight, child.getMeasuredHeight());
            } else if (lp.layer == 512) {
                toolbarHeight = Math.max(toolbarHeight, child.getMeasuredHeight());
            }
        }

        int parentTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // Every child is placed at the left padding with its measured size; margins and
            // gravity play no part.
            int childLeft = parentLeft;
            int childTop = parentTop;

            // Continuing the example, content starts at top 210 and the toolbar at 60. The status
            // bar and any other layer, including 2048 and 16384, start at the top padding.
            if (params.layer == 4096
                || params.layer == 1024) {
                childTop += statusBarHeight + toolbarHeight;
            } else if (params.layer == 512) {
                childTop += statusBarHeight;
            }

            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    /**
     * Carries the layer that drives band placement and drawing order. Params built from XML or
     * converted from other types start at 4096, the content layer.
     */
    public static class LayoutParams extends MarginLayoutParams {
        int layer = 4096;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Maps a layer to a drawing rank; higher ranks draw later and so appear on top. Unknown
         * layers, including 4096, rank 1 at the bottom.
         */
        int getLayerOrder() {
            switch (layer) {
                case 256:
                    return 4;
                case 512:
                    return 3;
                case 1024:
                case 2048:
                    return 2;
                case 16384:
                    return 10000;
                default:
                    return 1;
            }
        }

        /**
         * A plain field write that requests no layout; it takes effect on the next measure, layout
         * and draw.
         */
        public void setLayer(int layer) {
            this.layer = layer;
        }
    }
}
