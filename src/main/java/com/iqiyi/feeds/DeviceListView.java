/*
 * Wraps a RecyclerView as the pull layout's content view and forwards the layout manager and
 * adapter to it. The pull layout may start a pull gesture only when the list has reached the
 * matching edge.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/** The device pages' pull-to-refresh list: a RecyclerView inside the in-tree pull layout. */
public class DeviceListView extends PtrAbstractLayout<RecyclerView> {
    public DeviceListView(Context context) {
        this(context, null);
    }

    public DeviceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list is created in the constructor, so it exists before setLayoutManager or
        // setAdapter can forward to it.
        contentView = new RecyclerView(context);
        addView(contentView, new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        contentView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        contentView.setAdapter(adapter);
    }

    /** Ends a pull-to-refresh. */
    public void finishRefresh() {
        stopRefreshDefault();
    }

    @Override
    protected boolean canPullDown() {
        // canScrollVertically(-1) is false once the list is at its top, so pulling down starts
        // only there.
        return !contentView.canScrollVertically(-1);
    }

    @Override
    protected boolean canPullUp() {
        // With 1 it checks the bottom, so pulling up starts only after the last items are fully
        // shown.
        return !contentView.canScrollVertically(1);
    }
}
