/*
 * Holds a millisecond range and an int numbers value; the effect-only constructor leaves all three
 * at 0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$ScreensplitEffectParam{
		final BaseEffect effect;
		public BaseEffect$ScreensplitEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$ScreensplitEffectParam(BaseEffect effect, int startMs, int endMs, int numbers)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.numbers=numbers;
		}	
		
		public int startMs;
		public int endMs;
		public int numbers;
	}
