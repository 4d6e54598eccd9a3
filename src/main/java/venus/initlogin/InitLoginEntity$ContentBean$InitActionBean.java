/*
 * Parsed init_action section: an app_dl entry plus an ad_interstitial string.
 */
package venus.initlogin;

public class InitLoginEntity$ContentBean$InitActionBean {
                public InitLoginEntity$ContentBean$InitActionBean$AppDlBean app_dl;
                public String ad_interstitial;

}
