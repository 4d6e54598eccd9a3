/*
 * Lists nine video transition kinds, with TYPE_NONE first at ordinal 0.
 */
package com.iqiyi.video.mveffect;

public enum BaseEffect$VideoTransitionType{
			TYPE_NONE,
			TYPE_MIX,
			TYPE_WHITE,
			TYPE_BLACK,
			TYPE_PUSH_LEFT,
			TYPE_PUSH_RIGHT,
			TYPE_PUSH_UP,
			TYPE_PUSH_DOWN,
			TYPE_ZOOM
	}
