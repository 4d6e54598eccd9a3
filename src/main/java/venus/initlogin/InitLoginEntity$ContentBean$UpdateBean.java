/*
 * Parsed update section of per-resource update times, all longs, so an absent key reads as 0.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$UpdateBean {

                public long android_patch_uptime;
                public long gphone_lib_uptime;
                public long mymenu;
                public long js_patch_uptime;
                public long service_operation;
                public long cache_ticket;
                public long paopao_skin;
                public long bottom_theme;
                public long plugin;
                public long skin;
                public long v_config;
                public long news_android_patch; //资讯插件包更新时间
                public long news_js_patch; //资讯js包更新时间
                /**
                 * These are separate keys from the news_ pair despite the matching notes, and each
                 * is read on its own.
                 */
                public long rn_android_patch; //资讯插件包更新时间
                public long rn_js_patch; //资讯js包更新时间
                public long home_menu; //首页频道菜单
                public long find_menu; //发现频道配置
                public long feed_back; //意见反馈
                public long balloon_tooltips; //气泡tips
}
