/*
 * Holds a millisecond range plus repeat, offset and where as ints; its fields match
 * MultiStackEffectParam, but it is a separate type.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$StackEffectParam{
		final BaseEffect effect;
		public BaseEffect$StackEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$StackEffectParam(BaseEffect effect, int startMs, int endMs, int repeat, int offset, int where)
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
