/*
 * Empty kept base class, extended by user video upload progress entries.
 */
package venus.ugc;

import android.support.annotation.Keep;

@Keep
public class BaseUserVideoListEntity {
}
