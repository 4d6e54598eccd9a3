/*
 * Parsed up_full section describing a full update package, with a toString that lists every field.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$UpFullBean {


                /**
                 * type : 1 // 1 强制升级 0 非强制
                 * msg : 文字描述
                 * target_version : 21932 versionCode
                 * url : 下载URL
                 * notify_times: 一天提示的次数
                 * md5 包md5
                 * task 一个唯一id，用来标识下载的文件
                 */

                public int type;
                public String msg;
                /**
                 * Kept as a String, so comparing it with an int versionCode needs parsing first.
                 */
                public String target_version;
                public String url;
                public int notify_times;
                public String md5;
                public String task;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null prints inside them as text, for example
        // msg='null'.
        return "UpFullBean{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", target_version='" + target_version + '\'' +
                ", url='" + url + '\'' +
                ", notify_times=" + notify_times +
                ", md5='" + md5 + '\'' +
                ", task='" + task + '\'' +
                '}';
    }
}
