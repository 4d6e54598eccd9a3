/*
 * Holds a parsed startup response as nested beans with public fields: a top-level code and
 * timestamp, plus a content object. The content object groups the identity, library, app, timing,
 * switch, user, action, update, package, browser and tips sections. Each nested static class maps
 * one JSON object, and fields take the key of the same name, except switchX, which JSONField
 * renames. Apart from UpFullBean.toString the beans carry no logic. A key missing from the
 * response leaves its field at the Java default of null, 0 or false.
 */
package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * --------------- 开机初始化登陆【initLogin】 对应实体类---------------
 */
@Keep
public class InitLoginEntity {

    /**
     * Null when the response has no content object. Each section below is likewise null when its
     * key is missing, so check every step for null while descending.
     */
    public ContentBean content;

    /**
     * Read as a plain int; this class gives no meaning to any value.
     */
    public int code;

    public long timestamp;

    /**
     * A plain container of sections. upTipsBean is matched under that exact camel-case name, not a
     * snake_case key.
     */
    public static class ContentBean {
        public IdentityBean identity;

        public LibBean lib;

        public AppInfoBean app_info;

        public ReqTimeBean req_time;

        /**
         * switch is a Java keyword, so the field is named switchX and JSONField maps it back to
         * the "switch" key.
         */
        @JSONField(name = "switch")
        public SwitchBean switchX;

        public UsrInfoBean usr_info;

        public InitActionBean init_action;

        public UpdateBean update;

        public UpFullBean up_full;

        public UpIncBean up_inc;

        public H5browserBean h5browser;

        public UpTipsBean upTipsBean;

        /**
         * The flags are ints, as in the sample above, not booleans. profile is a string that may
         * be empty.
         */
        public static class UsrInfoBean {
            /**
             * live_record : 1
             * old_user : 0
             * profile :
             */

            public int live_record;

            public int old_user;

            public String profile;
        }

        /**
         * Holds an ad string and a nested download entry; app_dl is null when its key is absent.
         */
        public static class InitActionBean {
            public String ad_interstitial;

            public AppDlBean app_dl;

            /**
             * Every field is a string, start_date and end_date included, so any comparison of them
             * is left to whoever reads this bean.
             */
            @Keep
            public static class AppDlBean {
                public String app_name;
                public String pic;
                public String app_url;
                public String pack_name;
                public String start_date;
                public String end_date;
            }
        }

        /**
         * Two string settings, stored without any parsing.
         */
        public static class LibBean {
            public String kernel;

            public String h5_player;
        }

        public static class UpIncBean {
            /**
             * enable : 1
             */

            public int enable;
        }

        /**
         * released is an int flag, while channel_name stays a string.
         */
        public static class AppInfoBean {
            /**
             * released : 1
             */

            public int released;

            public String channel_name;
        }

        /**
         * All four identifiers are stored as strings, so no numeric range limits them.
         */
        @Keep
        public static class IdentityBean {
            public String qyid;

            public String did;

            public String qyidv2;

            public String cupid_uid;
        }

        /**
         * Both values are ints, and this class fixes no unit for them.
         */
        @Keep
        public static class ReqTimeBean {
            /**
             * default_step_time : 10
             * default_exp_time : 3
             */

            public int default_step_time;

            public int default_exp_time;
        }

        /**
         * Only page_ctl and app_behiver have fields here. Sample keys such as vv_database and
         * vv_cut have no matching field, so this bean does not keep them.
         */
        @Keep
        public static class SwitchBean {
            /**
             * page_ctl : {"skin":1,"adfmp":1,"read_record":1,"js_patch":0,"show_df_tab":"TAB_0BB6AC220CF644518BD2D84FC0A6C238","def_tab_tw":"","local_site":1,"second_df_tab":""}
             * app_behiver : {"hcdn":1,"mini_pause_ad":1,"uplog":0,"push_app":1,"offline_limit_normal":100,"offline_limit":1,"p2p":0,"push_service":1,"vip_pay_version":"default","qs":1,"offline_limit_daily":100,"bighard":1}
             * vv_database : {"cache_interval":15,"cache_switch":1}
             * vv_cut : {"time_table":"{\"cup_end_time\":\"07:00:00\",\"cup_interval\":1}"}
             */

            public PageCtlBean page_ctl;

            public AppBehiverBean app_behiver;

