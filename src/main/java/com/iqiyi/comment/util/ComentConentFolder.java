/*
 * Mutable holder for a single boolean flag, false by default.
 */
package com.iqiyi.comment.util;

import android.support.annotation.Keep;

@Keep
public class ComentConentFolder {

	public boolean forlder = false;

}
