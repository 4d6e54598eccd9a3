/*
 * Holds a millisecond range plus repeat, type and where as ints; any field not set through the
 * full constructor stays at 0.
 */
package com.iqiyi.video.mveffect;

public class BaseEffect$PhysicsParam{
		final BaseEffect effect;
		public BaseEffect$PhysicsParam(BaseEffect effect){ this.effect = effect; }

		public BaseEffect$PhysicsParam(BaseEffect effect, int startMs, int endMs,  int repeat, int type, int where)
		{
			this.effect=effect;
			this.startMs=startMs;
			this.endMs=endMs;
			this.repeat=repeat;
			this.type=type;
			this.where=where;
		}

		public int startMs;
		public int endMs;
		public int repeat;
		public int type;
		public int where;
	}
