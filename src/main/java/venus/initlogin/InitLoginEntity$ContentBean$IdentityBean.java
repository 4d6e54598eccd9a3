/*
 * Parsed identity section of four id strings; @Keep stops the shrinker renaming these JSON-bound
 * fields.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$IdentityBean {

                public String qyid;
                public String qyidv2;
                public String did;
                public String cupid_uid;

}
