/*
 * Replaces or mixes the audio track of a video file and writes the result to a new MP4 while
 * copying the video samples unchanged. The constructor reads the duration and rotation, clamps the
 * time range, and sets up the muxer with one video track and one audio track before starting it.
 * EditAudioTrack then runs one loop that decodes PCM through AudioDecoder, scales or mixes it,
 * hands it to AudioSampleWriter, and interleaves video samples from the extractor by timestamp.
 * Progress goes to the listener capped at 0.99, and release stops the muxer and reports 1.
 */
package com.iqiyi.video.ppq.camcorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import com.iqiyi.SWTranscode.AudioDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class EditAudioTrackInVideoFile {
	private static final String TAG = "EditAudioTrackInVideoFile";
	/**
	 * Handles returned by decode_audio_start for the added audio file and for the video's own
	 * audio; each is passed back to get_audio_data and decode_audio_stop.
	 */
	private int audioFileHandle = 0;
	private int videoAudioHandle = 0;
	/**
	 * Byte counts of pending PCM in the two buffers: positive means unconsumed bytes, zero means
	 * read again, negative means that stream has ended.
	 */
	private int audioFileReadSize = 0;
	private int videoAudioReadSize = 0;
	/**
	 * Consecutive zero-byte reads per stream; ten in a row are treated as the end of that stream.
	 */
	private int videoAudioEmptyCount = 0;
	private int audioFileEmptyCount = 0;

	private String videoFilePath = "";
	private String audioFilePath = "";

	private boolean audioFileEof = false;
	private boolean videoAudioEof = false;

	private int rotation = 0;
	private MediaFormat audioFormat;
	private MediaFormat videoFormat;

	private MediaMuxer muxer; 

	private int audioTrackIndex;

	private int videoTrackIndex;
	private MediaExtractor videoExtractor;

	private int videoTrack;
	private AudioSampleWriter sampleWriter;

	private boolean mixAudio = false;
	private float videoWeight;
	private float audioWeight;

	private byte[] audioFileBuffer;
	private byte[] videoAudioBuffer;
	/**
	 * Presentation time of the next audio chunk, advanced by the duration of every chunk written;
	 * video samples are copied only when it has caught up.
	 */
	private long audioPtsUs;
	private long videoLastSampleTimeUs;

	private AudioDecoder audioFileDecoder;
	private AudioDecoder videoAudioDecoder;

	private long startTimeMs;
	private long endTimeMs;
	private ByteBuffer sampleBuffer;

	private long durationMs;
	private IVideoProgressListener videoProgressListener;
	
	/**
	 * Weights are percentages divided by 100, so 80 becomes 0.8, and voiceIndex picks mixing with
	 * the video's audio over the added audio alone.
	 */
	public EditAudioTrackInVideoFile(String path, String audioPath, String mPath, long startTimeMs, long endTimeMs, 
			int videoWeight, int audioWeight, boolean voiceIndex) throws IOException{
			
	    this.videoFilePath = path;
        this.audioFilePath = audioPath;
        audioFileDecoder = new AudioDecoder();
        videoAudioDecoder = new AudioDecoder();
        
        videoTrackIndex = -1;
        videoAudioEmptyCount = 0;
        audioFileEmptyCount = 0;
        mixAudio = voiceIndex;
		this.startTimeMs = startTimeMs;
		this.endTimeMs = endTimeMs;
		audioFileEof = false;
		videoAudioEof = false;
		
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(videoFilePath);
		try {
			// A missing or non-numeric duration leaves durationMs at 0, and the clamp below then
			// limits the range to zero length.
			durationMs = Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (NumberFormatException e) {
			Log.e(TAG, "can't extractMetadata to get mTotalDuration");
			e.printStackTrace();
		}
		
		try {
			rotation = Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		} catch (NumberFormatException e) {
			Log.e(TAG, "can't extractMetadata to get mAngle");
			e.printStackTrace();
		}
		
		metaRetriever.release();
		// Example: a 10000 ms video with start 2000 and end 15000 gives 13000 > 10000, so end
		// becomes 12000 and durationMs becomes 10000, the base for progress.
		if ((this.endTimeMs - this.startTimeMs) > durationMs) {
			this.endTimeMs = this.startTimeMs + durationMs;
			Log.e(TAG, "resize pts length");
		}
		durationMs = this.endTimeMs - this.startTimeMs;

		try {
			muxer = new MediaMuxer(mPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		// The orientation hint must be set before the muxer is started.
		if(muxer != null && rotation > 0){
			
			muxer.setOrientationHint(rotation);
		}
			
		// edit audio track
		AudioConfig audioConfig = new AudioConfig();
		audioConfig.channelConfig = 12;
		audioConfig.sampleRate = 44100;
		audioConfig.bitRate = 128 * 1024;
		audioConfig.channelCount = 2;

		// The writer shares this muxer and writes into the audio track index given to it below.
		sampleWriter = new AudioSampleWriter(audioConfig, muxer);

		int trackIndex = -1;
		videoExtractor = new MediaExtractor();
		try {
			videoExtractor.setDataSource(videoFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		trackIndex = findTrack(videoExtractor, "video/");
		this.videoTrack = trackIndex;
		if (trackIndex < 0) {
			Log.e(TAG, "No video track found in " + videoFilePath);
		} else {
			videoExtractor.selectTrack(trackIndex);
			videoFormat = videoExtractor.getTrackFormat(trackIndex);
			// Every track has to be added before muxer.start(), so both tracks are added here and
			// nothing later adds one.
			videoTrackIndex = muxer.addTrack(videoFormat);	
		}
		
		// find audio track
		int readTrackIndex = 0;
		MediaExtractor audioExtractor = new MediaExtractor();
		try {
			Log.e(TAG, " mAudioFileName: " + audioFilePath);
			audioExtractor.setDataSource(audioFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		trackIndex = findTrack(audioExtractor, "audio/");
		if (trackIndex < 0) {
			Log.e(TAG, "No audio track found in " + audioFilePath);
		} else {
			readTrackIndex = trackIndex;
			audioExtractor.selectTrack(readTrackIndex);
			audioFormat = audioExtractor.getTrackFormat(readTrackIndex);
		}
		
		// The audio track uses the format of the added audio file, not of the video's own audio.
		audioTrackIndex = muxer.addTrack(audioFormat);
		sampleWriter.setTrackIndex(audioTrackIndex);
		muxer.start();
		audioExtractor.release();
		
		this.videoWeight = videoWeight / 100.0f;
		this.audioWeight = audioWeight / 100.0f;
		audioFileBuffer = new byte[1024 * 2];
		videoAudioBuffer = new byte[1024 * 2];
		audioPtsUs = 0;
		videoLastSampleTimeUs = 0;
		// One megabyte is reused for every video sample; readSampleData fills it from offset 0
		// after each rewind.
		sampleBuffer = ByteBuffer.allocate(1024 * 1024);

		Log.e(TAG, "weight " + this.videoWeight + " " + this.audioWeight);
	}

	/**
	 * Returns the first track found with a mime-type that starts with
	 * "prefix".
	 */
	private static int findTrack(MediaExtractor extractor, String prefix) {
		// Returns the index of the first track whose MIME type begins with the prefix, or -1 when
		// none does, including for an extractor with no tracks.
		int trackCount = extractor.getTrackCount();
		for (int i = 0; i < trackCount; i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith(prefix)) {
				return i;
			}
		}

		return -1;
	}
	
	/**
	 * Writes the audio file alone, scaled by audioWeight, then pads with silence, interleaving
	 * video samples until the extractor runs out of them.
	 */
	private void processAudioOnly() {
		audioFileHandle = audioFileDecoder.decode_audio_start(audioFilePath,
				audioFilePath.length(), 0, startTimeMs, endTimeMs);
		audioFileEof = false;
		while (true) {
			// After the end, the read size stays -1, so every later pass takes the silence branch.
			if (!audioFileEof)
				audioFileReadSize = audioFileDecoder.get_audio_data(1024 * 2,
						audioFileBuffer, audioFileHandle);

			if (audioFileReadSize == 0) {
				audioFileEmptyCount++;
				// With a 10 ms sleep between tries, about ten empty reads are allowed before the
				// stream is treated as ended.
				if (audioFileEmptyCount >= 10) {
					audioFileEmptyCount = 0;
					audioFileReadSize = -1;
					audioFileDecoder.decode_audio_stop(true, audioFileHandle);
					audioFileEof = true;
				} else {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
			} else if (audioFileReadSize < 0) {
				audioFileDecoder.decode_audio_stop(true, audioFileHandle);
				audioFileEof = true;
			}
			audioFileEmptyCount = 0;

			if (audioFileReadSize > 0) {
				short audioSample;
				short newSample;
				byte[] tmpBuffer = new byte[2];
				int size = audioFileReadSize;
				if (audioFileReadSize > 0) {
					// Samples are 16-bit little-endian, so 2048 bytes give 1024 samples, each
					// scaled in place.
					for (int i = 0; i < size / 2; i++) {
						audioSample = byte2short(audioFileBuffer[i * 2],
								audioFileBuffer[i * 2 + 1]);
						newSample = (short) (audioSample * audioWeight);
						shortTobyte(newSample, tmpBuffer);
						audioFileBuffer[i << 1] = tmpBuffer[0];
						audioFileBuffer[(i << 1) + 1] = tmpBuffer[1];
					}
				}

				sampleWriter.writeSamples(audioFileBuffer, audioFileReadSize,
						audioPtsUs);
				audioPtsUs += sampleWriter.getDurationUs(audioFileReadSize);
				if (videoProgressListener != null) {
					// Example: 5000000 µs written of a 10000 ms range gives 0.5; the cap keeps 1
					// for release.
					double p = (double) audioPtsUs / (durationMs * 1000);
					if (p > 0.99) {
						p = 0.99;
					}
					videoProgressListener.onVideoProgress(p);
				
				}

			}
			// after the audio ends, pad with silence until the video is done
			if (audioFileReadSize < 0) {
				Arrays.fill(audioFileBuffer, (byte) 0);
				sampleWriter.writeSamples(audioFileBuffer, 1024 * 2,
						audioPtsUs);

				audioPtsUs += sampleWriter.getDurationUs(1024 * 2);
				if (videoProgressListener != null) {
					double p = (double) audioPtsUs / (durationMs * 1000);
					if (p > 0.99) {
						p = 0.99;
					}
					videoProgressListener.onVideoProgress(p);
				}
			}

			// copy the next video sample only once the audio has caught up with it
			if ((videoLastSampleTimeUs - audioPtsUs) > 50000 || audioPtsUs < videoLastSampleTimeUs) {
				continue;
			}
			sampleBuffer.rewind();
			int sampleSize = videoExtractor.readSampleData(sampleBuffer, 0);
			// The end of the video samples ends the whole output, whatever audio is left.
			if (sampleSize < 0) {
				 Log.e(TAG, "read video sample finish. exit thread");

				if (!audioFileEof) {
					audioFileDecoder.decode_audio_stop(true, audioFileHandle);
				}

				
				if (videoProgressListener != null) {
					videoProgressListener.onVideoProgress(0.99);
				}
				if (sampleWriter != null) {
					sampleWriter.finish();
				}
				break;
			} else {
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				videoLastSampleTimeUs = videoExtractor.getSampleTime();
				info.offset = 0;
				info.size = sampleSize;
				info.presentationTimeUs = videoLastSampleTimeUs;
				// Only the sync flag is carried over to the muxer as a key-frame flag.
				if ((videoExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
					info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
				}
				// Rewind again so the muxer reads the sample from position 0.
				sampleBuffer.rewind();
				muxer.writeSampleData(videoTrackIndex, sampleBuffer, info);

				videoExtractor.advance();
			}
		}
    }
	
	/**
	 * Runs the whole edit on the calling thread and releases the muxer and extractor afterward, so
	 * the object cannot be reused.
	 */
	public void EditAudioTrack() {
		if (mixAudio) {
			audioFileHandle = audioFileDecoder.decode_audio_start(audioFilePath,
					audioFilePath.length(), 0, startTimeMs, endTimeMs);
			audioFileEof = false;
			videoAudioHandle = videoAudioDecoder.decode_audio_start(videoFilePath,
					videoFilePath.length(), 0, 0, -1);
			videoAudioEof = false;

			boolean audioFlag = true;
			boolean videoFlag = true;
			while (true) {
				if (audioFlag) {
					// A new read happens only once the previous chunk is fully consumed, so
					// leftover bytes moved to the front below are mixed first.
					if (audioFileReadSize <= 0) {
						audioFileReadSize = audioFileDecoder.get_audio_data(1024*2, audioFileBuffer,
								audioFileHandle);

						if (audioFileReadSize == 0) {
							audioFileEmptyCount++;
							if (audioFileEmptyCount >= 10) {
								audioFileEmptyCount = 0;
								audioFileReadSize = -1;
								audioFileDecoder.decode_audio_stop(true, audioFileHandle);
								audioFileEof = true;
								audioFlag = false;
							} else {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								continue;
							}
						} else {
							if (audioFileReadSize < 0) {
								audioFileDecoder.decode_audio_stop(true, audioFileHandle);
								audioFileEof = true;
								audioFlag = false;
							} 
						}
						audioFileEmptyCount = 0;
					}		
				}

				if (videoFlag && videoAudioReadSize <= 0) {
					// Keeps polling the video's audio until it yields data, reports the end, or
					// gives ten empty reads in a row.
					while (videoAudioReadSize >= 0 ) {
						if  (videoAudioReadSize <= 0) {
							videoAudioReadSize = videoAudioDecoder.get_audio_data(1024*2, videoAudioBuffer,
									videoAudioHandle);
							if (videoAudioReadSize == 0) {
								videoAudioEmptyCount++;
								if (videoAudioEmptyCount >= 10) {
									videoAudioEmptyCount = 0;
									videoAudioReadSize = -1;
									videoAudioDecoder.decode_audio_stop(true, videoAudioHandle);
									videoAudioEof = true;
									videoFlag = false;
								} else {
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							} else {
								if (videoAudioReadSize < 0) {
									videoAudioDecoder.decode_audio_stop(true, videoAudioHandle);
									videoAudioEof = true;
									videoFlag = false;
									break;
								} else {
									videoAudioEmptyCount = 0;
									break;
								}
							}
						}
					}
				}				

				if (videoAudioReadSize > 0) {
					int mixLength = 0;
					byte[] mixSample = new byte[1024 * 2];
					short audioSample;
					short newSample;
					short videoSample;
					short videoNewSample;
					byte[] tmpBuffer = new byte[2];
					// Only the byte count both buffers hold is mixed, four bytes per stereo frame
					// of two 16-bit samples.
					int readLength = Math.min(audioFileReadSize, videoAudioReadSize);
					
					if (audioFileReadSize > 0) {
						for (int i = 0; i < readLength / 4; i++) {
							audioSample = byte2short(audioFileBuffer[i * 4],
									audioFileBuffer[i * 4 + 1]);
							newSample = byte2short(audioFileBuffer[i * 4 + 2],
									audioFileBuffer[i * 4 + 3]);
							// Counting down per frame leaves each read size equal to its unmixed
							// remainder.
							audioFileReadSize -= 4;
							
							videoSample = byte2short(videoAudioBuffer[i * 4],
									videoAudioBuffer[i * 4 + 1]);
							videoNewSample = byte2short(videoAudioBuffer[i * 4 + 2],
									videoAudioBuffer[i * 4 + 3]);
							videoAudioReadSize -= 4;
							
							// Example: 30000 at weight 0.8 plus 20000 at 0.8 gives 40000, which
							// clamps to 32767 instead of wrapping.
							audioSample = clampToShort((float) audioSample * audioWeight + (float) videoSample * videoWeight);
							newSample = clampToShort((float) newSample * audioWeight + (float) videoNewSample * videoWeight);
							
							// store the mixed stereo sample pair
							shortTobyte(audioSample, tmpBuffer);
							mixSample[i << 2] = tmpBuffer[0];
							mixSample[(i << 2) + 1] = tmpBuffer[1];
							shortTobyte(newSample, tmpBuffer);
							mixSample[((i << 2) + 2)] = tmpBuffer[0];
							mixSample[((i << 2) + 3)] = tmpBuffer[1];
							mixLength += 4;
						}
						// Move the unmixed bytes to the front so the next pass continues after them.
						System.arraycopy(audioFileBuffer, mixLength, audioFileBuffer, 0, audioFileReadSize);
						System.arraycopy(videoAudioBuffer, mixLength, videoAudioBuffer, 0, videoAudioReadSize);
					}

					// Once the audio file has ended, the video's audio is written alone, scaled by
					// videoWeight.
					if (audioFileReadSize < 0 && videoAudioReadSize > 0) {
						int size = videoAudioReadSize;
						for (int i = 0; i < size / 4; i++) {
							videoSample = byte2short(videoAudioBuffer[i * 4],
									videoAudioBuffer[i * 4 + 1]);
							videoNewSample = byte2short(videoAudioBuffer[i * 4 + 2],
									videoAudioBuffer[i * 4 + 3]);
							videoAudioReadSize -= 4;
							
							videoSample = (short) ((float) videoSample *  videoWeight);
							videoNewSample = (short) ((float) videoNewSample * videoWeight);
							
							shortTobyte(videoSample, tmpBuffer);
							mixSample[i << 2] = tmpBuffer[0];
							mixSample[(i << 2) + 1] = tmpBuffer[1];
							shortTobyte(videoNewSample, tmpBuffer);
							mixSample[((i << 2) + 2)] = tmpBuffer[0];
							mixSample[((i << 2) + 3)] = tmpBuffer[1];
							mixLength += 4;							
						}						
					}
					
					sampleWriter.writeSamples(mixSample, mixLength, audioPtsUs);
					audioPtsUs += sampleWriter.getDurationUs(mixLength);
					if (videoProgressListener != null) {
						double p = (double)audioPtsUs/ (durationMs * 1000);
						if (p > 0.99) {
							p = 0.99;
						}
						videoProgressListener.onVideoProgress(p);
					}
				} else if (audioFileReadSize > 0) {
					// Once the video's audio has ended, the pending audio file bytes are written
					// alone, scaled only by audioWeight.
					byte[] tmpBuffer = new byte[2];
					for (int i = 0; i < audioFileReadSize / 2; i++) {
						short audioSample = byte2short(audioFileBuffer[i * 2],
								audioFileBuffer[i * 2 + 1]);
						shortTobyte((short) (audioSample * audioWeight), tmpBuffer);
						audioFileBuffer[i * 2] = tmpBuffer[0];
						audioFileBuffer[i * 2 + 1] = tmpBuffer[1];
					}
					sampleWriter.writeSamples(audioFileBuffer, audioFileReadSize, audioPtsUs);
					audioPtsUs += sampleWriter.getDurationUs(audioFileReadSize);
					if (videoProgressListener != null) {
						double p = (double)audioPtsUs/ (durationMs * 1000);
						if (p > 0.99) {
							p = 0.99;
						}
						videoProgressListener.onVideoProgress(p);
					}
					audioFileReadSize = 0;
				}
				// Both streams must report the end to finish here; otherwise the video extractor's
				// end stops the loop.
				if (audioFileReadSize < 0 && videoAudioReadSize < 0) {
					if (sampleWriter != null) {
						sampleWriter.finish();
					}
					Log.e(TAG, "finish process audio data");
					break;
				}
				
				// copy the next video sample only once the audio has caught up with it
				if ((videoLastSampleTimeUs - audioPtsUs) > 50000 || audioPtsUs < videoLastSampleTimeUs) {
					continue;
				}				
				sampleBuffer.rewind();
				int sampleSize = videoExtractor.readSampleData(sampleBuffer, 0);
				if (sampleSize < 0) {
					 Log.e(TAG, "read video sample finish. exit thread");
					// Decoders that already stopped at their own end are not stopped a second
					// time.
					if (!videoAudioEof) {
						videoAudioDecoder.decode_audio_stop(true, videoAudioHandle);
					}

					if (!audioFileEof) {
						audioFileDecoder.decode_audio_stop(true, audioFileHandle);
					}

					if (videoProgressListener != null) {
						videoProgressListener.onVideoProgress(0.99);
					}
					if (sampleWriter != null) {
						sampleWriter.finish();
					}
					break;
				} else {
					MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
					videoLastSampleTimeUs = videoExtractor.getSampleTime();
					info.offset = 0;
					info.size = sampleSize;
					info.presentationTimeUs = videoLastSampleTimeUs;
					if ((videoExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
						info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
					}
					sampleBuffer.rewind();
					muxer.writeSampleData(videoTrackIndex, sampleBuffer, info);

					videoExtractor.advance();
				}
			}
		} else {
			processAudioOnly();
		}
		release();
	}

	/**
	 * Combines a low byte and a high byte into a little-endian 16-bit sample; 0x34 and 0x12 give
	 * 0x1234.
	 */
	public short byte2short(byte b1, byte b2){
		return (short) ((b1 & 0xff) | (b2 << 8 & 0xff00)); // | 表示安位或
	}
	
	/**
	 * Saturates a mixed value to the 16-bit range so loud sums clip instead of wrapping to the
	 * opposite sign.
	 */
	private static short clampToShort(float value) {
		if (value > Short.MAX_VALUE) {
			return Short.MAX_VALUE;
		}
		if (value < Short.MIN_VALUE) {
			return Short.MIN_VALUE;
		}
		return (short) value;
	}

	public void release() {
		Log.e(TAG, "release");
		rotation = 0;

		// stop throws when no samples were written, which is logged so that release still runs.
		if (muxer != null) {
			try {
				muxer.stop();
			} catch (Exception e1) {
				Log.e(TAG, "Muxer close error. No data was written");
			}
			muxer.release();
			muxer = null;
		}
		
		if (videoProgressListener != null) {
			videoProgressListener.onVideoProgress(1);
		}

		if (videoExtractor != null) {
			videoExtractor.release();
			videoExtractor = null;
		}
	}

	public void setOnVideoProgressListener(IVideoProgressListener listener) {
		videoProgressListener = listener;
	}
	
	/**
	 * Splits a sample into little-endian bytes, the reverse of byte2short; 0x1234 gives 0x34 then
	 * 0x12.
	 */
	public void shortTobyte(short s, byte[] buffer)
    {
        buffer[0] = (byte)(s & 0x00ff);
        buffer[1] = (byte)((s >>> 8) & 0x00ff);
    }
}
