package com.iqiyi.news;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * LottieAnimationView whose asset compositions are kept in a process-wide cache by file name, so a
 * second loadJson of the same file shows it at once.
 */
public class CachedLottieView extends LottieAnimationView {
    static final Map<String, LottieComposition> jsonCache = new HashMap<>();

    public CachedLottieView(Context context) {
        super(context);
    }

    public CachedLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the asset animation json; it is parsed once and then taken from the cache.
     */
    public void loadJson(final String json) {
        LottieComposition cached;
        synchronized (jsonCache) {
            cached = jsonCache.get(json);
        }
        if (cached != null) {
            setComposition(cached);
            return;
        }
        LottieComposition.Factory.fromAssetFileName(getContext(), json, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition == null) {
                    return;
                }
                synchronized (jsonCache) {
                    jsonCache.put(json, composition);
                }
                setComposition(composition);
            }
        });
    }

    public static void clearJsonCache() {
        synchronized (jsonCache) {
            jsonCache.clear();
        }
    }
}
