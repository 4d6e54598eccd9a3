package com.iqiyi.news.widgets.drawable;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOverlay;

public class OverlayCompat {
    public static Overlay getOverlay(View view) {
        // Below API 18 this returns an Overlay that does nothing. Callers need no version check,
        // and their drawables simply are not shown.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new V18(view):new Overlay() {

            @Override
            public void remove(@NonNull Drawable dr) {

            }

            @Override
            public void add(@NonNull Drawable dr) {

            }

            @Override
            public void clear() {

            }};
    }

    public interface Overlay {

        /**
         * Removes the specified Drawable from the overlay.
         *
         * @param drawable The Drawable to be removed.
         */
        void remove(@NonNull Drawable drawable);

        /**
         * Adds the specified Drawable to the overlay.
         *
         * @param dr The Drawable to be added.
         */
        void add(@NonNull Drawable dr);

        /**
         * Removes all content from the overlay, leaving it empty.
         */
        void clear();
    }
    /**
     * Only created by getOverlay on API 18 or later, where ViewOverlay exists.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static class V18 implements Overlay {
        ViewOverlay mOverlay;
        public V18(View view) {
            // The view's overlay is fetched once and kept. It draws on top of the view's own
            // content.
            mOverlay = view.getOverlay();
        }

        @Override
        public void remove(@NonNull Drawable drawable) {
            mOverlay.remove(drawable);
        }

        @Override
        public void add(@NonNull Drawable dr) {
            mOverlay.add(dr);
        }

        @Override
        public void clear() {
            mOverlay.clear();
        }
    }
}
