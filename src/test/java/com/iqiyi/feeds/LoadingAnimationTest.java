/*
 * Opens the fans list for user 42 and checks that its LoadingAnimationView holds a LottieDrawable
 * whose composition loads with width 48 and a duration of 1000 ms. The view animates while visible
 * and stops once gone. One frame is drawn onto a canvas subclass that records paint colours
 * instead of drawing, and the frame must paint exactly one shape in 0xffff3355.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.airbnb.lottie.LottieDrawable;
import com.iqiyi.feeds.ui.profile.activity.FansUserListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A list page's loading animation: while the page loads, its LoadingAnimationView plays the
 * footer_loading Lottie file, which Lottie loads from the assets and draws (its red square).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingAnimationTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // The server is null if the test failed before creating it.
        if (server != null) server.stop();
    }

    @Test
    public void listPageLoadsAndDrawsItsLoadingAnimation() throws Exception {
        server = new ScreenApiServer();
        Application app = ScreenApiServer.startApp();
        ActivityController<FansUserListActivity> controller = Robolectric.buildActivity(FansUserListActivity.class,
                new Intent(app, FansUserListActivity.class).putExtra("userId", "42")).setup();
        ShadowLooper.idleMainLooper();
        LoadingAnimationView loading = (LoadingAnimationView) controller.get().findViewById(R.id.loading_view);
        final LottieDrawable drawable = (LottieDrawable) loading.getDrawable();
        // The composition loads asynchronously, so it is polled until it is set.
        assertTrue(ScreenApiServer.waitUntil(() -> drawable.getComposition() != null));
        assertEquals(48, drawable.getComposition().getBounds().width());
        assertEquals(1000, drawable.getComposition().getDuration());

        loading.setVisibility(View.VISIBLE);
        // Making the view visible starts the animation.
        assertTrue(loading.isAnimating());
        final List<Integer> colors = new ArrayList<>();
        // A canvas that records what is painted (Robolectric's own canvas keeps no clip).
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipRect(RectF rect) {
                return true;
            }

            @Override
            public void drawRect(RectF rect, Paint paint) {
                colors.add(paint.getColor());
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                colors.add(paint.getColor());
            }
        };
        drawable.draw(canvas);
        // Exactly one recorded call, in colour 0xffff3355.
        assertEquals(Arrays.asList(0xffff3355), colors);

        loading.setVisibility(View.GONE);
        // Hiding the view stops the animation.
        assertTrue(!loading.isAnimating());
        // Takes the activity through pause, stop and destroy, so the test ends with the screen's
        // lifecycle finished.
        controller.pause().stop().destroy();
    }
}
