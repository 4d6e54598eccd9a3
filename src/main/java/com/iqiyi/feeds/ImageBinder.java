/*
 * Values from the intent are read once in onCreate, and the image list is copied for the pager.
 * Each page change, check-box tap or selection change redraws the title, check box and done button
 * through showPage. The selection is held in the ImagePicker singleton, so it is shared with the
 * rest of the picker and not copied. Both click listeners pass their work to ViewClickAspect,
 * which runs the static aroundBody methods, and the finally blocks report each click even when
 * handling throws.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iqiyi.imagepicker.R;

import java.util.ArrayList;

import venus.ImageItemEntity;

/**
 * The picker's full-screen preview: pages through the images handed in (extra_image_items) or
 * else the picker's current folder, starting at selected_image_position. The check box selects the
 * page's image in the picker's shared selection. Back answers 1006 with isOrigin; done answers
 * 1005 with the selection as extra_result_items.
 */
public class ImageBinder extends BaseFragmentActivity implements View.OnClickListener {

    ImagePicker imagePicker;
    ArrayList<ImageItemEntity> images;
    /**
     * Index into images of the page on screen. onCreate keeps it in range and the page listener
     * updates it, so the check box always acts on the visible image.
     */
    int current;
    boolean isOrigin;
    ViewPager viewPager;
    TextView titleText;
    TextView okButton;
    CheckBox checkBox;

    /**
     * Built once in the static block and reused by the activity's and the check box's onClick to
     * make each join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        Factory factory = new Factory("ImageBinder.java", ImageBinder.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ImageBinder", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_pub_activity_image_preview);
        imagePicker = ImagePicker.getInstance();
        Intent intent = getIntent();
        isOrigin = intent.getBooleanExtra("isOrigin", false);
        current = intent.getIntExtra("selected_image_position", 0);
        // getSerializableExtra gives null when the caller passes no list, and then the picker's
        // current folder is used.
        images = (ArrayList<ImageItemEntity>) intent.getSerializableExtra("extra_image_items");
        if (images == null) {
            images = imagePicker.getImages();
        }
        // A shallow copy, so the pager's list does not change when the caller's list or the
        // folder's list changes later.
        images = new ArrayList<>(images);

        findViewById(R.id.p_pub_btn_back).setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.p_pub_btn_ok);
        okButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.p_pub_tv_des);
        checkBox = (CheckBox) findViewById(R.id.p_pub_cb_check);
        checkBox.setOnClickListener(new ImageBinderCallback(this));
        viewPager = (ViewPager) findViewById(R.id.p_pub_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showPage();
            }
        });
        // A position outside the list, such as 5 with three images, falls back to the first page.
        // With no images, 0 >= 0 also resets current to 0, and showPage handles the empty case.
        if (current < 0 || current >= images.size()) current = 0;
        viewPager.setCurrentItem(current, false);
        // Called directly so the first page is drawn even when no page-change event arrives.
        showPage();
    }

    void showPage() {
        // The title counts from one: page index 2 of 5 shows 3 and 5, and an empty list shows 0.
        titleText.setText(getString(R.string.p_pub_preview_image_count, images.isEmpty() ? 0 : current + 1, images.size()));
        // Checked only when the picker's selection contains this page's image, as decided by
        // ImageItemEntity's equals.
        checkBox.setChecked(!images.isEmpty() && imagePicker.getSelectedImages().contains(images.get(current)));
        int count = imagePicker.getSelectedCount();
        // Only multi-select shows the count, for example complete(3). The button is disabled while
        // nothing is selected.
        okButton.setText(count > 0 && imagePicker.isMultiSelect() ? getString(R.string.p_pub_complete) + "(" + count + ")" : getString(R.string.p_pub_complete));
        okButton.setEnabled(count > 0);
    }

    @Override
    public void onBackPressed() {
        // The result code 1006 hands back the isOrigin flag this screen was given.
        setResult(1006, new Intent().putExtra("isOrigin", isOrigin));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // Not handled here: the activity, view and join point are wrapped so that ViewClickAspect
        // can run aroundBody around its own handling.
        ViewClickAspect.getInstance().aroundDebouncedClick(new SecondaryViewTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /** Body of onClick, run through SecondaryViewTask. */
    static void aroundBody(ImageBinder activity, View v, JoinPoint joinPoint) {
        try {
            if (v.getId() == R.id.p_pub_btn_back) {
                // The on-screen back button goes through onBackPressed, so it returns the same
                // 1006 result as the system back key.
                activity.onBackPressed();
            } else if (v.getId() == R.id.p_pub_btn_ok) {
                Intent data = new Intent();
                // Returns the picker's live selection list itself.
                data.putExtra("extra_result_items", activity.imagePicker.getSelectedImages());
                activity.setResult(1005, data);
                activity.finish();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    /** The check box: selects or drops the page's image, within the picker's limit. */
    static class ImageBinderCallback implements View.OnClickListener {

        final ImageBinder activity;

        ImageBinderCallback(ImageBinder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            ViewClickAspect.getInstance().aroundDebouncedClick(new PrimaryViewTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        /** Body of onClick, run through PrimaryViewTask. */
        static void aroundBody(ImageBinderCallback callback, View v, JoinPoint joinPoint) {
            ImageBinder activity = callback.activity;
            try {
                if (activity.images.isEmpty()) return;
                // current was checked in onCreate and comes from the pager, so it indexes a real
                // image here.
                ImageItemEntity item = activity.images.get(activity.current);
                ImagePicker picker = activity.imagePicker;
                // CompoundButton toggles before it calls the click listener, so checked is the new
                // state the user asked for.
                boolean checked = activity.checkBox.isChecked();
                // With a limit of 9 and 9 already selected, checking another image shows the toast
                // and clears the box again. Unchecking is never blocked.
                if (checked && picker.isMultiSelect() && picker.getSelectedCount() >= picker.getSelectLimit()) {
                    TextToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.p_pub_select_limit, picker.getSelectLimit()));
                    activity.checkBox.setChecked(false);
                    return;
                }
                // Single-select replaces the earlier pick instead of adding to it.
                if (checked && !picker.isMultiSelect()) picker.clearSelectedImages();
                // Adds without duplicates or removes, and tells the picker's listeners. showPage
                // then redraws the done count.
                picker.addSelectedImageItem(activity.current, item, checked);
                activity.showPage();
            } finally {
                ViewClickAspect.getInstance().collectClickParams(joinPoint);
            }
        }
    }
}
