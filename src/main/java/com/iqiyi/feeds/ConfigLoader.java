/*
 * Loads app settings into PropertyStore from a DES-encrypted asset once per process. getInstance
 * creates the single loader on its first call and keeps an application context. The constructor
 * seeds the export key property, then decrypts the asset stream and loads it, so a value in the
 * file overrides the seed. getExportKey reads that property back with a fixed fallback.
 */
package com.iqiyi.feeds;

import com.iqiyi.news.Md5Util;
import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class ConfigLoader {

    /**
     * Falls back to the same value the constructor seeds whenever Md5Util.isEmpty reports the
     * stored property empty.
     */
    public static String getExportKey() {
        String exportKey = PropertyStore.getProperty(exportKeyPropertyKey);
        if (Md5Util.isEmpty(exportKey)) {
            return "YOUR_EXPORT_KEY";
        }

        return exportKey;
    }

    /**
     * Later calls return the first instance and ignore their argument. An Application is used as
     * is, and any other context is swapped for its application context.
     */
    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            Context appContext = context;

            if (!(appContext instanceof Application)) {
                appContext = context.getApplicationContext();
            }

            instance = new ConfigLoader(appContext);
        }

        return instance;
    }

    ConfigLoader(Context context) {
        this.context = context;

        PropertyStore.setProperty(exportKeyPropertyKey, "YOUR_EXPORT_KEY");

        InputStream is = openEncryptedConfig();
        if (is != null) {
            PropertyStore.loadProperties(is);

            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null on any failure, such as a missing asset. Decryption happens lazily as
     * PropertyStore reads the stream.
     */
    InputStream openEncryptedConfig() {
        InputStream result;

        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, buildDesKey("YOUR_CONFIG_KEY"));
            result = new CipherInputStream(
                    context
                            .getResources()
                            .getAssets()
                            .open(encryptedPropertiesFileName), cipher);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * Takes the string's bytes in the platform default charset and copies at most 8 of them. A
     * longer string is cut to its first 8 bytes, and a shorter one fills only its own positions,
     * e.g. 5 bytes fill indexes 0 to 4.
     */
    public Key buildDesKey(String keyStr) {
        byte[] inputBuff = keyStr.getBytes();
        byte[] keyBuff = new byte[8];

        for (int i = 0; i < keyBuff.length && i < inputBuff.length; ++i) {
            keyBuff[i] = inputBuff[i];
        }

        return new SecretKeySpec(keyBuff, "DES");
    }

    Context context = null;

    static ConfigLoader instance;

    static String propertiesFileName = "qiyi.properties";
    static String encryptedPropertiesFileName = "qiyi.properties.bin";
    static String assetBaseUrl = "file:///android_asset/";


    static String debugPropertyKey = "qiyi.debug";
    static String exportKeyPropertyKey = "qiyi.export.key";
}
