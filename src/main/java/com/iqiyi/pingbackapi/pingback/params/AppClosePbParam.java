/*
 * An app-open pingback reused with t set to "14" after the parent constructor runs.
 */
package com.iqiyi.pingbackapi.pingback.params;

public class AppClosePbParam extends AppOpenPbParam {
    public AppClosePbParam(String inittype, String msgid, String tm) {
        super(inittype, msgid, tm);
        t = "14";
    }
}
