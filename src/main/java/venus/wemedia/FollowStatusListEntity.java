/*
 * Serializable holder of one string-to-string map, exposed as result.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class FollowStatusListEntity implements Serializable{
	public Map<String, String> result;
}
