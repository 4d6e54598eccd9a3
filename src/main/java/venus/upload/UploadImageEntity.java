/*
 * Image upload response whose data payload gives the share url, file path, file id, inner url,
 * width and height. isSuccess checks only that data is present and ignores code, so a non-null
 * data counts as success whatever the code says.
 */
package venus.upload;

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
        public int width;
        public int height;

        /**
         * width and height are left out of this string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "share_url='" + share_url + '\'' +
                    ", file_path='" + file_path + '\'' +
                    ", file_id='" + file_id + '\'' +
                    ", httpInnerUrl='" + httpInnerUrl + '\'' +
                    '}';
        }
    }


    public boolean isSuccess() {
        return data!=null;
    }

    /**
     * A null data prints as nothing after "data =", rather than the word null.
     */
    @Override
    public String toString() {
        return "UploadImageEntity{" +
                "code ='" + code + '\'' +
                ", msg ='" + msg + '\'' +
                ", data =" + (data!=null?data.toString():"" )+
                '}';
    }
}
