/*
 * Parsed app_dl entry naming an app, its download URL, picture, package and date range; the dates
 * stay unparsed strings.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$InitActionBean$AppDlBean {

                public String app_name;
                public String app_url;
                public String start_date;
                public String end_date;
                public String pic;
                public String pack_name;

}
