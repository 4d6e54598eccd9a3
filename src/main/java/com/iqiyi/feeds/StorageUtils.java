package com.iqiyi.feeds;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    /**
     * Free MB on the data partition, rounded down. Example: 1000000 blocks × 4096 bytes gives 3906
     * MB.
     */
    public static long getAvailableStorageMb() {
        //获得数据分区路径
        File path = Environment.getDataDirectory();
        //建立一个StatFs对象
        StatFs statFs = new StatFs(path.getPath());
        //获取每区块容量的大小
        long blockSize = statFs.getBlockSize();
        //获取可得到的区块数
        long availableBlocks = statFs.getAvailableBlocks();
        //返回MB大小
        return (availableBlocks * blockSize / 1024 / 1024);
    }

    /**
     * A storage volume the app may keep files on: its root path.
     */
    public static class StorageInfo {
        public String path;

        public StorageInfo(String path) {
            this.path = path;
        }
    }

    /**
     * The mounted shared storage, or null when none is mounted.
     */
    public static StorageInfo getStorageInfo(android.content.Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File root = Environment.getExternalStorageDirectory();
        return root == null ? null : new StorageInfo(root.getPath());
    }

    /** The app's own folder of that type (such as pictures) on external storage, else in its files. */
    public static java.io.File getStorageDir(android.content.Context context, String type) {
        java.io.File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : new java.io.File(context.getFilesDir(), type);
    }
}
