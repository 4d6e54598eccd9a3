/*
 * Singleton that picks a Qigsaw split patch from a patch list, downloads it to a fixed qigsaw.json
 * path and passes it to Qigsaw.updateSplits. processPatches scans the entries, and downloadPatch
 * validates the chosen one, clears the target file and downloads it. The delete helpers make sure
 * old content does not stay at the path.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.android.qigsaw.core.Qigsaw;
import com.iqiyi.libraries.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import venus.PatchBean;

public class PatchManager {
    static PatchManager INSTANCE = new PatchManager();

    PatchManager() {
    }

    public static PatchManager getInstance() {
        return INSTANCE;
    }


    /**
     * A missing file is fine, but an existing file that cannot be deleted throws.
     */
    public static void deleteFile(File file) throws IOException {
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException();
            }
        }
    }

    boolean downloadPatch(Context context, PatchBean.PatchesEntity entity) {
        if (entity == null) {
            return false;
        }
        if (!isValidPatch(entity)) {
            return false;
        }

        String path = getConfigPath();
        deleteFileByPath(path);
        PatchDownloader downloader = new PatchDownloader();
        // allowMobileNetwork is true, so the patch downloads on any connection, and it is checked
        // by signature, not by CRC.
        if(downloader.download(context, entity, path, true)) {
            Qigsaw.updateSplits(App.get(), entity.version, path);
            return true;
        }
        return false;
    }


    public boolean processPatches(Context context, PatchBean bean) {
        if (bean != null && bean.patches != null) {
            for (PatchBean.PatchesEntity entit : bean.patches) {
                // Only the first entry that has a version and an id containing the marker is
                // handled; its result is returned and later entries are skipped.
                if (!TextUtils.isEmpty(entit.version) && entit.id.contains("qigsawPatchId")) {
                    return downloadPatch(context, entit);
                }
            }
        }
        // A null bean, a null list or no matching entry all count as success.
        return true;
    }

    public boolean deleteFileByPath(String filePath) {
        File file = FileUtils.getFileByPath(filePath);
        return ensureDeleted(file);
    }

    public boolean isValidPatch(PatchBean.PatchesEntity entity) {
        return !TextUtils.isEmpty(entity.sig) && !TextUtils.isEmpty(entity.id)
                && !TextUtils.isEmpty(entity.download) && !TextUtils.isEmpty(entity.version);
    }

    public String getConfigPath() {
        return FilePathUtils.getFilesPath(App.get()) + "qigsaw.json";
    }

    public boolean ensureDeleted(File file) {
        if (file != null) {
            // Returns true if the file is absent, or if it was a regular file and has now been
            // deleted; a directory at the path or a null file gives false.
            return !file.exists() || file.isFile() && file.delete();
        }
        return false;
    }

}
