package com.iqiyi.feeds;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A Lottie view that first takes its animation from the compositions LottieManager preloaded,
 * kept by file name in cache; else it loads the asset or the file.
 */
public class AnimationCache extends LottieAnimationView {
    public static LruCache<String, LottieComposition> cache = new LruCache<>(10);

    public AnimationCache(Context context) {
        super(context);
    }

    public AnimationCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationCache(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the animation at the path, an asset name when fromAssets, else a file path. */
    public void load(final String path, CacheStrategy strategy, boolean fromAssets) {
        LottieComposition cached = cache == null ? null : cache.get(path);
        if (cached != null) {
            setComposition(cached);
        } else if (fromAssets) {
            setAnimation(path, strategy);
        } else {
            try {
                LottieComposition.Factory.fromInputStream(getContext(), new FileInputStream(path), new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        if (composition != null) {
                            setComposition(composition);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the preloaded animation of the file. */
    public void remove(String fileName) {
        if (cache != null) {
            cache.remove(fileName);
        }
    }
}
