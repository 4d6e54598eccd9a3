/*
 * Image view that hands enter, exit and reset transforms to a SmoothImageHelper created in each
 * constructor. While the helper is transforming, it draws the frames and the view consumes touches
 * instead of passing them on as gestures.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.iqiyi.gallery.ui.SmoothImageHelper;

public class SmoothImageView extends GestureImageView {
    SmoothImageHelper helper;
    /**
     * Chooses what startAnimationByType plays: 1 gives the exit animation, 3 gives the enter
     * animation, and any other value does nothing.
     */
    int animType = 0;

    public SmoothImageView(Context context) {
        super(context);
        initHelper();
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    void initHelper(){
        helper = new SmoothImageHelper(getContext(),this);
    };

    public void setStartRect(int left, int top, int width, int height){
        helper.setStartRect(left, top, width, height);
    };

    public void pauseAnimation(){
        helper.pauseAnimation();
    };

    public void startEnterAnimation() {
        helper.startEnterAnimation();
    };
    /**
     * setImageAnimType must be called first; with the default 0 this call has no effect.
     */
    public void startAnimationByType(){
        if(animType == 1){
            startExitAnimation();
        }else if(animType == 3){
            startEnterAnimation();
        };
    };
    public void startExitAnimation() {
        helper.startExitAnimation();
    };
    public void resetTransform() {
        helper.resetTransform();
    };
    public void stopFling() {
        helper.stopFling();
    };

   public boolean isTransforming() {
        return helper.isTransforming();
    };
    public void recycleHelper() {
        helper.recycle();
    };
    public void resetHelper(){
        helper.reset();
    };
    public boolean isAnimationRunning() {
        return helper.isAnimationRunning();
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // drawTransform returns true when it drew the frame itself, and only then is the normal
        // image drawing skipped.
        if(!helper.drawTransform(canvas)){
            super.onDraw(canvas);
        }
    };
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Touches are consumed during a transform so the zoom and pan gestures in the parent class
        // do not act while the animation runs.
        if(helper.isTransforming()){
            return true;
        };

        return super.onTouchEvent(event);
    };

    public void setImageAnimType(int type) {
        animType = type;
    };

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The helper keeps the same bitmap so it can draw the transform frames itself.
        helper.setBitmap(bm);
    };

    public void setIsGallery(boolean isGallery) {
        helper.setIsGallery(isGallery);
    }
    public void setOnTransformListener(SmoothImageHelper.OnTransformListener listener){
        helper.setOnTransformListener(listener);
    };
}
