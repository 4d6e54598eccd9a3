/*
 * Skin data. toString turns the wrapper into JSON and falls back to the default Object string if
 * that fails. The nested SkinEntity hands its name and URL to the DownloadFileInfo file name and
 * address methods.
 */
package com.iqiyi.news.plugin.skin;

import android.support.annotation.Keep;

import com.iqiyi.news.DownloadFileInfo;
import com.iqiyi.news.utils.JSON;

public class SkinWrapperEntity {

    @Override
    public String toString() {
        String ret;
        try {
            ret = JSON.toJSONString(this);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception from the JSON call, the stack trace is printed and the identity
            // string from Object is returned instead.
            ret = super.toString();
        }
        return ret;
    }

    @Keep
    public static class SkinEntity implements DownloadFileInfo {
        public String skin_name;
        public String skin_version;
        public String url;
        public long startTime;
        public long endTime;

        @Override
        public String getDownLoadFileName() {
            // The skin name is used as the download file name, so two skins with the same name map
            // to the same file name.
            return skin_name;
        }

        @Override
        public String getDownLoadFileAddr() {
            return url;
        }
    }
}
