/*
 * Response wrapper whose data payload is a single StartupPopupEntity, adding no members.
 */
package venus.startup;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class StartupPopupBean extends BaseDataBean<StartupPopupEntity> {
}
