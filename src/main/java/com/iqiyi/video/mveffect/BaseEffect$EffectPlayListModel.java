/*
 * Pairs a Playlist with an int index; the protected constructor limits creation to this package
 * and to subclasses.
 */
package com.iqiyi.video.mveffect;

import org.briteno.framework.Playlist;

public class BaseEffect$EffectPlayListModel {
		final BaseEffect effect;
		protected BaseEffect$EffectPlayListModel(BaseEffect effect)
		{
			this.effect=effect;
		}
		public Playlist playList;
		public int index;	
	}
