/*
 * Wraps a native instance identified by a long handle. The constructor creates it with
 * newInstance, and each public method forwards to its native counterpart with that handle.
 * releaseNative deletes the instance and resets the handle to 0, so calls made after it pass 0 to
 * native code.
 */
package com.iqiyi.video.ppq.camcorder;

public final  class SoundTouch {
	
    /**
     * Holds the value from newInstance until releaseNative sets it back to 0.
     */
    private long nativeHandle = 0;
	

	private final native void setTempo(long handle, float tempo);
	
	private final native void setSampleRate(long handle, int sampleRate);
	
	private final native void putSamples(long handle, byte[] samples, int sampleLength);
	
	private final native void setChannels(long handle, int channels);
	
	private final native void flush(long handle);
	
	private final native void deleteInstance(long handle);
	
	private final native boolean setSetting(long handle, int settingId, int value);
	
	private final native int receiveSamples(long handle, byte[] samples, int maxSamples);

	private final static native long newInstance();

	public SoundTouch()
	{
		this.nativeHandle = newInstance();
	}
	
	
	public final void flushSamples() {
		flush(this.nativeHandle);
	}
	
	public final boolean applySetting(int settingId, int value) {
		return setSetting(this.nativeHandle, settingId, value);
	}
	
	public final void changeTempo(float tempo) {
		setTempo(this.nativeHandle, tempo);
	}
	
	
	public final void changeSampleRate(int sampleRate) {
		setSampleRate(this.nativeHandle, sampleRate);
	}


	public final void queueSamples(byte[] samples, int sampleLength) {
		putSamples(this.nativeHandle, samples, sampleLength);
	}
	
	/**
	 * Returns whatever receiveSamples reports for the samples copied into the buffer.
	 */
	public final int takeSamples(byte[] samples,int maxSampleNum) {
		return receiveSamples(this.nativeHandle, samples, maxSampleNum);
	}
	


	/**
	 * Call once when finished; the handle is zeroed afterwards.
	 */
	public final void releaseNative() {
		deleteInstance(this.nativeHandle);
		this.nativeHandle = 0;
	}


	public final void changeChannels(int channelNum) {
		setChannels(this.nativeHandle, channelNum);
	}

	
}
