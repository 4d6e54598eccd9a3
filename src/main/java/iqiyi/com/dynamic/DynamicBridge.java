/*
 * Supplies host-app values to dynamically loaded code through static getters: fixed id strings,
 * the app version name, the MKEY constant and an OkHttp client from RetrofitClient.
 */
package iqiyi.com.dynamic;

import android.support.annotation.Keep;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.feeds.RetrofitClient;
import com.iqiyi.libraries.utils.AppUtils;

import okhttp3.OkHttpClient;

@Keep
public class DynamicBridge {
    public static String getPlatformId() {
        return "242";
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static String getQiyiId() {
        // Returns the same literal as getPlatformId.
        return "242";
    }

    public static OkHttpClient getPingbackOkhttpClient() {
        return RetrofitClient.buildClient();
    }

    public static String getMKey() {
        return AppConfig.MKEY;
    }

}
