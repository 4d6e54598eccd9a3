/*
 * Holds an int start offset and length in milliseconds, together with the BaseEffect passed in.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$ClipCutInfo {
		final BaseEffect effect;
		public BaseEffect$ClipCutInfo(BaseEffect effect, int startMs, int lenMs)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.lenMs=lenMs;					
		}		
		public int startMs;
		public int lenMs;
	}
