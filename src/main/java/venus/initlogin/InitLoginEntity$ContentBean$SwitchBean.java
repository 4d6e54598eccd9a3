/*
 * Groups the two switch subsections, page_ctl and app_behiver, under the JSON key switch.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$SwitchBean {
                /**
                 * page_ctl : {"skin":1,"vip_skin":0,"old_user_df_tab":"1","read_record":1,"search_color":1,"js_patch":1}
                 */

                public InitLoginEntity$ContentBean$SwitchBean$PageCtlBean page_ctl;
                /**
                 * The key is spelled app_behiver and is matched exactly as written.
                 */
                public InitLoginEntity$ContentBean$SwitchBean$AppBehiverBean app_behiver;



}
