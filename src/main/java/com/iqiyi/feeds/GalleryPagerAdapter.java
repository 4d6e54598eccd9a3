/*
 * Supplies the gallery's pages, one picture per page, and wires taps on them. Each holder loads
 * its picture through Fresco from the first non-empty of webp 85, high quality and webp 55,
 * falling back to the plain url. A GestureDetector on each picture passes only confirmed single
 * taps to the listener set on the adapter.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.gallery.R;
import com.iqiyi.gallery.adapter.GalleryProvider;

/**
 * The gallery's pages (GalleryLiteFragment's items), one picture each, loaded by Fresco from its
 * first address of webp 85, high quality, webp 55 and plain. A single tap on a page goes to the
 * tap listener.
 */
public class GalleryPagerAdapter extends DataBackedAdapter<GalleryItem, BaseImageViewHolder> {
    private final ZoomViewPager viewPager;
    private final Activity activity;
    private GestureCallbacks.OnTapListener tapListener;

    public GalleryPagerAdapter(GalleryProvider<GalleryItem> items, ZoomViewPager viewPager, Activity activity) {
        super(items);
        this.viewPager = viewPager;
        this.activity = activity;
    }

    public void setOnTapListener(GestureCallbacks.OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public BaseImageViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Each page is inflated from the activity against the pager without attaching, since the
        // pager adds the view itself; position plays no part.
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.view_pager_image, viewPager, false));
    }

    /**
     * With webp 85 empty and high quality "a", the loop returns "a". If all three are empty, the
     * plain url is returned even when it is empty too.
     */
    static String displayUrl(GalleryItem item) {
        for (String url : new String[]{item.getUrlWebp85(), item.getUrlHq(), item.getUrlWebp55()}) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return item.getUrl();
    }

    class ImageHolder extends BaseImageViewHolder {
        final SimpleDraweeView imageView;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.view_pager_gesture_imageview);
            // tapListener is read when the tap happens, so a listener set after pages exist still
            // receives taps.
            final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // With no listener the tap is reported as not handled.
                    return tapListener != null && tapListener.onSingleTap(e);
                }
            });
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning the detector's result lets it claim the touch stream, which it
                    // needs to tell a single tap from a double tap.
                    return detector.onTouchEvent(event);
                }
            });
        }

        @Override
        public void bind(GalleryItem item, int position) {
            imageView.setImageURI(displayUrl(item));
        }
    }
}
