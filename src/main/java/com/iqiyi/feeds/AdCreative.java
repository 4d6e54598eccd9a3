/*
 * Holds one immutable ad creative: its download and landing URLs, package name, title, size, step
 * count and an optional bundle of resource files. The package-private constructor derives
 * multiStep from count. isValid combines field checks with checkResources. AdSlotInfo.isAllReady
 * applies that check to every creative of a slot.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.util.List;

public class AdCreative {
    /**
     * Size in bytes of the file that creative represents.
     */
    private final long fileSize;

    /**
     * Downloading URL for creative.
     */
    private final String downloadUrl;

    /**
     * URL of landing page.
     */
    private final String landingUrl;

    /**
     * Whether downloading the creative in silence.
     */
    private final boolean silent;

    /**
     * Package id of creative.
     */
    private final String packageName;

    /**
     * Name of creative.
     */
    private final String title;

    /**
     * Creative ID.
     */
    private final String creativeId;
    private final int priority;
    /**
     * Number of steps. hasSteps tests count > 0, and the constructor sets multiStep for count > 1.
     * So count 1 gives hasSteps true and isMultiStep false.
     */
    private final int count;
    private final boolean multiStep;
    /**
     * May be null. hasResources and checkResources treat a null bundle, a null file list and an
     * empty list alike as having no resources.
     */
    private final ResourceBundle resourceBundle;

    AdCreative(String creativeId,
               String landingUrl,
               String downloadUrl,
               String packageName,
               String title,
               long fileSize,
               boolean silent,
               int priority,
               int count,
               ResourceBundle resourceBundle
    ) {
        this.creativeId = creativeId;
        this.landingUrl = landingUrl;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.title = title;
        this.fileSize = fileSize;
        this.silent = silent;
        this.priority = priority;
        this.count = count;
        this.resourceBundle = resourceBundle;
        // Computed once from the final count, so multiStep always agrees with it. For example,
        // count 3 gives true, and count 1 or 0 gives false.
        this.multiStep = count > 1;
    }

    /**
     * Returns true when there is nothing to check. Otherwise the bundle needs a non-empty version,
     * and each file needs a non-empty path and checksum and a qualifying path. The first failing
     * file ends the scan with false.
     */
    private boolean checkResources() {
        if (resourceBundle != null && resourceBundle.files != null && !resourceBundle.files.isEmpty()) {
            if (TextUtils.isEmpty(resourceBundle.version)) {
                return false;
            }
            for (ResourceBundle.ResourceFile file : resourceBundle.files) {
                // The path test passes if either condition holds. "lib/arm64/x.so", "libfoo.txt"
                // and "x.so" pass, while "assets/a.png" fails.
                if (TextUtils.isEmpty(file.path) || TextUtils.isEmpty(file.checksum) || (!file.path.startsWith("lib") && !file.path.endsWith(".so"))) {
                    return false;
                }
            }
        }
        return true;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isSilent() {
        return silent;
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public boolean isMultiStep() {
        return multiStep;
    }

    public boolean hasSteps() {
        return count > 0;
    }

    public boolean hasResources() {
        return resourceBundle != null && resourceBundle.files != null && !resourceBundle.files.isEmpty();
    }

    public int getPriority() {
        return priority;
    }

    /**
     * All four checks must pass. An empty package name or creative ID, a size of 0 or less, or a
     * rejected resource bundle makes the creative invalid. Evaluation stops at the first failing
     * check.
     */
    boolean isValid() {
        return !TextUtils.isEmpty(packageName) && checkResources() && !TextUtils.isEmpty(creativeId) && fileSize > 0;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Version plus file list for a creative's extra resources. Either field may be null, and the
     * outer class's checks handle that case.
     */
    public static class ResourceBundle {
        private final String version;
        private final List<ResourceFile> files;

        ResourceBundle(String version, List<ResourceFile> files) {
            this.version = version;
            this.files = files;
        }

        public String getVersion() {
            return version;
        }

        public List<ResourceFile> getFiles() {
            return files;
        }

        /**
         * One resource file entry. Its path and checksum are what checkResources validates.
         */
        public static class ResourceFile {
            private final String path;
            private final String checksum;
            private final long size;

            ResourceFile(String path, String checksum, long size) {
                this.path = path;
                this.checksum = checksum;
                this.size = size;
            }

            public String getPath() {
                return path;
            }

            public String getChecksum() {
                return checksum;
            }
        }
    }
}
