/*
 * Response wrapper for an image upload, with code, msg and data inherited from BaseDataBean. The
 * nested DataBean holds the returned file details and is Serializable, as is the outer class.
 */
package com.iqiyi.comment.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class UploadImageEntity extends BaseDataBean<UploadImageEntity.DataBean> implements Serializable {

    @Keep
    public static class DataBean implements Serializable {
        public String share_url;
        public String file_path;
        public String file_id;
        public String httpInnerUrl;
        public int height;
        public int width;

        @Override
        public String toString() {
            // height and width are left out of this text.
            return "DataBean{" +
                    "share_url='" + share_url + '\'' +
                    ", file_path='" + file_path + '\'' +
                    ", file_id='" + file_id + '\'' +
                    ", httpInnerUrl='" + httpInnerUrl + '\'' +
                    '}';
        }
    }


    /**
     * Success needs code to be exactly "A00000" and data to be non-null; code must not be null
     * here, since equals is called on it.
     */
    public boolean isSuccess() {
        return code.equals("A00000") && data != null;
    }

    @Override
    public String toString() {
        // A null data is printed as an empty string instead of "null".
        return "UploadImageEntity{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + (data != null ? data.toString() : "") +
                '}';
    }
}
