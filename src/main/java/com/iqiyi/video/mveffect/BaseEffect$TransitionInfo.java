/*
 * Records one transition: an int idx, a TransitionType of fade or black, and an int length, along
 * with the owning BaseEffect.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$TransitionInfo {
		final BaseEffect effect;
		public BaseEffect$TransitionInfo(BaseEffect effect, int idx, BaseEffect$TransitionType transitionType,  int length)
		{
			this.effect=effect;
			this.idx=idx;
			this.transitionType=transitionType;
			this.length=length;			
		}		
		public int idx;
		public BaseEffect$TransitionType transitionType;
		public int length;
	}
