/*
 * Parsed page_ctl switches: int flags plus three tab strings.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$SwitchBean$PageCtlBean {
                /**
                 * skin : 1
                 * vip_skin : 0
                 * old_user_df_tab : 1
                 * read_record : 1
                 * search_color : 1
                 * js_patch : 1
                 */

                public int skin;
                public int vip_skin;
                /**
                 * The sample above lists old_user_df_tab, which no field here binds; these three
                 * tab values arrive as strings.
                 */
                public String show_df_tab;
                public String def_tab_tw;
                public String second_df_tab;
                public int read_record;
                public int search_color;
                public int js_patch;
                public int bot_tips;
                public int adfmp;
                public int paopao_skin;
                public int local_site;//本地站点  1:城市全局  0：本地城市自身
}
