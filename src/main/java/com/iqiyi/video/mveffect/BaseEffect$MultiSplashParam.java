/*
 * Holds a start and end time in milliseconds and an int lasts value; the effect-only constructor
 * leaves all three at 0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$MultiSplashParam{
		final BaseEffect effect;
		public BaseEffect$MultiSplashParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$MultiSplashParam(BaseEffect effect, int startMs, int endMs, int lasts)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.lasts=lasts;
		}	
		
		public int startMs;
		public int endMs;
		public int lasts;
	}
