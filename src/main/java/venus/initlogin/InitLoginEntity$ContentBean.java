/*
 * Root of the content payload: each field maps one JSON section to its bean by field name, and
 * fastjson leaves a field null when its section is absent.
 */
package venus.initlogin;

import com.alibaba.fastjson.annotation.JSONField;

public class InitLoginEntity$ContentBean {

        public InitLoginEntity$ContentBean$UpdateBean update;
        public InitLoginEntity$ContentBean$IdentityBean identity;
        public InitLoginEntity$ContentBean$UsrInfoBean usr_info;
        public InitLoginEntity$ContentBean$LibBean lib;
        // "switch" is a Java keyword, so the JSON key is mapped explicitly
        @JSONField(name = "switch")
        public InitLoginEntity$ContentBean$SwitchBean switchX;
        public InitLoginEntity$ContentBean$InitActionBean init_action;
        public InitLoginEntity$ContentBean$ReqTimeBean req_time;
        /**
         * Bound to the key upTipsBean, unlike the snake_case keys around it.
         */
        public InitLoginEntity$ContentBean$UpTipsBean upTipsBean;
        public InitLoginEntity$ContentBean$H5browserBean h5browser;
        public InitLoginEntity$ContentBean$AppInfoBean app_info;
        public InitLoginEntity$ContentBean$UpFullBean up_full;
        public InitLoginEntity$ContentBean$UpIncBean up_inc;
}
