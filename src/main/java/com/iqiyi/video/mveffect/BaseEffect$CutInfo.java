/*
 * Holds one millisecond duration; the constructor that takes only the effect leaves durationMs at
 * 0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$CutInfo{
		final BaseEffect effect;
		public BaseEffect$CutInfo(BaseEffect effect){ this.effect = effect; }
		public BaseEffect$CutInfo(BaseEffect effect, int durationMs)
		{
			this.effect=effect;
			this.durationMs=durationMs;
		}

		public int durationMs;
	}
