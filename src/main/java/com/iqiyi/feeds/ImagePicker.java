package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import venus.ImageItemEntity;

/**
 * The image picker's state for one pick: its mode (multi-select, camera, crop), the loaded
 * folders, the current folder and the selection, which the grid, the folder list and the preview
 * share. Listeners hear of each selection change.
 */
public class ImagePicker {

    static ImagePicker instance;

    boolean multiSelect = true;
    boolean showCamera;
    boolean showCrop;
    boolean cropEnabled;
    int maxCount = 9;
    int cropWidth = 300;
    int cropHeight = 300;
    int displayWidth;
    int displayHeight;
    PickerImageLoader imageLoader;
    List<ImageFolder> folders = new ArrayList<>();
    int currentFolder;
    ArrayList<ImageItemEntity> selectedImages = new ArrayList<>();
    List<ImagePickerListener> listeners = new ArrayList<>();
    File cameraFile;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isMultiMode() {
        return multiSelect;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCrop(boolean showCrop) {
        this.showCrop = showCrop;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /** A single pick that goes straight to cropping. */
    public boolean isSingleCrop() {
        return !multiSelect && showCrop;
    }

    /** In single-crop mode a tap crops the image, so no check box is offered. */
    public boolean isSelectDisabled() {
        return isSingleCrop();
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getSelectLimit() {
        return maxCount;
    }

    public void setImageLoader(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public PickerImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
    }

    public void setCurrentFolder(int currentFolder) {
        this.currentFolder = currentFolder;
    }

    /** The images of the current folder; empty before any folder is loaded. */
    public ArrayList<ImageItemEntity> getImages() {
        if (folders == null || currentFolder < 0 || currentFolder >= folders.size()) {
            return new ArrayList<>();
        }
        return folders.get(currentFolder).images;
    }

    public ArrayList<ImageItemEntity> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    /** Starts a new pick: no selection, first folder. */
    public void resetSelection() {
        selectedImages.clear();
        currentFolder = 0;
    }

    public void clearSelection() {
        selectedImages.clear();
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void selectImage(int position, ImageItemEntity item, boolean isAdd) {
        addSelectedImageItem(position, item, isAdd);
    }

    public void addSelectedImageItem(int position, ImageItemEntity item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        for (ImagePickerListener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(position, item, isAdd);
        }
    }

    public void addListener(ImagePickerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ImagePickerListener listener) {
        listeners.remove(listener);
    }

    /** Opens the camera app to take a photo into a new file of the app's picture folder. */
    public void startCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getFilesDir();
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getFileUri(activity, cameraFile.getPath()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public String getCameraPath() {
        return cameraFile == null ? null : cameraFile.getPath();
    }

    /** The photo the camera wrote, or null when none was taken. */
    public ImageItemEntity getCapturedImage() {
        if (cameraFile == null || !cameraFile.exists()) return null;
        ImageItemEntity item = new ImageItemEntity();
        item.path = cameraFile.getPath();
        item.name = cameraFile.getName();
        item.size = cameraFile.length();
        item.mimeType = "image/jpeg";
        item.addTime = cameraFile.lastModified();
        return item;
    }

    /** Lets the media store index a new file, so that galleries show it. */
    public static void notifyMediaScan(Context context, String path) {
        if (path == null) return;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public interface ImagePickerListener {
        void onSelectionChanged(int position, ImageItemEntity item, boolean isAdd);
    }
}
