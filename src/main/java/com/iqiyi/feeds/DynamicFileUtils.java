/*
 * Pulls native libraries out of a plugin APK and places the copy matching the device ABI where the
 * plugin loader looks for it; it also provides generic copy and delete routines. unzipLibs
 * extracts every lib entry into a scratch directory and returns the bare library names.
 * copyLibForAbi picks the best ABI copy of each name and copies it with copyFile.
 * deleteRecursively then removes the scratch directory, and copyStreamToFile is the write path
 * behind the copy helpers and the install code.
 */
package com.iqiyi.feeds;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DynamicFileUtils {

    /**
     * Extracts only entries whose path starts with lib and a separator, keeps their relative paths
     * under base, and returns the file names without directories. The same library built for
     * several ABIs collapses to one name: lib/arm64-v8a/libx.so and lib/armeabi-v7a/libx.so give
     * {libx.so}. Returns null when the archive holds no such files or cannot be opened. An
     * IOException partway through returns the names collected so far.
     */
    static Set<String> unzipLibs(String file, File base) {
        if (!base.exists()) {
            base.mkdirs();
        }
        ZipFile zipFile = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        Set<String> libs = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration zipEnum = zipFile.entries();
            ZipEntry zipEntry;
            while (zipEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) zipEnum.nextElement();
                String szName = zipEntry.getName();

                // Entry names are matched using File.separator, which on Android is the forward
                // slash that zip paths use.
                if (szName.startsWith("lib" + File.separator)) {
                    if (zipEntry.isDirectory()) {
                        File item = new File(base, szName);
                        if (!item.exists())
                            item.mkdirs();
                    } else {
                        if (libs == null)
                            libs = new HashSet<>(4);
                        File dest = new File(base, szName);
                        if (!dest.getParentFile().exists())
                            dest.getParentFile().mkdirs();
                        dest.createNewFile();
                        bis = null;
                        bos = new BufferedOutputStream(new FileOutputStream(dest));
                        bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        int readLen = 0;
                        byte[] buf = new byte[2048];
                        while ((readLen = bis.read(buf)) != -1) {
                            bos.write(buf, 0, readLen);
                            bos.flush();
                        }
                        bos.close();
                        bis.close();
                        // The name is added only after its bytes are written, so an entry whose
                        // copy throws is left out of the result.
                        libs.add(szName.substring(szName.lastIndexOf(File.separator) + 1));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (bis != null)
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return libs;
    }

    /**
     * Unlike the downloader's variant, this removes everything, .patch files included. It returns
     * the result of deleting item itself.
     */
    public static boolean deleteRecursively(File item) {
        if (item.isDirectory()) {
            File[] children = item.listFiles();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(children[i]);
                }
            }
        }
        return item.delete();
    }

    /**
     * Copies lib from the first ABI folder under unzipLibs that holds it, in the device's
     * preference order, into the lib folder inside libDir. Always returns true, also when no ABI
     * has the library or the copy fails. For example, with supported ABIs arm64-v8a then
     * armeabi-v7a and only lib/armeabi-v7a/libx.so extracted, that file goes to
     * libDir/lib/libx.so.
     */
    static boolean copyLibForAbi(File unzipLibs, String lib, String libDir) {
        try {
            String origPath = null; String destPath = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(Build.SUPPORTED_ABIS != null) {
                    for (String abi : Build.SUPPORTED_ABIS) {
                        String origChild = "lib" + File.separator + abi + File.separator + lib;
                        File child = new File(unzipLibs, origChild);
                        if (child.exists()) {
                            origPath = child.getAbsolutePath();
                            destPath = libDir + File.separator + "lib" + File.separator + lib;
                            break;
                        }
                    }
                    if (origPath == null) {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                // Before Lollipop, the primary ABI is tried first, then the secondary one, then
                // armeabi. The armeabi fallback is reached only when CPU_ABI2 is set.
                String origChild = "lib" + File.separator + Build.CPU_ABI + File.separator + lib;
                File child = new File(unzipLibs, origChild);
                if (!child.exists() && Build.CPU_ABI2 != null) {
                    origChild = "lib" + File.separator + Build.CPU_ABI2 + File.separator + lib;
                    child = new File(unzipLibs, origChild);
                    if (!child.exists()) {
                        origChild = "lib" + File.separator + "armeabi" + File.separator + lib;
                        child = new File(unzipLibs, origChild);
                    }
                }
                if (child.exists()) {
                    origPath = child.getAbsolutePath();
                    destPath = libDir + File.separator + "lib" + File.separator + lib;
                } else {
                    return true;
                }
            }
            copyFile(origPath, destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Takes ownership of inputStream and closes it on every path. Creates missing parent
     * directories and copies in 49152-byte chunks. Returns false on any exception, including a
     * destPath with no parent directory.
     */
    static boolean copyStreamToFile(InputStream inputStream, String destPath) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(destPath);
            File parentFile = file.getParentFile();
            if (!parentFile.isDirectory() || !parentFile.exists()) {
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] b = new byte[6144 * 8];
            int length;
            while ((length = inputStream.read(b)) != -1) {
                fileOutputStream.write(b, 0, length);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Returns false for a missing source. Otherwise it returns the result of copyStreamToFile,
     * which closes the stream opened here.
     */
    static boolean copyFile(String src, String dest) {

        try {
            return copyStreamToFile(new FileInputStream(new File(src)), dest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
