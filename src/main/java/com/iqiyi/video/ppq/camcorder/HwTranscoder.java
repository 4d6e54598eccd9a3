/*
 * Re-encodes a video file on the GPU. A VideoDecoder decodes into a SurfaceTexture. A dedicated
 * thread with its own Looper owns the EGL context and draws each frame into the MediaEncoder input
 * surface: it rotates and crops the frame, adds an optional logo overlay and applies GPU filters.
 * startTranscode stores the settings and starts that thread, which runs setupPipeline and then
 * loops on MessageHandler. Decoder listener callbacks post messages to that handler.
 * postVideoRender blocks on lock until postVideoEnc notifies, so only one frame is in flight. Once
 * both video and audio have ended, or MSG_QUIT arrives, the looper quits and the thread releases
 * every GL object it created.
 */
package com.iqiyi.video.ppq.camcorder;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.android.share.opengles.ffmpeg.H264MediaRecoder;
import com.iqiyi.gpufilter.CameraFilter;
import com.iqiyi.gpufilter.FilterAdjuster;
import com.iqiyi.gpufilter.FilterUtil;
import com.iqiyi.gpufilter.GpuFilterManager;
import com.iqiyi.video.ppq.gles.EglCore;
import com.iqiyi.video.ppq.gles.FullFrameRect;
import com.iqiyi.video.ppq.gles.GlUtil;
import com.iqiyi.video.ppq.gles.Texture2dProgram;
import com.iqiyi.video.ppq.gles.Texture2dProgram.ProgramType;
import com.iqiyi.video.ppq.gles.WindowEglSurface;

import java.io.File;
import java.io.IOException;

public class HwTranscoder implements SurfaceTexture.OnFrameAvailableListener, VideoDecoder.DecoderListener, MediaEncoder.EncoderListener {
	String logTag = "HwTranscoder";
	
	private String resourceDir;
	private String inputPath;
	private String outputPath;
	VideoDecoder decoder;
	MediaEncoder encoder;
	/**
	 * Three framebuffer and texture pairs, each outputWidth x outputHeight. The frame pair holds
	 * the rotated and cropped video. The filter pair holds that video with the overlay and is the
	 * filter manager's input. The output pair receives the filtered result.
	 */
	int outputFramebuffer;
	int outputTexture;
	int filterFramebuffer;
	int filterTexture;
	int frameFramebuffer;
	int frameTexture;
	int logoTexture;
	int oesTexture;
	/**
	 * videoWidth and videoHeight are the decoder's size, swapped for 90 and 270 degree rotation.
	 * outputWidth is rounded in startTranscode.
	 */
	int videoWidth, videoHeight, outputWidth, outputHeight;
	int rotation;
	private int bitRate;
	int durationSec;
	/**
	 * Each flag is set by its end message; finishQuit runs only when both are true.
	 */
	boolean videoEof, audioEof;
	/**
	 * Set true just after the thread starts and cleared by finishQuit; it gates postVideoRender,
	 * finishQuit and stopTranscode.
	 */
	boolean running;
	FullFrameRect outputRect;
	FullFrameRect filterRect;
	FullFrameRect overlayRect;
	FullFrameRect cameraRect;
	EglCore eglCore;
	WindowEglSurface encoderEglSurface;
	private Surface textureSurface;
	private Surface encoderSurface;
	SurfaceTexture surfaceTexture;
	float[] mvpMatrix = new float[16];
	final float[] overlayMatrix = new float[16];
	GpuFilterManager filterManager = null;
	String filterName;
	String secondFilterName;
	FilterAdjuster.Adjuster adjuster;
	FilterAdjuster.Adjuster secondAdjuster;
	/**
	 * 0 uses only the second filter, 1 only the first, and values in between blend the two.
	 */
	float filterMix;
	boolean logoEnabled;
	int beautyLevel;
	
	private int audioChannels;
	private int audioSampleRate;
	
