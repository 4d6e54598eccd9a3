/*
 * Handles taps on one image cell's thumbnail. The adapter, view holder, item and position are
 * fixed when getView binds the cell, so each bind makes a fresh listener. onClick packs this
 * listener, the view and a join point into an ImageClickClosure for ViewClickAspect, and the
 * closure's run calls handleImageClick.
 */
package com.iqiyi.feeds;

import android.view.View;

import venus.ImageItemEntity;

class ImageCellClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;
    final ImageGridAdapter adapter;
    final ImageGridAdapter.ViewHolder holder;
    final ImageItemEntity item;
    final int position;

    static  {
        initStaticPart();
    }

    ImageCellClickListener(ImageGridAdapter adapter, ImageGridAdapter.ViewHolder holder, ImageItemEntity item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ImageGridAdapter.java", ImageCellClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.imagepicker.imagepicker.adapter.ImageGridAdapter$2", "android.view.View", "v", "", "void"), 117);
    }

    /**
     * Passes the cell's root view, not the tapped thumbnail, along with the bound item and
     * position, to the action listener if one is set; finally reports the join point even on
     * failure.
     */
    final static void handleImageClick(ImageCellClickListener listener, View view, JoinPoint joinPoint) {
        try {
            if(listener.adapter.actionListener != null) {
                listener.adapter.actionListener.onItemClick(listener.holder.rootView, listener.item, listener.position);
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object args[] = {this, view, joinPoint};
        aspect.aroundDebouncedClick(new ImageClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
