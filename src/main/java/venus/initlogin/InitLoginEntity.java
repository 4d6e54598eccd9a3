/*
 * Top-level init response: a code, a timestamp and the content tree.
 */
package venus.initlogin;

import android.support.annotation.Keep;

@Keep
public class InitLoginEntity {

    public int code;
    public long timestamp;
    public InitLoginEntity$ContentBean content;
}
