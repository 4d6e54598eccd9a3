/*
 * Holds a millisecond range and start and end CropRects; it keeps the references passed in, so
 * later edits to those rectangles show here.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$ZoomEffectParam{
		final BaseEffect effect;
		public BaseEffect$ZoomEffectParam(BaseEffect effect){ this.effect = effect; }
		
		public BaseEffect$ZoomEffectParam(BaseEffect effect, int startMs, int endMs, BaseEffect$CropRect startRect, BaseEffect$CropRect endRect)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.startRect=startRect;
			this.endRect=endRect;
		}	
		
		public int startMs;
		public int endMs;
		public BaseEffect$CropRect startRect;
		public BaseEffect$CropRect endRect;
	}
