/*
 * Adds a success test to a BaseDataBean that carries a UserVideoDeleteEntity.
 */
package venus.user;

import android.text.TextUtils;

import venus.BaseDataBean;

public class UserVideoDeleteEntityWrapper extends BaseDataBean<UserVideoDeleteEntity> {

	/**
	 * Returns true only when code is exactly "A00000", data is non-null and data.result is
	 * non-empty; null data gives false, not an exception.
	 */
	public boolean success() {
		return !TextUtils.isEmpty(code) && "A00000".equals(code) && data != null && !TextUtils.isEmpty(data.result);
	}
}
