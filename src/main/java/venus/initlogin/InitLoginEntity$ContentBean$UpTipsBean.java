/*
 * Holds an enable flag and a release URL string.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$UpTipsBean {
                public int enable;
                public String releaseUrl;

}
