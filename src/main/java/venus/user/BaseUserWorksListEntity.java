/*
 * Empty base class that UserWorksVideoListEntity extends, so both share one type.
 */
package venus.user;

import android.support.annotation.Keep;

@Keep
public class BaseUserWorksListEntity {
}
