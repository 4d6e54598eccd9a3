package com.iqiyi.video.mveffect;

/**
 * blendingType starts null and both points start at frame zero.
 */
public class BaseEffect$MaterialBlendingParam {
		final BaseEffect effect;
		protected BaseEffect$MaterialBlendingParam(BaseEffect effect)
		{
			this.effect=effect;
		}
		
		public String blendingType;
		public int inPoint;// timing is frame number
		public int outPoint;// timing is frame number
	}
