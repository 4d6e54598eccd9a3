/*
 * Parsed req_time section; both values are ints, so a missing key leaves 0.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity$ContentBean$ReqTimeBean {
                /**
                 * default_exp_time : 020
                 * default_step_time : 010
                 */

                public int default_exp_time;
                public int default_step_time;

}
