/*
 * Shows a list of image URIs as stacked full-width Fresco views and cross-fades from one to the
 * next on a main-thread handler. setImageViews reuses or rebuilds the views, tags each one as
 * loading and creates a fade-in and fade-out animation per image. Each Fresco final-image callback
 * clears its view's tag and calls notifyAnimation. Once every view has loaded and there are at
 * least two, getRunable can build the fade step, which either starts at once under auto control or
 * is announced to the play listener so the caller can start it. anCouot counts fade steps and
 * selects the current image, while isFadeRuning gates reposting.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.app.AppConfig;

import java.util.ArrayList;
import java.util.List;

import log.Log;

public class FadeViewGroup extends RelativeLayout {
    Context mContext;
    /**
     * List order is fade order; index 0 is drawn on top and shown first because createItems adds
     * the views in reverse.
     */
    List<TTDraweeView> imageViews = new ArrayList<>();
    /**
     * Main-looper handler, so fade steps run on the UI thread where the animations start.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    long fadeAnimTime = 2000; //淡入淡出的动画
    long delayTime = 1000; // 延迟的时间
    long lastDelayTime = 2000; // 最后一图的延迟时间
    OnFadeViewClickListner onFadeViewClickListner;
    Runnable mRunable = null;
    List<Animation> outAnim;
    List<Animation> inAnim;
    /**
     * Cleared by stopFade, by resetFlags and by the step that ends a non-replay pass; a step
     * reposts itself only while this is set.
     */
    boolean isFadeRuning = false;
    boolean isFade = false;
    /**
     * When set, the cycle goes on past a full pass instead of stopping on image 0.
     */
    boolean isReplay = false;
    /**
     * When set, the view starts the fade itself after loading and on becoming visible, and stops
     * it when hidden.
     */
    boolean isAutoCtl = false;
    /**
     * Fade steps taken since the last reset; its value modulo the image count is the image
     * currently shown.
     */
    int anCouot;
    OnFadeViewPlayListner onFadeViewPlayListner;

    /**
     * A view's tag is set when its request is made and cleared in onFinalImageSet, so this counts
     * the images that have finished loading.
     */
    int getImageListAnimAbleSize() {
        int size = 0;
        for (TTDraweeView imageView : imageViews) {
            if (imageView.getTag() == null) {
                size++;
            }
        }
        return size;
    }

    public FadeViewGroup(Context context) {
        this(context, null);
    }

    public FadeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setBackgroundResource(R.drawable.h5);
    }

    public void setAnimTimeDelay(Long delayTime) {
        this.delayTime = delayTime;
    }

    public void setLastAnimDelay(Long lastDelay) {
        this.lastDelayTime = lastDelay;
    }

    /**
     * Divides by the image count, so an empty list throws ArithmeticException.
     */
    int getCurAniIndex() {
        return anCouot % getImagesSize();
    }

    /**
     * Returns null while any image is still loading or there is only one image. Null is not
     * cached, so later calls check again. Once built, the runnable is reused until setImageViews.
     */
    Runnable getRunable() {
        if (mRunable == null) {
            if (getImageListAnimAbleSize() < getImagesSize()) {
                return null;
            }
            if (getImagesSize() == 1) {
                return null;
            }
            mRunable = new Runnable() {
                @Override
                public void run() {
                    int curImgIndex = getCurAniIndex();
                    // The step that shows the last image adds lastDelayTime, so that image stays
                    // longer.
                    long waitTime = delayTime;
                    //隐藏当前的图
                    imageViews.get(curImgIndex).startAnimation(outAnim.get(curImgIndex));
                    int nextIndex = (curImgIndex + 1);
                    //显示下一张并判断是否需要去除掉runable
                    if (nextIndex > getImagesSize() - 1) {
                        nextIndex = 0;
                    } else if (nextIndex == getImagesSize() - 1) {
                        waitTime += lastDelayTime;
                    }
                    imageViews.get(nextIndex).startAnimation(inAnim.get(nextIndex));
                    // Reports the index being faded out, before anCouot advances.
                    callBackPlayState(curImgIndex);
                    anCouot++;
                    android.util.Log.d("mRunable", "----------------");
                    android.util.Log.d("mRunable", "anCouot:" + anCouot);
                    android.util.Log.d("mRunable", "isReplay:" + isReplay);
                    // After a full pass (anCouot a multiple of the size) the cycle ends on image 0
                    // unless replay is on; otherwise it reposts only while isFadeRuning, so a
                    // stopFade between steps ends the chain.
                    if (anCouot % getImagesSize() == 0 && !isReplay) {
                        isFadeRuning = false;
                    } else if (isFadeRuning){
                        handler.postDelayed(this, fadeAnimTime + waitTime);
                    }

                }
            };
        }
        return mRunable;
    }

    public void startFade() {

        if (getImagesSize() < 2) {
            return;
        }
        // When already running, nothing happens, so repeated calls never queue a second chain.
        if (!isFadeRuning) {
            // Null until all images have loaded; the load callbacks call notifyAnimation, which
            // retries under auto control.
            if (getRunable() == null) {
                return;
            }
            isFadeRuning = true;
            // Removing before posting keeps at most one pending copy of the step.
            handler.removeCallbacks(getRunable());
            // The first step waits only delayTime, not the fade time.
            handler.postDelayed(getRunable(), delayTime);
        }
    }

    public void stopFade() {
        if (handler != null) {
            // Clearing the flag also stops a step that is already running from reposting itself.
            isFadeRuning = false;
            handler.removeCallbacks(getRunable());
        }
    }

    public void setOnFadeViewClickListner(OnFadeViewClickListner onFadeViewClickListner) {
        this.onFadeViewClickListner = onFadeViewClickListner;
    }

    /**
     * One pair per image, so each view has its own animation objects; imageViews must already hold
     * the new views.
     */
    void createAnim() {
        outAnim = new ArrayList<>();
        inAnim = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i++) {
            Animation out = createFadeoutAnim(fadeAnimTime);
            // Fill-after keeps the end alpha, so a faded-out view stays hidden until its next
            // fade-in.
            out.setFillAfter(true);
            outAnim.add(out);
            Animation in = createFadeinAnim(fadeAnimTime);
            in.setFillAfter(true);
            inAnim.add(in);
        }
    }

    public void setImageViews(List<Uri> images) {
        // Null or empty input leaves the current images and any running fade untouched.
        if (images == null || images.size() == 0) {
            return;
        }
        // Counts the input URIs, including any that createItems skips as empty.
        isFade = images.size() == 1 ? false:true;
        // Stops the cycle and drops the cached step, so getRunable rebuilds it for the new views.
        resetFlags();
        handler.removeCallbacks(mRunable);
        mRunable = null;
        createView(images);
        setOnClick();
        createAnim();
    }

    public boolean isFade() {
        return isFade;
    }

    public void setOnFadeViewPlayListner(OnFadeViewPlayListner onFadeViewPlayListner) {
        this.onFadeViewPlayListner = onFadeViewPlayListner;
    }

    void createItems(List<Uri> img) {
        imageViews.clear();
        removeAllViews();
        for (int i = 0; i < img.size(); i++) {
            // Empty URI strings get no view, so imageViews can be shorter than img, and a tag's
            // index is the position in img.
            if (!TextUtils.isEmpty(img.get(i).toString())) {
                TTDraweeView view = (TTDraweeView) LayoutInflater.from(mContext).inflate(R.layout.y3, null);
                view.setController(getDraweeController(view, img.get(i)));
                // A non-null tag marks the view as still loading until onFinalImageSet clears it.
                view.setTag(String.valueOf(i) + img.get(i).toString());
                view.setAspectRatio(1.778f);
                // Only the first three views get fixed ids.
                if (i == 0) {
                    view.setId(R.id.card_feeds_img_1);
                }
                if (i == 1) {
                    view.setId(R.id.card_feeds_img_2);
                }
                if (i == 2) {
                    view.setId(R.id.card_feeds_img_3);
                }
                imageViews.add(view);
            }
        }

        if (imageViews != null) {
            int size = imageViews.size();
            // Added from last to first, so index 0 is the last child and is drawn on top.
            while (size > 0) {
                addView(imageViews.get(size - 1), getItemLayoutParams());
                size--;
            }
        }
        invalidate();
    }

    void resetFlags(){
        isFadeRuning = false;
        anCouot = 0;
    }

    //get the params of the ImageView
    RelativeLayout.LayoutParams getItemLayoutParams() {
        // Full width and wrapped height with no layout rules, so every child is stacked over the
        // others at the top-left.
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return para1;
    }

    void createView(List<Uri> imgs) {
        // The same count reuses the views and only swaps their controllers; any other count
        // rebuilds them.
        if (imageViews.size() == imgs.size()) {
            updateItems(imgs);
        } else {
            createItems(imgs);
        }
    }

    void updateItems(List<Uri> img) {
        if (imageViews.size() == img.size()) {
            for (int i = 0; i < img.size(); i++) {
                TTDraweeView view = imageViews.get(i);
                if (view != null) {
                    // Setting the tag again marks each view as loading, so the fade cannot be
                    // rebuilt until all the new images finish.
                    view.setTag(String.valueOf(i) + img.get(i).toString());
                    view.setController(getDraweeController(view, img.get(i)));

                }
            }
        }
    }

    public void setReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    public void setAutoCtl(boolean autoCtl) {
        this.isAutoCtl = autoCtl;
    }


    public boolean isReplay() {
        return isReplay;
    }

    public boolean isAutoCtl() {
        return isAutoCtl;
    }


    void callBackPlayState(int index) {
        if (onFadeViewPlayListner != null) {
            onFadeViewPlayListner.onFadeViewPlay(FadeViewGroup.this, index, getImagesSize());
        }
    }

    int getImagesSize() {
        return imageViews != null ? imageViews.size() : 0;
    }

    void debugRunInfo(int curImgIndex, int nextIndex, Runnable runnable, TTDraweeView nextView) {
        Log.e("aaaaa", "curImgIndex:" + curImgIndex + "  nextIndex:" + nextIndex + "  cur time:" + System.currentTimeMillis() + " runnable this :" + runnable + " nextView url:" + nextView.getTag());
    }

    public boolean isFadeRuning() {
        return isFadeRuning;
    }

    public Animation createFadeinAnim(long animTime) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation constantAnimation = new AlphaAnimation(0f, 1f);
        constantAnimation.setDuration(animTime);
        constantAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(constantAnimation);
        return animationSet;
    }

    /**
     * The fade-out decelerates, dropping alpha fastest at the start, while the fade-in is linear.
     */
    public Animation createFadeoutAnim(long animTime) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation constantAnimation = new AlphaAnimation(1f, 0f);
        constantAnimation.setDuration(animTime);
        constantAnimation.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(constantAnimation);
        return animationSet;
    }

    public void setFadeAnimTime(long fadeAnimTime) {
        this.fadeAnimTime = fadeAnimTime;
    }

    //给整个FadeViewGroup设置点击事件
    public void setOnClick() {
        setOnClickListener(new FadeViewClickListener(this));
    }

    /**
     * Called after each image finishes loading. Under auto control it calls startFade, which does
     * nothing until all images are loaded; otherwise it tells the play listener each time the step
     * can be built.
     */
    void notifyAnimation(){
        if(!isAutoCtl()){
            if(getRunable()!=null){
                if(onFadeViewPlayListner!=null){
                    onFadeViewPlayListner.onImgsLoadFinish(FadeViewGroup.this);
                }
            }

        }else {
            startFade();
        }

    }

    DraweeController getDraweeController(TTDraweeView draweeView, Uri uri) {
        DraweeController genericDraweeHierarchy = Fresco.newDraweeControllerBuilder()
                .setControllerListener(getDrawweControllerListener(draweeView))
                .setUri(getUriInMode(uri, draweeView))
                .build();
        return genericDraweeHierarchy;
    }

    ControllerListener getDrawweControllerListener(final TTDraweeView draweeView) {
        return new ControllerListenerWithView<ImageInfo>(FadeViewGroup.this, draweeView) {
            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                super.onIntermediateImageSet(s, imageInfo);
            }

            // Failures are ignored, so a failed view keeps its tag, which keeps getRunable
            // returning null.
            @Override
            public void onFailure(String s, Throwable throwable) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // If the weakly held view has been collected, the tag clearing and the
                // notification are skipped.
                TTDraweeView draweeView = (TTDraweeView) getView();
                if(draweeView!=null){
                    draweeView.setTag(null);
                    notifyAnimation();
                }

            }
        };
    }

    /**
     * A null result means no image is requested for this view. With hqMode 2 and not on
     * Wi-Fi, only images already downloaded are loaded.
     */
    Uri getUriInMode(Uri uri, TTDraweeView draweeView) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        if (!AppInstallChecker.isAppInstalled() && AppConfig.hqMode == 2 && !TTDraweeView.isImageDownloaded(uri.toString())) {
            return null;
        }
        return uri;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is width / 1.778, matching the children's aspect ratio; a width of 1080 px gives
        // 607 px.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / 1.778f));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only under auto control; otherwise the caller starts and stops the fade.
        if(isAutoCtl()){
            if(visibility ==View.VISIBLE){
                if(isFadeRuning()){
                    stopFade();
                }
                // Becoming visible restarts the pass from image 0 by zeroing anCouot.
                resetFlags();
                startFade();
            }else if(visibility ==View.GONE||visibility ==View.INVISIBLE){
                stopFade();
            }
        }
    }

    public interface OnFadeViewClickListner {
        /**
         * curImgIndex is getCurAniIndex at click time, and draweeView is the image view at that
         * index.
         */
        void onFadeViewClick(int curImgIndex, View draweeView);
    }

    public interface OnFadeViewPlayListner {
        /**
         * curImgIndex is the image being faded out on this step, and size is the image count.
         */
        void onFadeViewPlay(FadeViewGroup view, int curImgIndex, int size);
        void onImgsLoadFinish(FadeViewGroup view);
    }

}
