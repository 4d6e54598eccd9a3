/*
 * Holds a process-wide instance that keeps a weak reference to a Context and offers helpers for
 * opening assets and driving LottieAnimationView playback. init must run before getInstance
 * returns anything but null. preloadAll hands a fixed list of JSON assets to Lottie's composition
 * factory, and each loaded result is stored in AnimationCache.cache under its file name when that
 * cache exists.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class LottieManager {

    public static LottieManager instance;
    AnimationPreloader preloader;
    /**
     * Weak so the manager does not keep the Context alive; get() yields null once the Context is
     * collected.
     */
    WeakReference<Context> contextRef;

    LottieManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static LottieManager getInstance() {
        return instance;
    }

    public static synchronized void init(Context context) {
        // Later calls keep the first context and ignore the new one.
        if (instance == null) {
            instance = new LottieManager(context);
        }
    }

    /**
     * 打开assets文件，失败时重试一次，仍失败返回null
     */
    public InputStream openAsset(String fileName) {
        try {
            return contextRef.get().getAssets().open(fileName);
        } catch (IOException ioe) {
            try {
                return contextRef.get().getAssets().open(fileName);
            } catch (IOException ioe2) {
                return null;
            }
        }
    }

    public void cancelIfAnimating(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }

    public void releaseAnimation(LottieAnimationView lottieAnimationView) {
        cancelIfAnimating(lottieAnimationView);
    }

    public void invalidateCache(AnimationCache lruCache, String fileName) {
        lruCache.remove(fileName);
    }

    public void playAt(boolean loop, float progress, LottieAnimationView lottieAnimationView) {
        // Progress is a fraction of the composition from 0 to 1, set before loop mode and playback
        // start.
        lottieAnimationView.setProgress(progress);
        lottieAnimationView.loop(loop);
        lottieAnimationView.playAnimation();
    }

    public void preloadAll() {
        if (preloader == null) {
            // Created once and reused by later preloadAll calls.
            preloader = new AnimationPreloader();
        }
        preloader.preloadAnimations();
    }

    class AnimationPreloader {
        public void preloadAnimations() {
            List<String> names = Arrays.asList(
                    "json/mine_s.json",
                    "json/tj_s.json",
                    "json/rw_s.json",
                    "json/xsp_s.json",
                    "json/tj_fresh.json"
            );
            // Each file gets its own listener so the loaded composition is stored under the right
            // name.
            for (int i = 0, size = names.size(); i < size; ++i) {
                InputStream inputStream = openAsset(names.get(i));
                LottieComposition.Factory.fromInputStream(contextRef.get(), inputStream, new PreloadListener(names.get(i)));
            }
        }

        class PreloadListener implements OnCompositionLoadedListener {
            String fileName;

            public PreloadListener(String fileName) {
                this.fileName = fileName;
            }

            @Override
            public synchronized void onCompositionLoaded(@Nullable LottieComposition lottieComposition) {
                // Results are dropped when the shared cache has not been created; a null
                // composition is stored as given.
                if (AnimationCache.cache != null) {
                    AnimationCache.cache.put(fileName, lottieComposition);
                }
            }
        }
    }
}
