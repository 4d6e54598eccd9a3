/*
 * A single no-argument callback, onStartEncode, for implementers.
 */
package com.iqiyi.video.ppq.camcorder;

public interface IEncoderStartListener {
	public void onStartEncode();
	
}
