/*
 * LottieManager is initialized with the application and preloads the tab animations. The test
 * polls AnimationCache.cache until five named json assets are in it or five seconds pass. Each
 * cached composition must then exist and have a positive duration.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** The tab animations: LottieManager preloads the project's Lottie json assets into the shared cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LottieManagerTest {

    @Test
    public void preloadAllCachesTheTabAnimations() throws Exception {
        // init must run before getInstance, which returns the instance built from this context.
        LottieManager.init(RuntimeEnvironment.getApplication());
        LottieManager.getInstance().preloadAll();
        String[] names = {"json/mine_s.json", "json/tj_s.json", "json/rw_s.json", "json/xsp_s.json", "json/tj_fresh.json"};
        // The loads complete asynchronously, so the test polls for up to 5 seconds and idles the
        // main looper each round so that results posted to it are delivered.
        long end = System.currentTimeMillis() + 5000;
        while (AnimationCache.cache.size() < names.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing name fails with that name as the message; a zero duration means the json
        // parsed into an empty animation.
        for (String name : names) {
            LottieComposition composition = AnimationCache.cache.get(name);
            assertNotNull(name, composition);
            assertTrue(composition.getDuration() > 0);
        }
    }
}
