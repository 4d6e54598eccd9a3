/*
 * Callback that receives a loaded Lottie composition, which may be null.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public interface CompositionLoadListener {
    void onCompositionLoaded(@Nullable LottieComposition composition);
}
