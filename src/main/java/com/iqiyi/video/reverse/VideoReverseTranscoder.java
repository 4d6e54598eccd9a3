/*
 * Reverses a video clip by having a ReverseDecoder write decoded raw frames into numbered segment
 * files under a temp directory, then reading each file back from its last frame to its first and
 * feeding the frames to a VideoEncoder with rising timestamps. startTranscode starts a looper
 * thread, and that thread runs prepare() to build the decoder and encoder before starting the
 * frame-writer thread. The decoder and encoder report back through the listener methods, which
 * post messages to the looper's EventHandler. Both threads share the segment counters and the
 * videoEof, running and stopped flags. Once video and audio have both reached end of stream, or on
 * a stop request, the handler releases the codecs and quits the looper.
 */
package com.iqiyi.video.reverse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.android.share.opengles.ffmpeg.H264MediaRecoder;
import com.iqiyi.gpufilter.CameraFilter;
import com.iqiyi.gpufilter.FilterUtil;
import com.iqiyi.video.ppq.camcorder.AudioConfig;
import com.iqiyi.video.ppq.camcorder.EncoderListener;
import com.iqiyi.video.ppq.camcorder.ITranscodeErrorListener;
import com.iqiyi.video.ppq.camcorder.IVideoProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class VideoReverseTranscoder implements EncoderListener, TranscodeCallback {
    
	String tag = "VideoReverseTranscoder";

	/**
	 * Created on the looper thread after prepare() succeeds, so endOfAudio, endOfVideo and
	 * postVideoRender need it to be non-null before they are called.
	 */
	volatile EventHandler messageHandler;

	private FrameWriterThread writerThread;
	
	private LoopThread loopThread;

	private String inputPath;

	private String outputPath;

	long startTime;

	long endTime;
	
	private int bitRate;
	
	int duration;
	
	int alignedWidth;

	int height;

	private int frameRate;
	
	String tempDir;

	/**
	 * Number of the segment file the writer thread is draining; files are named
	 * tempDir/<segmentIndex>.dat.
	 */
	int segmentIndex;

	/**
	 * Bytes already consumed from the end of the current segment file, always a multiple of one
	 * frame's size.
	 */
	int segmentOffset;

	RandomAccessFile segmentFile;

	/**
	 * Count of frames queued to the encoder so far; multiplied by the per-frame interval, it gives
	 * each output timestamp.
	 */
	int frameIndex;

	VideoEncoder encoder;

	ReverseDecoder decoder;

	volatile boolean videoEof;

	boolean audioEof;

	/**
	 * Running audio timestamp, advanced by the encoder's duration for each block of audio written.
	 */
	long audioPosition;
	
	IVideoProgressListener progressListener;

	private ITranscodeErrorListener errorListener;

	boolean running;

	private Object lock = new Object();
	
	private int videoTrack;

	private int audioDecoderHandle = 0;
	
	private String additionalAudioPath = null;
	
	/**
	 * Set by stopTranscode; the looper and writer threads check it so they end even if the
	 * transcode never started running.
	 */
	volatile boolean stopped = false;
	
	int totalFrames = 0;


	/**
	 * Stops first so the threads wind down before the listener sees the code.
	 */
	final void reportError(final int errorCode) {
		stopTranscode();
		if (errorListener != null) {
			errorListener.notifyError(errorCode);
		}
	}

	final class EventHandler extends Handler {
		private VideoReverseTranscoder transcoder;

		private EventHandler(VideoReverseTranscoder transcoder) {
			this.transcoder = transcoder;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Messages: 0 carries a render timestamp, 2 is video end, 3 is audio end, 4 is an
			// immediate quit.
			switch (msg.what) {
			case 0:
				// Rebuilds the 64-bit pts split by postVideoRender; the mask stops a negative low
				// half from sign-extending over the high bits.
				long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xFFFFFFFFL);
				break;
			case 1:
				break;
			case 2:
				Log.i(tag, "handleVideoEof");
				transcoder.videoEof = true;
				if (transcoder.audioEof) {
					finishTranscode();
				}
				return;
			case 3:
				// Audio decode完畢
				Log.i(tag, "handleAudioEof");
				transcoder.audioEof = true;
				if (transcoder.videoEof) {
					finishTranscode();
				}

				return;
			case 4:
				finishTranscode();
				return;
			}
		}

		private void finishTranscode() {
			// The running flag lets this teardown happen once, even if the end-of-stream and quit
			// messages both arrive.
			if (transcoder.running) {
				transcoder.running = false;

				Log.d(tag, "checking hwTrancode.dataIsDone");
				int i = 0;
				// wait while render messages are pending, at most eleven times
				while (transcoder.messageHandler != null && transcoder.messageHandler.hasMessages(0) && i <= 10) {
					i++;
					try {
						Thread.sleep(100);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.d(tag, "hwTrancode.dataIsDone");
				transcoder.decoder.release();
				transcoder.encoder.release();

				// Runs on the looper thread, so this ends the Looper.loop() call in
				// LoopThread.run.
				Looper.myLooper().quit();
			}
			Log.i(tag, "handleQuit");
		}

	};

	final class LoopThread extends Thread {
		private VideoReverseTranscoder transcoder;

		private LoopThread(VideoReverseTranscoder transcoder) {
			this.transcoder = transcoder;
		}

		@Override
		public final void run() {
			Looper.prepare();
			if (!transcoder.prepare())
				return;
			transcoder.messageHandler = new EventHandler(transcoder);
			// A stop that arrived before the handler existed could not post its quit message, so
			// it is posted here instead.
			if (transcoder.stopped)
				transcoder.messageHandler.sendMessage(transcoder.messageHandler.obtainMessage(4));
			transcoder.decoder.startDecoding(transcoder.startTime, transcoder.endTime);
			Looper.loop();
		}
	}

	final class FrameWriterThread extends Thread {
		private VideoReverseTranscoder transcoder;

		private FrameWriterThread(VideoReverseTranscoder transcoder) {
			this.transcoder = transcoder;
		}

		private void queueVideoFrame(byte[] frame, int size, long presentationTimeUs) {
			// Retries with a 10 ms dequeue timeout and a 5 ms sleep until an input buffer frees
			// up; the loop only falls through if the codec becomes null.
			while (transcoder.encoder.getVideoCodec() != null) {
				ByteBuffer[] inputBuffers = transcoder.encoder.getVideoCodec().getInputBuffers();
				int inputBufferIndex = transcoder.encoder.getVideoCodec().dequeueInputBuffer(10000);
				if (inputBufferIndex < 0) {
					Log.i(tag, "fail to dequeue video input buffer " + inputBufferIndex);
					try {
						sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
					inputBuffer.position(0);
					inputBuffer.put(frame, 0, size);
					transcoder.encoder.getVideoCodec().queueInputBuffer(inputBufferIndex, 0, size, presentationTimeUs,
							0);
					return;
				}
			}
			Log.e(tag, "null mediacodec video encoder");
			transcoder.reportError(-2);
		}

		@Override
		public final void run() {

			// Segment 0 is always waited on, because the segment count can still be zero while the
			// decoder starts up.
			while (transcoder.segmentIndex == 0 || transcoder.segmentIndex < transcoder.decoder.getSegmentCount()) {
				// A segment is only read once the decoder has begun a later one, or when video has
				// ended and it is the last one, so the file is complete.
				if (transcoder.decoder.getSegmentCount() > 0 && transcoder.segmentIndex < transcoder.decoder.getSegmentCount() - 1 || (transcoder.videoEof && transcoder.segmentIndex == transcoder.decoder.getSegmentCount() - 1)) {
					// frames of a segment file are read from its end to its start
					int imageSize = transcoder.alignedWidth * transcoder.height * 3 / 2;
					byte[] img = new byte[imageSize];
					long fileSize = 0;
					try {
						transcoder.segmentFile = new RandomAccessFile(transcoder.tempDir + "/" + transcoder.segmentIndex + ".dat", "r");
						fileSize = transcoder.segmentFile.length();
					} catch (IOException e) {
						reportError(-1);
						e.printStackTrace();
						return;
					}
					transcoder.segmentOffset = 0;
					while (transcoder.segmentOffset < fileSize) {
						try {
							// The seek moves back one more frame each pass, so the frame written
							// last comes out first.
							transcoder.segmentFile.seek(fileSize - transcoder.segmentOffset - imageSize);
							transcoder.segmentFile.read(img);
						} catch (IOException e) {
							reportError(-1);
							e.printStackTrace();
						}

						ByteBuffer imgBuffer = ByteBuffer.wrap(img);
						// Even frame interval in microseconds; for example, a duration of 10000
						// over 250 frames gives 40000, so frame 3 gets pts 120000.
						long ts = (long) transcoder.duration * 1000 / transcoder.totalFrames;
						long pts = ts * transcoder.frameIndex;
						transcoder.encoder.setPresentationTime(pts);
						queueVideoFrame(img, imageSize, pts);
						// audio for the duration of one frame
						int reqAudioSize = (int) (ts * 2048 / transcoder.encoder.getAudioDuration(2048));
						if (reqAudioSize > 0) {
							// The new array is zero-filled, so the audio track gets silence that
							// keeps pace with the video.
							byte[] pcm = new byte[reqAudioSize];
							transcoder.encoder.writeAudio(pcm, reqAudioSize, transcoder.audioPosition);
							transcoder.audioPosition += transcoder.encoder.getAudioDuration(reqAudioSize);
							// On the very last frame, one more block of audio is written.
							if (transcoder.videoEof && transcoder.segmentIndex == transcoder.decoder.getSegmentCount() - 1 && (transcoder.segmentOffset + imageSize >= fileSize)) {
								transcoder.encoder.writeAudio(pcm, reqAudioSize, transcoder.audioPosition);
								transcoder.audioPosition += transcoder.encoder.getAudioDuration(reqAudioSize);
							}
						}

						transcoder.frameIndex++;
						transcoder.segmentOffset += imageSize;
					}
					try {
						transcoder.segmentFile.close();
					} catch (IOException e) {
						reportError(-1);
						e.printStackTrace();
					}
					// The segment is deleted once it has been consumed, so disk use is limited to
					// the segments still waiting.
					new File(transcoder.tempDir + "/" + transcoder.segmentIndex + ".dat").delete();
					if (transcoder.segmentOffset >= fileSize)
						transcoder.segmentIndex++;
					
					if (transcoder.progressListener != null && transcoder.videoEof && transcoder.segmentIndex == transcoder.decoder.getSegmentCount()) {
						transcoder.progressListener.onVideoProgress(1.0d);
					}
					
				} else {
					// If nothing is ready and a stop was requested, the loop exits rather than
					// polling every 50 ms forever.
					if(transcoder.stopped)
						break;
					try {
						Thread.sleep(50);
					} catch (Exception e) {
					}
				}
			}
			
		}
	}

	public VideoReverseTranscoder() {
	}

	public void setBeautyFilterLevel(int level) {
	}

	public void setOnErrorListener(ITranscodeErrorListener listener) {
		errorListener = listener;
	}

	public void setOnVideoProgressListener(IVideoProgressListener listener) {
		progressListener = listener;
	}

	public boolean startTranscode(String inputFile, String outputFile, int width, int height, int videoBitrate, int duration, long startUs,
			long endUs, int videoFps) {

		// round the width up to a multiple of 16
		this.alignedWidth = (width + 15) >> 4 << 4;
		this.height = height;
		this.bitRate = videoBitrate;
		this.duration = duration;
		this.startTime = startUs;
		this.endTime = endUs;
		this.frameRate = videoFps;

		videoEof = false;
		audioEof = false;
		inputPath = inputFile;
		outputPath = outputFile;
		segmentOffset = 0;
		frameIndex = 0;
		segmentIndex = 0;
		audioPosition = 0;
		
		stopped = false;
		
		totalFrames = 0;
		
		// The native decode handle for the extra audio is opened here and closed by endOfAudio or
		// stopTranscode.
		if (additionalAudioPath != null && !additionalAudioPath.isEmpty())
			audioDecoderHandle = H264MediaRecoder.decode_audio_start(additionalAudioPath, 1);

		loopThread = new LoopThread(this);
		loopThread.start();

		// Set after the looper thread starts; teardown in EventHandler and stopTranscode is gated
		// on this flag.
		running = true;
		Log.d(tag, " VideoReverseTranscode version: 1.1.0");
		if (progressListener != null)
			progressListener.onVideoProgress(0.0);
		return true;
	}

	public void stopTranscode() {
		
		stopped = true;
		
		if (running) {
			if (messageHandler != null)
				messageHandler.sendMessage(messageHandler.obtainMessage(4));
			if (writerThread != null)
				try {
					// Each thread is given up to one second to finish; the stop does not wait
					// longer than that.
					writerThread.join(1000);
				} catch (Exception e) {
				}
			if (loopThread != null)
				try {
					loopThread.join(1000);
				} catch (Exception e) {
				}
			if (audioDecoderHandle != 0) {
				H264MediaRecoder.decode_audio_stop(true, audioDecoderHandle);
				audioDecoderHandle = 0;
			}
		}
	}

	final boolean prepare() {
		decoder = null;

		try {

			// tempDir must already be set by init, because the decoder and the writer thread both
			// build segment paths from it.
			decoder = new ReverseDecoder(new File(inputPath), null, this, false, duration, alignedWidth, height);
		} catch (IOException ex) {
			Log.e(tag, "Unable to play movie", ex);
			reportError(-1);
			return false;
		}

		// prepare video encoder
		videoTrack = decoder.getVideoTrack();
		File dst = new File(outputPath);

		AudioConfig audioConfig = null;
		audioConfig = new AudioConfig();
		audioConfig.setChannelConfig(12);
		audioConfig.setSourceTrack(videoTrack);
		// The audio bit rate is 65536 bits per second.
		audioConfig.setBitRate(1024 * 64);

		try {
			encoder = new VideoEncoder(alignedWidth, height, bitRate, audioConfig, dst, null, null, this);
		} catch (IOException e1) {
			e1.printStackTrace();
			decoder.release();
			reportError(-2);
			return false;
		}
		encoder.setFrameRate(frameRate);
		decoder.setSurface((Surface) null);
		decoder.setTempDir(tempDir);
		decoder.setOutputTarget(encoder.getInputTarget());
		
		// totalFrames is the divisor in the writer's timestamp step, so a count of zero or less is
		// rejected here before the writer starts.
		totalFrames = decoder.getFrameCount();
		
		if(totalFrames <= 0) {
			Log.e(tag, "wrong frame num " + totalFrames);
			reportError(-2);
			decoder.release();
			encoder.release();
			return false;
		}

		// The writer starts only after decoder, encoder and totalFrames are all in place.
		writerThread = new FrameWriterThread(this);
		writerThread.start();
		return true;
	}

	public void endOfAudio() {
		// Tells the handler that audio is done; the handler finishes once video is done as well.
		messageHandler.sendMessage(messageHandler.obtainMessage(3));
		if (audioDecoderHandle != 0) {
			H264MediaRecoder.decode_audio_stop(true, audioDecoderHandle);
			audioDecoderHandle = 0;
		}
	}

	@Override
	public void endOfVideo() {
		messageHandler.sendMessage(messageHandler.obtainMessage(2));
	}

	@Override
	public void onVideoProcessError(int error) {
		reportError(error);
	}

	@Override
	public void onVideoProgress(double d) {
		if (progressListener != null)
			progressListener.onVideoProgress(d);
	}

	public void postAudioRender(byte[] buf, int size, long pts) {
		Log.i(tag, "postAudioRender "+pts/1000);
	}

	public void postVideoRender(long pts) {
		if (running)
			messageHandler.sendMessage(messageHandler.obtainMessage(0, (int) (pts >> 32), (int) pts));
	}

	@Override
	public void postVideoEnc(long pts) {
		synchronized (lock) {
			// Wakes one thread waiting on lock, if there is one, each time a video frame has been
			// encoded.
			lock.notify();
		}
	}

	public void preRender(long currentSampleTime) {
	}

	public void init(String workPath) {
		// Stores the working directory that holds the segment files; this must be called before
		// startTranscode.
		tempDir = workPath;
		FilterUtil.getFilterName(CameraFilter.FILTER_PORTRAIT_NORMAL);
		FilterUtil.getFilterName(CameraFilter.FILTER_PORTRAIT_NORMAL);
	}

	public void setNativeAudioOn(boolean on) {

	}

	@Override
	public void postAudioEnc() {
	}

	public void setAdditionalAudio(String audioFile) {
		additionalAudioPath = audioFile;
	}

	public void setLogo(boolean setDefault) {
		
	}

	public void setCameraFilter(CameraFilter beautyFilterType,
			CameraFilter filterType, float filterIntensity) {
		String beautyFilter = FilterUtil.getFilterName(beautyFilterType);
		String filter = FilterUtil.getFilterName(filterType);
	}

	public void endOfVideoEnc() {
		
	}

	public void endOfAudioEnc() {
		
	}

	public void enableFastTranscode() {
		
	}
	
}
