/*
 * Parsed h5browser section; every field stays a String, so numeric ones such as duration, limit
 * and type need parsing by the reader.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$H5browserBean {
                public String btn;
                public String bro_package;
                public String url;
                public String img;
                public String name;
                public String duration; //热启动时长
                public String limit; //每次热启动后上线次数
                public String type; //系统浏览器安装狀态 1安装，2未安装

}
