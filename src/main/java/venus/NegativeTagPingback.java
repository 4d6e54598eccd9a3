/*
 * Two string fields, type and name, kept from shrinking by Keep.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class NegativeTagPingback implements Serializable {

    public String type;

    public String name;

}
