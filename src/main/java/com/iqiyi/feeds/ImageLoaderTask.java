/*
 * Creating the task starts its own thread, so there is no separate start call. run builds an
 * optional SQL selection, queries the media store newest first, and fills the all-images folder
 * and one folder per parent directory in the same pass. Because rows arrive in descending add
 * order, each folder's cover is its newest image. The folders are delivered on the UI thread and
 * dropped if the activity is finishing. A runtime error during the query is logged, and the
 * folders read before it are still delivered.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.iqiyi.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import venus.ImageItemEntity;

/**
 * Reads the device's images from the media store off the main thread, groups them by folder
 * (an "all images" folder first, newest first) and hands the folders to the listener on the main
 * thread. path, when given, keeps only the images under it; mimeTypes, when given, only those types.
 */
public class ImageLoaderTask implements Runnable {

    final Activity activity;
    final String path;
    final ImageLoaderListener listener;
    final ArrayList<String> mimeTypes;

    public ImageLoaderTask(Activity activity, String path, ImageLoaderListener listener, ArrayList<String> mimeTypes) {
        this.activity = activity;
        this.path = path;
        this.listener = listener;
        this.mimeTypes = mimeTypes;
        // Each construction runs exactly one query, on a new thread named image-loader.
        new Thread(this, "image-loader").start();
    }

    /**
     * Package-private hooks that a subclass can override to query another media table or to name
     * the all folder differently.
     */
    Uri contentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    int allFolderName() {
        return R.string.p_pub_all_images;
    }

    @Override
    public void run() {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            // For example, image/jpeg and image/png give "mime_type in (?,?)", with both types as
            // selection arguments.
            selection.append(MediaStore.MediaColumns.MIME_TYPE).append(" in (");
            for (int i = 0; i < mimeTypes.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(mimeTypes.get(i));
            }
            selection.append(")");
        }
        if (path != null) {
            if (selection.length() > 0) selection.append(" and ");
            // A prefix match: the path "/storage/DCIM" adds "_data like ?" with "/storage/DCIM%",
            // joined by "and" when a type filter is present.
            selection.append(MediaStore.MediaColumns.DATA).append(" like ?");
            args.add(path + "%");
        }
        final List<ImageFolder> folders = new ArrayList<>();
        ImageFolder all = new ImageFolder();
        all.folderName = activity.getString(allFolderName());
        all.folderPath = "/";
        all.images = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty selection is passed as null, which returns every row. The argument array is
            // then empty.
            cursor = activity.getContentResolver().query(contentUri(), null,
                    selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            // A null cursor skips the loop and leaves no folders.
            while (cursor != null && cursor.moveToNext()) {
                ImageItemEntity item = read(cursor);
                // Rows without a file path are skipped, so they appear in no folder.
                if (item.path == null) continue;
                all.images.add(item);
                File dir = new File(item.path).getParentFile();
                ImageFolder folder = new ImageFolder();
                // A path with no parent, such as a bare file name, is grouped under "/".
                folder.folderName = dir == null ? "/" : dir.getName();
                folder.folderPath = dir == null ? "/" : dir.getPath();
                // indexOf uses ImageFolder's equals to find an existing folder for this directory.
                // On a miss the new folder is added with this image as cover, and since rows come
                // newest first, that is its newest image.
                int index = folders.indexOf(folder);
                if (index < 0) {
                    folder.cover = item;
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.images.add(item);
            }
        } catch (RuntimeException e) {
            CaughtExceptionLogger.log(e);
        } finally {
            // Closed in finally, so the cursor is released on success and on failure.
            if (cursor != null) cursor.close();
        }
        // The all folder is added only when some image was found, and at index 0 so that it is
        // listed first.
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
            folders.add(0, all);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no callback, so the listener never runs against a
                // closing screen.
                if (!activity.isFinishing()) listener.onFoldersLoaded(folders);
            }
        });
    }

    ImageItemEntity read(Cursor cursor) {
        ImageItemEntity item = new ImageItemEntity();
        item.name = string(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        item.path = string(cursor, MediaStore.MediaColumns.DATA);
        item.size = number(cursor, MediaStore.MediaColumns.SIZE);
        // A missing or null column reads as 0, so width and height can be 0.
        item.width = (int) number(cursor, MediaStore.MediaColumns.WIDTH);
        item.height = (int) number(cursor, MediaStore.MediaColumns.HEIGHT);
        item.mimeType = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
        item.addTime = number(cursor, MediaStore.MediaColumns.DATE_ADDED);
        return item;
    }

    static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for a column the cursor lacks, and that becomes null here.
        return index < 0 ? null : cursor.getString(index);
    }

    static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public interface ImageLoaderListener {
        void onFoldersLoaded(List<ImageFolder> folders);
    }
}
