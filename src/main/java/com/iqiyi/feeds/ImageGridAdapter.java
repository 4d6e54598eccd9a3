/*
 * Feeds a picker grid of thumbnails, video durations and selection check boxes, optionally led by
 * a camera cell. Picker settings and the selected list are read from the ImagePicker singleton
 * once, in the constructor. getView binds each cell from that state, and check box taps write back
 * through addSelectedImageItem and clearSelectedImages. Camera and thumbnail taps go through the
 * listener classes to the ImageGridListener.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.imagepicker.R;
import com.iqiyi.news.DensityUtils;

import java.util.ArrayList;

import venus.ImageItemEntity;

/**
 * Grid of picker thumbnails that may start with a camera cell. Its check boxes drive the selection
 * held by ImagePicker.
 */
public class ImageGridAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<ImageItemEntity> images;
    ImageGridListener actionListener;
    int itemSize;
    ImagePicker  pickerManager;
    /**
     * Read once in the constructor; a later change in ImagePicker does not shift positions until a
     * new adapter is made.
     */
    boolean showCamera;
    /**
     * The list object ImagePicker returned at construction; binding and the limit check read it,
     * while order numbers come from a fresh getSelectedImages call.
     */
    ArrayList<ImageItemEntity> selectedImages;

    /**
     * Maps a grid position to an image. With the camera cell on, position 0 gives null and
     * position 3 gives images.get(2); without it, positions map one to one.
     */
    public ImageItemEntity getImageItem(int position) {
        ArrayList<ImageItemEntity> dataList = images;
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            position -= 1;
        }
        return dataList.get(position);
    }

    public ImageGridAdapter(Activity activity, ArrayList<ImageItemEntity> images) {
        this.activity = activity;
        // Null or empty input is swapped for a new empty list, so getCount can call size on it.
        if (images == null || images.size() == 0) {
            images = new ArrayList<>();
        }
        this.images = images;
        itemSize = DensityUtils.getImageItemWidth(this.activity);
        pickerManager = ImagePicker.getInstance();
        showCamera = pickerManager.isShowCamera();
        selectedImages = pickerManager.getSelectedImages();
    }

    public void setActionListener(ImageGridListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setImages(ArrayList<ImageItemEntity> images) {
        if (images == null || images.size() == 0) {
            images = new ArrayList<>();
        }
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the camera cell as an extra item: 5 images with the camera on give 6 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? 0 : 1;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // The camera cell is inflated anew on each call, ignores convertView and carries no
        // ViewHolder.
        if (getItemViewType(position) == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.p_pub_adapter_camera_item, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            view.setTag(null);
            view.setOnClickListener(new CameraCellClickListener(this));
        } else {
            ViewHolder holder;
            // Since the two view types differ, a recycled convertView here is an image cell
            // already tagged with its ViewHolder.
            if (convertView == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.p_pub_adapter_image_list_item, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageItemEntity item = getImageItem(position);
            // A new listener is made on each bind, since a recycled holder moves between items and
            // positions.
            holder.thumb.setOnClickListener(new ImageCellClickListener(this, holder, item, position));


            if (item.isVideo) {
                if (holder.durationText.getVisibility() != View.VISIBLE) {
                    holder.durationText.setVisibility(View.VISIBLE);
                }
                // formatDuration works in whole seconds, so the duration is divided by 1000 first;
                // 75000 becomes 75 and shows as 01:15.
                holder.durationText.setText(TimeFormatter.formatDuration(item.duration / 1000));
            } else {
                if (holder.durationText.getVisibility() != View.GONE) {
                    holder.durationText.setVisibility(View.GONE);
                }
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                    try {
                        if (pickerManager.isMultiMode()) {
                            int mutiSelectMaxCount = pickerManager.getSelectLimit();
                            // By the time onClick runs, the check box has already toggled, so
                            // isChecked is its new state. Checking a box when the selection
                            // already holds the limit is undone, and a toast names the limit.
                            if (holder.checkBox.isChecked() && selectedImages.size() >= mutiSelectMaxCount) {
                                TextToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.p_pub_select_limit, mutiSelectMaxCount));
                                holder.checkBox.setChecked(false);
                            } else {
                                pickerManager.addSelectedImageItem(position, item, holder.checkBox.isChecked());
                                if (holder.checkBox.isChecked()) {
                                    if (pickerManager.getSelectedImages().contains(item)) {
                                        // Labels the box with the item's 1-based place in the
                                        // selection, so the third selected item shows 3.
                                        int index = pickerManager.getSelectedImages().indexOf(item) + 1;
                                        holder.checkBox.setText(index + "");
                                    }
                                } else {
                                    holder.checkBox.setText("");
                                }
                            }
                        } else if (!pickerManager.isSelectDisabled()) {
                            // Single mode clears the selection first, then passes this item with
                            // index 0 and its new checked state.
                            pickerManager.clearSelectedImages();
                            pickerManager.addSelectedImageItem(0, item, holder.checkBox.isChecked());
                        }
                    } finally {
                        ViewClickAspect.getInstance().collectClickParams(joinPoint);
                    }
                }
            });
            // Binding mirrors the listener's modes: multi mode shows the check box with its order
            // number, single mode shows it without a number, and the box is hidden when selection
            // is disabled.
            if (pickerManager.isMultiMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedImages.contains(item)) {
                    holder.checkBox.setChecked(true);
                    if (pickerManager.getSelectedImages().contains(item)) {
                        int index = pickerManager.getSelectedImages().indexOf(item) + 1;
                        holder.checkBox.setText(index + "");
                    }
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setText("");
                }
            } else if (!pickerManager.isSelectDisabled()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedImages.contains(item)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            PickerImageLoader imageLoader = pickerManager.getImageLoader();
            // Requests a square decode of itemSize on each side, the same size set on the cell.
            imageLoader.loadImage(activity, item.path, holder.thumb, itemSize, itemSize);
        }

        return view;
    }

    // Static part of the check box listener's onClick; Java 8 allows no static members in the
    // anonymous class itself.
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        Factory factory = new Factory("ImageGridAdapter.java", ImageGridAdapter.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.imagepicker.imagepicker.adapter.ImageGridAdapter$3", "android.view.View", "v", "", "void"), 133);
    }

    public interface ImageGridListener {
        void onItemClick(View view, ImageItemEntity item, int position);

        void onCameraClick();
    }

    class ViewHolder {

        public View rootView;
        public ImageView thumb;
        public TextView durationText;
        public CheckBox checkBox;

        /**
         * Looks up the thumbnail, check box and duration views once per inflated cell; in
         * single-select mode the check box gets its single-select background here.
         */
        public ViewHolder(View view) {
            rootView = view;
            thumb = (ImageView) view.findViewById(R.id.p_pub_iv_thumb);
            checkBox = (CheckBox) view.findViewById(R.id.p_pub_cb_check);
            durationText = (TextView) view.findViewById(R.id.p_pub_tv_video_duration);

            if (!pickerManager.isMultiMode() && !pickerManager.isSelectDisabled()) {
                checkBox.setBackground(view.getContext().getResources().getDrawable(R.drawable.p_pub_image_checkbox_single_bg));
            }

        }
    }

}
