/*
 * Handles taps on the grid's camera cell. onClick builds a join point from the static part made at
 * class load and packs this listener, the view and that join point into a CameraClickClosure for
 * ViewClickAspect; the closure's run calls handleCameraClick.
 */
package com.iqiyi.feeds;

import android.view.View;

class CameraCellClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;
    final ImageGridAdapter adapter;

    static  {
        initStaticPart();
    }

    CameraCellClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ImageGridAdapter.java", CameraCellClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.imagepicker.imagepicker.adapter.ImageGridAdapter$1", "android.view.View", "v", "", "void"), 96);
    }

    /**
     * Calls the adapter's action listener only when one is set; the finally block reports the join
     * point to ViewClickAspect even if onCameraClick throws.
     */
    final static void handleCameraClick(CameraCellClickListener listener, View view, JoinPoint joinPoint) {
        try {
            if (listener.adapter.actionListener != null) {
                listener.adapter.actionListener.onCameraClick();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object args[] = {this, v, joinPoint};
        aspect.aroundDebouncedClick(new CameraClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
