package com.iqiyi.feeds;

import android.support.annotation.Nullable;

/**
 * Called when a Lottie composition load finishes. The composition may be null.
 */
public interface CompositionLoadListener {
    void onCompositionLoaded(@Nullable LottieComposition composition);
}
