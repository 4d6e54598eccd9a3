/*
 * Holds a millisecond range plus repeat, offset and where values, all ints; the effect-only
 * constructor leaves them at 0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$MultiStackEffectParam{
		final BaseEffect effect;
		public BaseEffect$MultiStackEffectParam(BaseEffect effect){ this.effect = effect; }
		
		/**
		 * Takes the same arguments, in the same order, as the full constructor of
		 * StackEffectParam.
		 */
		public BaseEffect$MultiStackEffectParam(BaseEffect effect, int startMs, int endMs, int repeat, int offset, int where)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.repeat=repeat;
			this.offset=offset;
			this.where=where;
		}
				
		
		public int startMs;
		public int endMs;
		public int repeat;
		public int offset;
		public int where;
	}
