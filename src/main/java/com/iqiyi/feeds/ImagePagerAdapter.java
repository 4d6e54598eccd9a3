/*
 * Supplies one zoomable page per image to a ViewPager, each loaded at full screen size.
 * instantiateItem builds a ZoomImageView, starts its load, hooks its taps and adds it to the
 * container. That view is also the page key, so isViewFromObject compares identity and destroyItem
 * removes it. Single taps on any page are forwarded to the gesture listener set through
 * setGestureListener.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.news.DensityUtils;

import java.util.ArrayList;

import venus.ImageItemEntity;

public class ImagePagerAdapter extends PagerAdapter {

    public GestureDetector.SimpleOnGestureListener gestureListener;
    public ImagePagerListener pagerListener;
    Activity activity;
    ArrayList<ImageItemEntity> images = new ArrayList<>();
    ImagePicker pickerManager;
    int screenWidth;
    int screenHeight;

    public ImagePagerAdapter(Activity activity, ArrayList<ImageItemEntity> list) {
        this.activity = activity;
        // Keeps the caller's list itself, replacing the empty list set at the field.
        this.images = list;
        // Screen size is read once here; pages keep decoding at it even if the display changes
        // later.
        DisplayMetrics dm = DensityUtils.getScreenMetrics(activity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        pickerManager = ImagePicker.getInstance();
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setPagerListener(ImagePagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed list is shown.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ZoomImageView imageView = new ZoomImageView(activity);
        ImageItemEntity picture = images.get(position);
        PickerImageLoader imageLoader = pickerManager.getImageLoader();
        imageLoader.loadImage(activity, picture.path, imageView, screenWidth, screenHeight);
        imageView.setTapListener(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The field is read on each tap, so a listener set after the page was made still
                // receives taps.
                if (gestureListener != null) {
                    gestureListener.onSingleTapUp(e);
                }
                return super.onSingleTapUp(e);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ImagePagerListener {
    }
}
