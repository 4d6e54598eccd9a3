/*
 * Holds a millisecond range with repeat, offset and degree values, all ints; the effect-only
 * constructor leaves each one at 0 until it is assigned.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$RgbshiftEffectParam{
		final BaseEffect effect;
		public BaseEffect$RgbshiftEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$RgbshiftEffectParam(BaseEffect effect, int startMs, int endMs, int repeat, int offset,    int degree)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.repeat=repeat;
			this.offset=offset;
			this.degree=degree;
		}
			
		public int startMs;
		public int endMs;
		public int repeat;
		public int offset;		
		public int degree;
	}
