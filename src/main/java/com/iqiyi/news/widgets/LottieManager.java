/*
 * Shared helper for Lottie animation views that starts, pauses and cancels them, sets their speed
 * and loads json onto them; only pause, cancel and speed check for null. getInstance returns one
 * instance, created lazily by the holder class. A LottieCacheAdapter, made on the first loadCache,
 * creates a CachedLottieView for each listed json name, loads that name and plays it once.
 * releaseAllCache cancels and forgets those views, and removeLottieJsonCache clears the shared
 * json cache and, if the adapter exists, rebuilds its views.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieAnimationView.CacheStrategy;
import com.iqiyi.App;
import com.iqiyi.news.CachedLottieView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import log.Log;

public class LottieManager {
    LottieManager.LottieCacheAdapter mCacheAdapter;

    LottieManager() {
    }

    /**
     * The holder class is initialized on first access, which the JVM makes thread-safe without
     * locking.
     */
    public static LottieManager getInstance() {
        return LottieManager.LottieManagerHolder.mLottieManager;
    }

    /**
     * 取消动画
     */
    public void cancelLottieAnim(LottieAnimationView lottie) {
        if (lottie != null && lottie.isAnimating()) {
            lottie.cancelAnimation();
        }
    }

    /**
     * 加载缓存动画
     */
    public void loadCache() {
        if (mCacheAdapter == null) {
            mCacheAdapter = new LottieManager.LottieCacheAdapter();
        }

        mCacheAdapter.loadCache();
    }

    /**
     * 暂停动画
     */
    public void pauseLottieAnim(LottieAnimationView lottie) {
        if (lottie != null && lottie.isAnimating()) {
            lottie.pauseAnimation();
        }
    }

    /**
     * 释放之前加载的缓存
     */
    public void releaseAllCache() {
        if (mCacheAdapter != null) {
            mCacheAdapter.releaseAllCache();
        }
    }

    /**
     * 清除json的缓存
     */
    public void removeLottieJsonCache() {
        CachedLottieView.clearJsonCache();

        // Release comes before reload because loadCache replaces the view list without cancelling
        // the old views.
        if (mCacheAdapter != null) {
            releaseAllCache();
            loadCache();
        }
    }

    /**
     * 设置json
     */
    public void setJson(LottieAnimationView lottie, String json) {
        // A missing asset surfaces as IllegalStateException, which is logged here rather than
        // rethrown.
        try {
            lottie.setAnimation(json, CacheStrategy.Strong);
        } catch (IllegalStateException e) {
            Log.e("json", json + " not find");
        }
    }

    public void setJson(CachedLottieView cacheView, String json) {
        cacheView.loadJson(json);
    }

    /**
     * 设置播放速度
     */
    public void setSpeed(LottieAnimationView lottie, float speed) {
        if (lottie != null) {
            lottie.setSpeed(speed);
        }
    }

    /**
     * 开始播放动画
     */
    public void startLottieAnim(LottieAnimationView lottieAnim) {
        this.startLottieAnim(false, 0.0F, lottieAnim);
    }

    /**
     * 从指定进度开始播放动画
     */
    public void startLottieAnim(boolean isLoop, float frame, LottieAnimationView lottieAnim) {
        // The value goes to setProgress, which in Lottie takes a fraction from 0 to 1, so
        // startLottieAnim(view) plays once from the start. lottieAnim must be non-null here and in
        // the two-argument overload.
        lottieAnim.setProgress(frame);
        lottieAnim.loop(isLoop);
        lottieAnim.playAnimation();
    }

    public void startLottieAnim(boolean isLoop, LottieAnimationView lottieAnim) {
        lottieAnim.loop(isLoop);
        lottieAnim.playAnimation();
    }

    static class LottieManagerHolder {
        static final LottieManager mLottieManager = new LottieManager();
    }

    class LottieCacheAdapter {
        AnimatorListenerAdapter mAnimCacheAdapter;
        List<CachedLottieView> mCacheViews;

        LottieCacheAdapter() {
        }

        public void loadCache() {
            if (mAnimCacheAdapter == null) {
                mAnimCacheAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When a one-shot play ends, every listener on that animation is dropped,
                        // this one included.
                        animation.removeAllListeners();
                    }
                };
            }

            mCacheViews = new ArrayList();
            List cacheJson = Arrays.asList(new String[] { });
            int cacheCount = cacheJson.size();

            int i;
            for (i = 0; i < cacheCount; ++i) {
                mCacheViews.add(new CachedLottieView(App.get()
                        .getApplicationContext()));
            }

            // All views are created first; then each gets the end listener and its json and is
            // played once without looping.
            for (i = 0; i < cacheCount; ++i) {
                CachedLottieView anim = mCacheViews.get(i);
                anim.addAnimatorListener(mAnimCacheAdapter);
                LottieManager.this.setJson(anim, (String) cacheJson.get(i));
                LottieManager.this.startLottieAnim(false, anim);
            }
        }

        public void releaseAllCache() {
            if (mCacheViews != null && !mCacheViews.isEmpty()) {
                Iterator contentRecyclerView = mCacheViews.iterator();

                while (contentRecyclerView.hasNext()) {
                    LottieAnimationView anim = (LottieAnimationView) contentRecyclerView.next();
                    if (anim != null) {
                        // The listener is removed before cancelling, so the cancel does not reach
                        // the onAnimationEnd cleanup through it.
                        anim.removeAnimatorListener(mAnimCacheAdapter);
                        LottieManager.this.cancelLottieAnim(anim);
                    }
                }

                // After clearing, a further release does nothing until loadCache runs again.
                mCacheViews.clear();
            }
        }
    }
}
