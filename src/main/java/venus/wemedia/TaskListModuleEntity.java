/*
 * Serializable holder for a single TaskListUrl string, kept intact through code shrinking by
 * @Keep.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskListModuleEntity implements Serializable {
	public String TaskListUrl;

}
