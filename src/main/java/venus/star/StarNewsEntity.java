/*
 * Response wrapper holding code and msg strings with a StarHomeEntity.StarNews as data.
 */
package venus.star;

import android.support.annotation.Keep;

@Keep public class StarNewsEntity {
    public String code;
    public String msg;
    public StarHomeEntity.StarNews data;
}
