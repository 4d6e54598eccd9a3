/*
 * Stores a rectangle as four doubles with its owning BaseEffect; ZoomEffectParam keeps two of
 * these as the start and end of a zoom.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$CropRect{
		final BaseEffect effect;
		public BaseEffect$CropRect(BaseEffect effect, double left, double top, double width, double height)
		{
			this.effect=effect;
			this.left=left;
			this.top=top;			
			this.width=width;
			this.height=height;
		}
		// left, top, width and height are 
		// percent based
		public double left;
		public double top;	
		public double width;
		public double height;
	}
