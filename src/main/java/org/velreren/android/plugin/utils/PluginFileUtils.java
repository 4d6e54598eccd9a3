package org.velreren.android.plugin.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.iqiyi.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.velreren.android.plugin.config.PluginConfig;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;

public class PluginFileUtils {

    /**
     * Checks the saved plugin file. Returns "" when it may be installed, otherwise the failure
     * event: the file's size or md5 is wrong, or its signature is not the host's.
     */
    public static String validatePluginFile(String packageName, long totalSize, String md5, String patchMd5, boolean checkSign) {
        File file = new File(PluginConfig.getFullSavePluginPath(packageName));
        if (!file.isFile() || (totalSize > 0 && file.length() != totalSize)
                || (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(file)))) {
            return BasePluginState.EVENT_PLUGIN_FILE_VALIDATE;
        }
        if (checkSign && !sameSignature(file)) {
            return BasePluginState.EVENT_PLUGIN_SIGN_VALIDATE;
        }
        return "";
    }

    static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean sameSignature(File file) {
        PackageManager pm = App.get().getPackageManager();
        try {
            PackageInfo plugin = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo host = pm.getPackageInfo(App.get().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] a = plugin == null ? null : plugin.signatures;
            return a != null && a.length > 0 && Arrays.equals(a, host.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
