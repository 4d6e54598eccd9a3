/*
 * Supplies one header view per header id: it creates, binds, measures and lays out the view on the
 * first request, then returns the same instance from a LongSparseArray. Lookups go by id, so later
 * positions in a group reuse the view bound for whichever position was asked for first. Nothing
 * here removes or rebinds entries.
 */
package com.iqiyi.feeds;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderViewCache implements HeaderViewProvider {
    final StickyAdapter adapter;
    final OrientationProvider orientation;
    final LongSparseArray<View> headerCache = new LongSparseArray<>();

    public HeaderViewCache(StickyAdapter adapter, OrientationProvider orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = headerCache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder t = adapter.createHeader(parent);
            adapter.bindHeader(t, position);
            header = t.itemView;
            // Measure these to get width and height
            if (header.getLayoutParams() == null) {
                // getChildMeasureSpec below reads these params, so a header without any gets
                // WRAP_CONTENT in both directions.
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;

            // Vertical lists fix the header width to the list's width and let its height wrap;
            // horizontal lists do the reverse.
            if (orientation.getOrientation2(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Padding is subtracted first. For example, a 1080 px list with 16 px padding on each
            // side offers a wrap-content header at most 1048 px.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laid out at 0,0; the renderer moves it into place by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(headerId, header);
        }
        return header;
    }
}
