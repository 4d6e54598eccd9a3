/*
 * Pairs a long pts with a path; both fields are package-private.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$ModelPathAndPtsInfo {		
		final BaseEffect effect;
		public BaseEffect$ModelPathAndPtsInfo(BaseEffect effect)
		{ this.effect = effect; }
		long pts;
		String path;
	}
