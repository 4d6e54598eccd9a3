/*
 * Sets up a BaseEffect for editing: the constructor stores the Android Context and resource path
 * in inherited fields, and the frame-rate getters report a fixed standard rate.
 */
package com.iqiyi.video.mveffect;

import android.content.Context;

import com.iqiyi.video.mediaplayer.MvModel;

import java.util.List;

import org.briteno.framework.Producer;

public class EditEffect extends BaseEffect {

	public EditEffect(Context context, String resoucePath) {
		mContext = context;
		mResoucePath = resoucePath;
	}
  
	
	@Override
	public int getStandardFrameRateNumerator() {		
		return editStandardFrameRateNumerator30;
	}
	@Override
	public int getStandardFrameRateDenominator() {		
		return editStandardFrameRateDenominator30; 
	}	
	
	/**
	 * The two getters read these back as a fraction, so the standard rate is 30 / 1 = 30 frames
	 * per second; changing only one of them changes that ratio.
	 */
	private final int editStandardFrameRateNumerator30 = 30;
	private final int editStandardFrameRateDenominator30 = 1;

	@Override
	public Producer getProducer(List<MvModel> list) {
		return null;
	}
	@Override
	public Producer getPlayProducer(List<MvModel> list, List<MvModel> list2) throws Exception {
		return null;
	}
}
