/*
 * Holds three long millisecond values with their BaseEffect; only the effect reference is final,
 * so the three values stay publicly writable.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$ClipInfoList {
		final BaseEffect effect;
		public BaseEffect$ClipInfoList(BaseEffect effect, long totalMs,  long inMs,  long outMs)
		{
			this.effect=effect;
			this.totalMs=totalMs;
			this.inMs=inMs;
			this.outMs=outMs;			
		}		
		
		public long totalMs;
		public long inMs;
		public long outMs;
	}
