/*
 * Holds a start and end time in milliseconds and an int direction; the effect-only constructor
 * leaves all three at 0 for the caller to set.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$LinearBlurEffectParam{
		final BaseEffect effect;
		public BaseEffect$LinearBlurEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$LinearBlurEffectParam(BaseEffect effect, int startMs, int endMs, int direction)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.direction=direction;
		}		
		
		public int startMs;
		public int endMs;
		public int direction;	
	}
