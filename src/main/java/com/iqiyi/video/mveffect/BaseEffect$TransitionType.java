package com.iqiyi.video.mveffect;

/**
 * Separate from VideoTransitionType; the two enums are not interchangeable.
 */
public enum BaseEffect$TransitionType {
		TRANSITION_FADE, //!< transition type is fade
		TRANSITION_BLACK //!< transition type is black
	}
