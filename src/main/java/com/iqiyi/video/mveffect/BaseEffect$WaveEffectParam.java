/*
 * Holds a millisecond range, a double amount, and int distortion and offset values; the
 * effect-only constructor leaves each one at zero.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$WaveEffectParam{
		final BaseEffect effect;
		public BaseEffect$WaveEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$WaveEffectParam(BaseEffect effect, int startMs, int endMs,  double amount,    int distortion, int offset)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.amount=amount;
			this.distortion=distortion;
			this.offset=offset;
		}
		
		public int startMs;
		public int endMs;
		public double amount;
		public int distortion;
		public int offset;
	}
