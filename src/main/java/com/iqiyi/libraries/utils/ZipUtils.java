/*
 * Walks the archive's entries, resolves each target to a canonical path under the canonical
 * destination, and copies file bytes through copy, which closes both streams. The archive is
 * closed in finally either way; an IOException midway returns null and drops the list, while files
 * already written stay on disk.
 */
package com.iqiyi.libraries.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipPath under destDir, in archive order, and returns the files and
     * folders made; null when the archive can't be read. An entry that would land outside destDir
     * is skipped.
     */
    public static List<File> unzipFile(String zipPath, String destDir) {
        List<File> files = new ArrayList<>();
        ZipFile zip = null;
        try {
            File dest = new File(destDir).getCanonicalFile();
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName()).getCanonicalFile();
                // The separator after the destination means destDir itself or a sibling such as
                // "dest2" fails the test, and an entry like "../x" resolving outside is skipped.
                if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made here because an archive can list a file without a
                    // separate entry for its folder.
                    out.getParentFile().mkdirs();
                    copy(zip.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(out)));
                }
                files.add(out);
            }
            return files;
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
