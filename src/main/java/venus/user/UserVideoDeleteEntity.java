/*
 * Holds a single result string, which UserVideoDeleteEntityWrapper checks for being non-empty.
 */
package venus.user;

import android.support.annotation.Keep;

@Keep
public class UserVideoDeleteEntity {
    public String result;
}