	private HwTranscoder.TranscodeThread transcodeThread;
	/**
	 * Volatile because the transcode thread assigns it while stopTranscode polls it from the
	 * caller's thread.
	 */
	volatile MessageHandler handler;
	/**
	 * Pairs the wait in postVideoRender with the notify in postVideoEnc.
	 */
	private Object lock = new Object();
	
	IVideoProgressListener progressListener;
	
	/**
	 * Non-zero only when startTranscode started native decoding of additionalAudioPath.
	 */
	private int audioDecodeHandle = 0;
	private String additionalAudioPath = null;
	
	private boolean nativeAudioOn = true;
	
	/**
	 * Returns the index of the first track whose MIME type starts with the prefix, or -1 if none
	 * matches.
	 */
	private static int findTrackIndex(MediaExtractor mediaExtractor, String mimePrefix) {
		for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
	}
	
	/**
	 * Runs on the transcode thread. The encoder must exist before EGL setup because its input
	 * surface backs the window surface. makeCurrent must come before any texture or framebuffer is
	 * created. Returns false if the decoder or encoder cannot be built; decoder failure is
	 * reported as 2001.
	 */
	final boolean setupPipeline() {
		File outputFile;
		AudioConfig audioConfig;
		
		decoder = null;
		try {
			decoder = new VideoDecoder(new File(inputPath), null, this, false, durationSec);
        } catch (IOException ioe) {
            Log.e(logTag, "Unable to play movie", ioe);
            if (textureSurface != null) {
            	textureSurface.release();
            }
            progressListener.onDecoderError(2001);
            return false;
        }
        
        // For example, a 1920x1080 stream with rotation 90 gives videoWidth 1080 and videoHeight
        // 1920.
        if (rotation == 90 || rotation == 270){
        	videoWidth = decoder.getHeight();
        	videoHeight = decoder.getWidth();
        } else{
        	videoWidth = decoder.getWidth();
        	videoHeight = decoder.getHeight();
        }
        
        audioChannels = decoder.getAudioChannels();
        audioSampleRate = decoder.getAudioSampleRate();
        
        outputFile = new File(outputPath);
        
        audioConfig = new AudioConfig();
        audioConfig.channelConfig = 12;
        audioConfig.sampleRate = audioSampleRate;
        audioConfig.bitRate = 0x10000;
        
        try {
			// With useHevc the encoder gets an extra Boolean true argument.
			if (!useHevc) {
				encoder = new MediaEncoder(outputWidth, outputHeight, bitRate, audioConfig, outputFile, null, null, this);
			} else {
				encoder = new MediaEncoder(outputWidth, outputHeight, bitRate, audioConfig, outputFile, null, null, this, Boolean.valueOf(true));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
        
        encoderSurface = encoder.getInputSurface();
        eglCore = new EglCore(null, 1);
        encoderEglSurface = new WindowEglSurface(eglCore, encoderSurface, false);
        // Every later GL call, including per-frame rendering, depends on this context being
        // current on this thread.
        encoderEglSurface.makeCurrent();
        cameraRect = new FullFrameRect(new Texture2dProgram(ProgramType.TEXTURE_EXT));
        oesTexture = cameraRect.createTextureObject();
        // Decoded frames land in oesTexture through this SurfaceTexture. The frame-available
        // listener does nothing; drawing is driven by postVideoRender messages instead.
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        
        if (!fastTranscode){
	        // Loaded only outside fast mode; run deletes it under the same condition.
	        logoTexture = GlUtil.genTexture2D(resourceDir + "/logo.png");
        }
        
        Surface surface = new Surface(surfaceTexture);
        
        overlayRect = new FullFrameRect(new Texture2dProgram(ProgramType.TEXTURE_2D_OVERLAY));
        frameTexture = GlUtil.genTexture2D(outputWidth, outputHeight);
        frameFramebuffer = GlUtil.genFrameBuffer(frameTexture);
        
        filterRect = new FullFrameRect(new Texture2dProgram(ProgramType.TEXTURE_2D));
        filterTexture = GlUtil.genTexture2D(outputWidth, outputHeight);
        filterFramebuffer = GlUtil.genFrameBuffer(filterTexture);
        
        filterManager = new GpuFilterManager(resourceDir, outputWidth, outputHeight, filterTexture, 0);
        
        outputRect = new FullFrameRect(new Texture2dProgram(ProgramType.TEXTURE_2D));
        outputTexture = GlUtil.genTexture2D(outputWidth, outputHeight);
        outputFramebuffer = GlUtil.genFrameBuffer(outputTexture);
        textureSurface = surface;
        // From here on the decoder renders into the surface that wraps surfaceTexture.
        decoder.setOutputSurface(textureSurface);
        return true;
    }
    
    private static final int MSG_VIDEO_FRAME_AVAILABLE = 0;
    private static final int MSG_AUDIO_PCM_DATA_AVAILABLE = 1;
    private static final int MSG_PIPELINE_END = 2;
    private static final int MSG_AUDIO_PIPELINE_END = 3;
    private static final int MSG_QUIT = 4;
    
    /**
     * Created in run after Looper.prepare, so its messages are handled on the transcode thread
     * that owns the EGL context.
     */
    final class MessageHandler extends Handler {
    	
    	private MessageHandler() {
		}
    	
    	/**
    	 * The running guard makes the stop sequence run at most once. It polls up to 11 times at
    	 * 100 ms while frame messages are queued, stops the decoder and encoder, and quits the
    	 * looper so that run moves on to cleanup. Progress 1.0 is reported on every call.
    	 */
    	private void finishQuit(){
    		if(running){
        		running = false;
        		Log.d(logTag, "checking hwTrancode.dataIsDone");
        		int i;
        		// wait a little while pending frame messages remain
        		for(i = 0; (handler != null && handler.hasMessages(MSG_VIDEO_FRAME_AVAILABLE)) && i <= 10; i++){
        		    try {
		                Thread.sleep(100L);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
        		}
        		Log.d(logTag, "hwTrancode.dataIsDone");
        		decoder.stop();
				encoder.stop();
				Looper.myLooper().quit();
        	}
        	if (progressListener != null){
        		progressListener.onVideoProgress(1.0);
        	}
        	Log.i(logTag, "handleQuit");
    	}
    	
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {

            case MSG_VIDEO_FRAME_AVAILABLE:
            	// Rebuilds the 64-bit timestamp from the high word in arg1 and the low word in
            	// arg2. The mask stops a negative arg2 from sign-extending over the high bits.
            	long timestamp = ((long)message.arg1 << 32) | ((message.arg2) & 0xffffffffL); 
                // Latches the newest decoded frame into oesTexture; it needs the EGL context
                // current on this thread.
                surfaceTexture.updateTexImage();
                Matrix.setIdentityM(mvpMatrix, 0);
                
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameFramebuffer);
                // These three calls rotate by -rotation degrees around the point (0.5, 0.5).
                Matrix.translateM(mvpMatrix, 0, 0.5f, 0.5f, 0.0f);
                Matrix.rotateM(mvpMatrix, 0, -rotation, 0.0f, 0.0f, 1.0f);
                Matrix.translateM(mvpMatrix, 0, -0.5f, -0.5f, 0.0f);
                float videoAspect = (float)videoWidth / videoHeight;
        		float portraitAspect = (float)outputWidth / outputHeight;
        		GlUtil.setVideoCropMatrix(mvpMatrix, videoWidth, videoHeight, rotation);
                // Aspects are compared as exact floats; when they are equal no crop is applied.
                if(videoAspect != portraitAspect){
	                // Scales the narrower side around its centre. A 1080x1920 video (0.5625) into
	                // 720x720 (1.0) scales y by 0.5625. A 1920x1080 video (1.778) into 720x1280
	                // (0.5625) takes the else branch and scales x by about 0.316.
	                if(videoAspect < portraitAspect){
	                    Matrix.translateM(mvpMatrix, 0, 0.0f, 0.5f, 0.0f);
	                    Matrix.scaleM(mvpMatrix, 0, 1.0f, videoAspect / portraitAspect, 1.0f);
	                    Matrix.translateM(mvpMatrix, 0, 0.0f, -0.5f, 0.0f);
	                } else {
	                    Matrix.translateM(mvpMatrix, 0, 0.5f, 0.0f, 0.0f);
	                    Matrix.scaleM(mvpMatrix, 0, portraitAspect / videoAspect, 1.0f, 1.0f);
	                    Matrix.translateM(mvpMatrix, 0, -0.5f, 0.0f, 0.0f);  
	                }
                }
                cameraRect.drawFrame(oesTexture, mvpMatrix, outputWidth, outputHeight);
                
                if(!fastTranscode){
	                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, filterFramebuffer);
	                
	                // The overlay pass is what fills filterTexture. When the logo is off, the logo
	                // layer is offset by -1 on y instead of skipping the pass.
	                Matrix.setIdentityM(overlayMatrix, 0);
	                if(!logoEnabled){
	                	Matrix.translateM(overlayMatrix, 0, 0.0f, -1.0f, 0.0f);
	                }
	                overlayRect.drawFrame(frameTexture, logoTexture, GlUtil.IDENTITY_MATRIX, overlayMatrix, outputWidth, outputHeight);
	                
	                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer);
	                // With mix 0 the second filter runs alone at strength 1 with secondAdjuster.
	                // With mix 1 the first runs alone, with no second name or adjuster. Mix 0.3
	                // passes filterName, secondFilterName and 0.3.
	                filterManager.setFilterAdjuster((filterMix == 0) ? secondAdjuster : adjuster,
										(filterMix == 0 || filterMix == 1) ? null : secondAdjuster);
	                filterManager.getFrame((filterMix == 0) ? secondFilterName : filterName,
										(filterMix == 0 || filterMix == 1) ? "" : secondFilterName,
										(filterMix == 0) ? 1 : filterMix, outputFramebuffer, beautyLevel, "");
	                
	                // Framebuffer 0 is the encoder's window surface. The matrix below flips y
	                // around 0.5 before the final draw.
	                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	                Matrix.setIdentityM(mvpMatrix, 0);
                	Matrix.translateM(mvpMatrix, 0, 0.0f, 0.5f, 0.0f);
                	Matrix.scaleM(mvpMatrix, 0, 1.0f, -1.0f, 1.0f);
                	Matrix.translateM(mvpMatrix, 0, 0.0f, -0.5f, 0.0f);
	                outputRect.drawFrame(outputTexture, mvpMatrix, outputWidth, outputHeight);
                } else {
                	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                	Matrix.setIdentityM(mvpMatrix, 0);
                	Matrix.translateM(mvpMatrix, 0, 0.0f, 0.5f, 0.0f);
                	Matrix.scaleM(mvpMatrix, 0, 1.0f, -1.0f, 1.0f);
                	Matrix.translateM(mvpMatrix, 0, 0.0f, -0.5f, 0.0f);
                	outputRect.drawFrame(frameTexture, mvpMatrix, outputWidth, outputHeight);
                }
                encoder.encodeVideo(timestamp);
                // swapBuffers submits the drawn frame to the encoder's input surface.
                encoderEglSurface.swapBuffers();
                
                // With durationSec 10 and timestamp 5000, progress is 0.5. Values at or above 1
                // are held at 0.99, so 1.0 comes only from finishQuit or a failed setup.
                double progress = (double) timestamp / (durationSec * 1000);
                if(progress >= 1){
                	progress = 0.99;
                }
                if (progressListener != null){
                	progressListener.onVideoProgress(progress);
                }
                break;
                
            case MSG_AUDIO_PCM_DATA_AVAILABLE:                
            	Object data = message.obj;
            	int length = message.arg1;
                break;

            // Whichever end message arrives second triggers finishQuit.
            case MSG_PIPELINE_END:
            	Log.i(logTag, "handleVideoEof");
            	videoEof = true;
            	if(audioEof){
            		finishQuit();
            	}
            	break;
            	
            case MSG_AUDIO_PIPELINE_END:
            	Log.i(logTag, "handleAudioEof");
            	audioEof = true;
            	if(videoEof){
            		finishQuit();
            	}
            	break;
            	
            case MSG_QUIT:
            	finishQuit();
            	break;
            	
            default:
            	break;
            }
        }
        
    }
    
    final class TranscodeThread extends Thread {
        @Override
        public final void run() {
        	// The looper must be prepared before MessageHandler is created.
        	Looper.prepare();
        	if(setupPipeline()){
        		// The handler is assigned before decoder.start, so decoder callbacks that post to
        		// it find it set.
        		handler = new MessageHandler();
        		
                decoder.start();
                // Blocks until finishQuit quits the looper. The GL objects are then deleted while
                // the context is still current, and the EGL surface and core are released last.
                Looper.loop();
                
                if(!fastTranscode){
	                GlUtil.deleteTexture2D(logoTexture);
                }
                
                outputRect.release(true);
                GlUtil.deleteTexture2D(outputTexture);
                GlUtil.deleteFrameBuffer(outputFramebuffer);
                
                filterRect.release(true);
                GlUtil.deleteTexture2D(filterTexture);
                GlUtil.deleteFrameBuffer(filterFramebuffer);
                
                overlayRect.release(true);
                GlUtil.deleteTexture2D(frameTexture);
                GlUtil.deleteFrameBuffer(frameFramebuffer);
                
                cameraRect.release(true);
                GlUtil.deleteTexture2D(oesTexture);
                surfaceTexture.release();
                textureSurface.release();
                
                if(filterManager != null){
                	filterManager.release(true);
                }
                encoderEglSurface.release();
                eglCore.release();
                Log.i(logTag, "releaseGL end");
        	} else if (progressListener != null){
        		// Setup failure still reports full progress so the listener sees completion.
        		progressListener.onVideoProgress(1);
        	}
        }
    }

	@Override
	public void postVideoRender(long timestamp) {
		if(running){
			synchronized (lock) {
				// The timestamp is split into two ints. The message is sent while lock is held, so
				// postVideoEnc cannot notify before wait releases the lock and a notify is never
				// lost.
				handler.sendMessage(handler.obtainMessage(MSG_VIDEO_FRAME_AVAILABLE, (int)(timestamp >> 32), (int)timestamp));
				try {
					// Throttles the decoder to one frame in flight; if no notify comes, it resumes
					// after 1 s.
					lock.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void postVideoEnc(long timestamp) {
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void postAudioRender(byte[] data, int length, long presentationTimeUs) {
		Log.i(logTag, "postAudioRender " + presentationTimeUs/1000);
		// Additional audio and nativeAudioOn only affect mono input; other input goes straight to
		// the encoder. Mono output is twice the length, with each 16-bit little-endian sample
		// written to both channels. For i = 0, bytes d0,d1 become d0,d1,d0,d1.
		if(audioChannels == 1){
			// mono input is duplicated into both stereo channels
			byte[] audioData = new byte[length<<1];
			if (audioDecodeHandle == 0){
				// With no extra audio and native audio off, audioData stays all zero, which is
				// silence.
				if (nativeAudioOn){
					for(int i=0; i<length/2; i++){
						audioData[(i<<2)+2] = audioData[(i<<2)] = data[i<<1];
						audioData[(i<<2)+3] = audioData[(i<<2)+1] = data[(i<<1)+1];
					}
				}
			} else {
				byte[] buf = new byte[length];
				// Polls every 100 ms until the native decoder fills buf with length bytes.
				while (H264MediaRecoder.get_audio_data(length, buf, audioDecodeHandle) == 0) {
            		try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (!nativeAudioOn){
					for(int i=0; i<length/2; i++){
						audioData[(i<<2)+2] = audioData[(i<<2)] = buf[i<<1];
						audioData[(i<<2)+3] = audioData[(i<<2)+1] = buf[(i<<1)+1];
					}
				} else {
					for(int i=0; i<length/2; i++){
						// Mixing halves each 16-bit sample of both sources and adds them.
						int mixed = (((short)((buf[(i<<1)+1]<<8) | (buf[i<<1]&0xff)))>>1) + (((short)((data[(i<<1)+1]<<8) | (data[i<<1]&0xff)))>>1);
						audioData[(i<<2)+2] = audioData[(i<<2)] = (byte)mixed;
						audioData[(i<<2)+3] = audioData[(i<<2)+1] = (byte)(mixed>>8);
					}
				}
			}
			encoder.encodeAudio(audioData, length<<1, presentationTimeUs);
		} else {
			encoder.encodeAudio(data, length, presentationTimeUs);
		}
	}

	@Override
	public void endOfVideo() {
		// Relies on handler already being set, which run ensures before starting the decoder.
		handler.sendMessage(handler.obtainMessage(MSG_PIPELINE_END));
	}

	@Override
	public void decodeError(int error) {
		if (progressListener != null){
			progressListener.onDecoderError(error);
		}
	}

	public void endOfAudioEnc() {
	}
	
	public void endOfVideoEnc() {
	}

	@Override
	public void endOfAudio() {
		handler.sendMessage(handler.obtainMessage(MSG_AUDIO_PIPELINE_END));
		// The extra-audio decoder is stopped once the input's audio has ended.
		if (audioDecodeHandle != 0){
			H264MediaRecoder.decode_audio_stop(true, audioDecodeHandle);
		}
	}

	public void setAdditionalAudio(String path){
		additionalAudioPath = path;
	}
	
	/**
	 * Must be called before startTranscode, because setupPipeline loads logo.png from resourceDir.
	 * Defaults are both filters normal, mix 1 (first filter alone) and logo off.
	 */
	public void init(String resourcePath){
		resourceDir = resourcePath;
		filterName = FilterUtil.getFilterName(CameraFilter.FILTER_PORTRAIT_NORMAL);
		secondFilterName = FilterUtil.getFilterName(CameraFilter.FILTER_PORTRAIT_NORMAL);
		filterMix = 1;
		logoEnabled = false;
	}
	
	public void setOnVideoProgressListener(IVideoProgressListener listener){
		progressListener = listener;
	}
	
	boolean fastTranscode = false;
	private boolean useHevc = false;
	/**
	 * Must be set before startTranscode; it skips the logo, overlay and filters, and nothing here
	 * turns it off again.
	 */
	public void enableFastTranscode(){
		this.fastTranscode = true;
	}
	
	/**
	 * With check true, returns false without starting unless the input has both a video and an
	 * audio track. Otherwise it starts the thread and returns true; setup errors arrive later
	 * through the listener.
	 */
	public boolean startTranscode(String inputPath, String outputPath,
			int width, int height, int bitRate, int durationSec, int rotation, boolean check) {
		// round the width to a multiple of 16
		this.outputWidth = (width + 8) >> 4 << 4;
		this.outputHeight = height;
		this.bitRate = bitRate;
		this.durationSec = durationSec;
		this.rotation = rotation;
		videoEof = false;
		audioEof = false;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		
		if(check){
			MediaExtractor testExtractor = new MediaExtractor();
			try {
				// A failure here is only printed; the track checks below then decide the result.
				testExtractor.setDataSource((new File(this.inputPath)).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
	        if(findTrackIndex(testExtractor, "video/") < 0){
	        	Log.i(logTag, "can't find video track");
	        	testExtractor.release();
	        	return false;
	        }
	        if(findTrackIndex(testExtractor, "audio/") < 0){
	        	Log.i(logTag, "can't find audio track");
	        	testExtractor.release();
	        	return false;
	        }
	        testExtractor.release();
		}
		
		if (additionalAudioPath != null && !additionalAudioPath.isEmpty()){
			audioDecodeHandle = H264MediaRecoder.decode_audio_start(additionalAudioPath, 1);
		}
        transcodeThread = new TranscodeThread();
        transcodeThread.start();
        // Set after start, so stopTranscode called before this line does nothing.
        running = true;
        
        Log.d(logTag, " HwTranscode version: 1.1.0");
        return true;
	}
	
	/**
	 * Same as the checked overload but without the track check.
	 */
	public boolean startTranscode(String inputPath, String outputPath,
			int width, int height, int bitRate, int durationSec, int rotation) {
		// round the width to a multiple of 16
		this.outputWidth = (width + 8) >> 4 << 4;
		this.outputHeight = height;
		this.bitRate = bitRate;
		this.durationSec = durationSec;
		this.rotation = rotation;
		videoEof = false;
		audioEof = false;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		
		if (additionalAudioPath != null && !additionalAudioPath.isEmpty()){
			audioDecodeHandle = H264MediaRecoder.decode_audio_start(additionalAudioPath, 1);
		}
        transcodeThread = new TranscodeThread();
        transcodeThread.start();
        running = true;
        
        Log.d(logTag, " HwTranscode version: 1.1.0");
        return true;
	}

	public void stopTranscode() {
		// Does nothing once running is false, including after a normal finish. It waits for setup
		// to finish, then at most 1 s for the thread, then stops the native decoder whether or
		// not the thread has ended.
		if(running){
			while(handler == null && transcodeThread != null && transcodeThread.isAlive()){
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ie) {
					break;
				}
			}
			if(handler != null){
				// MSG_QUIT runs finishQuit, which stops the decoder and encoder and ends the loop.
				handler.sendMessage(handler.obtainMessage(MSG_QUIT));
			}
			if(transcodeThread != null){
				try {
					transcodeThread.join(1000);
				} catch (Exception ie) {
				}
			}
			if (audioDecodeHandle != 0) {
				H264MediaRecoder.decode_audio_stop(true, audioDecodeHandle);
			}
		}
	}
	
    public void setLogo(boolean enabled){
    	logoEnabled = enabled;
    }
    
    /**
     * Names are resolved here and read by the transcode thread on the next rendered frame; mix
     * follows the filterMix rules.
     */
    public void setCameraFilter(CameraFilter filter, CameraFilter secondFilter, float mix){
    	filterName = FilterUtil.getFilterName(filter);
    	secondFilterName = FilterUtil.getFilterName(secondFilter);
    	filterMix = mix;
    }
    
    public void setCameraFilterWithAdjuster(CameraFilter filter, CameraFilter secondFilter, float mix, FilterAdjuster.Adjuster adjuster, FilterAdjuster.Adjuster secondAdjuster){
    	filterName = FilterUtil.getFilterName(filter);
    	secondFilterName = FilterUtil.getFilterName(secondFilter);
    	filterMix = mix;
    	this.adjuster = adjuster;
    	this.secondAdjuster = secondAdjuster;
    }
    
    /**
     * Passed to the filter manager on every frame outside fast mode.
     */
    public void setBeautyFilterLevel(int level){
    	beautyLevel = level;
    }
    
    /**
     * Only affects mono input in postAudioRender; when off, only the extra audio or silence is
     * encoded.
     */
    public void setNativeAudioOn(boolean on) {
    	nativeAudioOn = on;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
	}

	@Override
	public void postAudioEnc() {
	}

	public void preRender(long presentationTimeUs) {
	}
	
	/**
	 * Read in setupPipeline, so it must be set before startTranscode.
	 */
	public void useHEVCEncoder(boolean useHEVCEncoder) {
		this.useHevc = useHEVCEncoder;
	}
	
}
