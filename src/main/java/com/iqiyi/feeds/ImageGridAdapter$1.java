package com.iqiyi.feeds;

import android.view.View;

/**
 * Click listener for the camera cell.
 */
class ImageGridAdapter$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;
    final ImageGridAdapter adapter;

    static  {
        initStaticPart();
    }

    ImageGridAdapter$1(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ImageGridAdapter.java", ImageGridAdapter$1.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.imagepicker.imagepicker.adapter.ImageGridAdapter$1", "android.view.View", "v", "", "void"), 96);
    }

    /**
     * Body of the camera click, reached through CameraClickClosure. It does nothing when no action
     * listener is set, and it reports the click to ViewClickAspect even if the listener throws.
     */
    final static void handleCameraClick(ImageGridAdapter$1 listener, View view, JoinPoint joinPoint) {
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
