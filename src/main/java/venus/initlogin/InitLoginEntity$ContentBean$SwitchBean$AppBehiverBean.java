/*
 * Parsed app_behiver switches, mostly int flags and limits; a key missing from the JSON leaves an
 * int at 0 and a String at null, so absent and zero look alike.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$SwitchBean$AppBehiverBean {

                /**
                 * log_bi : 100
                 * uninstall_feedback : 0
                 * hcdn : 1
                 * p2p : 1
                 * offline_limit : 3
                 * offline_limit_daily : 3
                 * offline_limit_normal : 3
                 * uplog : 1
                 * push_service : 1
                 * push_app : 1
                 * bighard : 1
                 * qs : 0
                 * closebig : 0
                 */

                public int log_bi;
                public int uninstall_feedback;
                public int hcdn;
                public int p2p;
                /**
                 * Three separate offline limits; the sample above gives 3 for each.
                 */
                public int offline_limit;
                public int offline_limit_daily;
                public int offline_limit_normal;
                public int uplog;
                public int push_service;
                public int push_app;
                public int bighard;
                public int qs;
                public int closebig;
                /**
                 * A String, unlike the int switches around it.
                 */
                public String vip_pay_version;
                /**
                 * Kept as a String, so its codes compare as text.
                 */
                public String silent_dl_app; //0 数游白不谈默下载  1中国银联
                public int pop_limit; //0 不限制 n代表限制每天弹窗次数
                /**
                 * An absent key leaves 0 here, not the default 1 named beside it.
                 */
                public int baidu_pay; //百度支付网关default 1; 0 新网关,1百度云网关
                public int mini_pause_ad; //小窗口暂停原因 1开 默认0
}
