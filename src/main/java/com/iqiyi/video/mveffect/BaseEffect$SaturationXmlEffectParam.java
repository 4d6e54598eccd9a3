/*
 * Holds a millisecond range and a double saturation; with the effect-only constructor the range is
 * 0 to 0 and saturation is 0.0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$SaturationXmlEffectParam {
		final BaseEffect effect;
		public BaseEffect$SaturationXmlEffectParam(BaseEffect effect)
		{
			this.effect=effect;
		}

		public BaseEffect$SaturationXmlEffectParam(BaseEffect effect, int startMs, int endMs, double saturation)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.saturation=saturation;
		}
		
		public int startMs;
		public int endMs;
		public double saturation;
	}