            /**
             * The four fields after second_df_tab do not appear in the sample and stay 0 when the
             * response omits them.
             */
            @Keep
            public static class PageCtlBean {
                /**
                 * skin : 1
                 * adfmp : 1
                 * read_record : 1
                 * js_patch : 0
                 * show_df_tab : TAB_0BB6AC220CF644518BD2D84FC0A6C238
                 * def_tab_tw :
                 * local_site : 1
                 * second_df_tab :
                 */

                public int skin;

                public int adfmp;

                public int read_record;

                public int js_patch;

                public String show_df_tab;

                public String def_tab_tw;

                public int local_site;

                public String second_df_tab;

                public int search_color;

                public int paopao_skin;

                public int vip_skin;

                public int bot_tips;
            }

            /**
             * vip_pay_version and silent_dl_app are strings and the rest are ints. The six fields
             * after bighard stay 0 or null when the response omits them.
             */
            @Keep
            public static class AppBehiverBean {
                /**
                 * hcdn : 1
                 * mini_pause_ad : 1
                 * uplog : 0
                 * push_app : 1
                 * offline_limit_normal : 100
                 * offline_limit : 1
                 * p2p : 0
                 * push_service : 1
                 * vip_pay_version : default
                 * qs : 1
                 * offline_limit_daily : 100
                 * bighard : 1
                 */

                public int hcdn;
                public int mini_pause_ad;
                public int uplog;
                public int push_app;
                public int offline_limit_normal;
                public int offline_limit;
                public int p2p;
                public int push_service;
                public String vip_pay_version;
                public int qs;
                public int offline_limit_daily;
                public int bighard;
                public int closebig;
                public String silent_dl_app;
                public int pop_limit;
                public int uninstall_feedback;
                public int log_bi;
                public int baidu_pay;
            }
        }

        /**
         * Every field is a long: the 13-digit sample values exceed the int maximum of 2147483647
         * and would overflow an int.
         */
        public static class UpdateBean {
            /**
             * gphone_lib_uptime : 1537333355743
             * cache_ticket : 0
             * paopao_skin : 1537333355743
             * balloon_tooltips : 1537333355743
             * bottom_theme : 0
             * news_android_patch : 0
             * v_config : 0
             * rn_android_patch : 0
             * news_js_patch : 0
             * rn_js_patch : 0
             * plugin : 1537333355743
             * android_patch_uptime : 0
             * skin : 1537178940149
             * js_patch_uptime : 0
             * mymenu : 1537333355743
             * home_menu : 1528958187636
             * feed_back : 1537293523192
             * service_operation : 1537264778913
             * find_menu : 1537333355743
             */

            public long gphone_lib_uptime;

            public long cache_ticket;

            public long paopao_skin;

            public long balloon_tooltips;

            public long bottom_theme;

            public long news_android_patch;

            public long v_config;

            public long rn_android_patch;

            public long news_js_patch;

            public long rn_js_patch;

            public long plugin;

            public long android_patch_uptime;

            public long skin;

            public long js_patch_uptime;

            public long mymenu;

            public long home_menu;

            public long feed_back;

            public long service_operation;

            public long find_menu;
        }

        /**
         * Seven plain fields. md5 is stored as text, and this class does not check it.
         */
        @Keep
        public static class UpFullBean {
            public String target_version;

            public String url;

            public int type;

            public String msg;

            public String md5;

            public int notify_times;

            public String task;

            /**
             * Prints type first, then msg, target_version, url, notify_times, md5 and task, with
             * quotes around the strings. A null string shows as 'null', for example type=0,
             * msg='null'.
             */
            @Override public String toString() {
                return "UpFullBean{"
                    + "type="
                    + type
                    + ", msg='"
                    + msg
                    + '\''
                    + ", target_version='"
                    + target_version
                    + '\''
                    + ", url='"
                    + url
                    + '\''
                    + ", notify_times="
                    + notify_times
                    + ", md5='"
                    + md5
                    + '\''
                    + ", task='"
                    + task
                    + '\''
                    + '}';
            }
        }

        /**
         * enable is an int flag, and releaseUrl may be empty, as in the sample.
         */
        @Keep
        public static class UpTipsBean {
            /**
             * enable : 1
             * releaseUrl :
             */

            public int enable;
            public String releaseUrl;
        }

        /**
         * Every field is a string, duration and limit included, so any numeric use needs the
         * reader to parse them.
         */
        @Keep
        public static class H5browserBean {
            public String duration;
            public String type;
            public String name;
            public String btn;
            public String limit;
            public String img;
            public String url;
            public String bro_package;
        }
    }

}
