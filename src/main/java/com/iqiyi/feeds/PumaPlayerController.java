/*
 * Drives a native PumaPlayer through the BasePlayer contract. setListener must come first, and
 * only after global initialization: it is the only place the player is created, configured and
 * wired to the listener through PlayerCallbackAdapter. prepare then applies the data source's
 * bitstream and login, builds movie parameters and prepares the movie. The sleeping flag is shared
 * by sleep, sleepPlayer, checkSurface and start to track whether the player must be woken with a
 * window. reset releases the player and sets it to null, so another setListener call is needed
 * before reuse.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;
import videoplayer.pumaplayer.model.PumaDataSourceDesc;
import videoplayer.pumaplayer.utils.BitStream;

public class PumaPlayerController extends BasePlayer {
	public static final String TAG = "evn";
	private PumaPlayer player;
	private PlayerCallbackAdapter eventHandler;
	private MctoPlayerSettings settings;

	/**
	 * True once Sleep has succeeded; cleared only by a successful wake in checkSurface.
	 */
	private boolean sleeping;
	/**
	 * Replaced by applyBitStreamSetting when the data source names a value of at least 100, and
	 * used for every video stream this class builds.
	 */
	private int bitStream = BitStream.BS_500.getValue();

	private int playType;
	private MctoPlayerMovieParams movieParams;
	/**
	 * Holds the start position from createMovieParams until an explicit seek zeroes it;
	 * isSeekComplete needs it positive.
	 */
	int seekPosition = 0;

	public PumaPlayerController(Context context) {
		super(context);
	}

	/**
	 * Returns an empty string when the builder returns null or throws, so the decoder setting
	 * always gets a string.
	 */
	static String queryPlayerJson(int decoderMode, int bitstream) {
		try {
			JSONObject json = DecoderConfigBuilder.buildDecoderConfig(decoderMode, bitstream);
			return json != null ? json.toString() : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public Object getOption(final String option, Object value) {
		try {
			if ("GetCurrentAudioTrack".equals(option)) {
				if (getPlayer() != null) {
					return getPlayer().GetCurrentAudioTrack();
				}
			} else {
                final int commandId = parseCommandId(option);
                if (commandId >= 0 && getPlayer() != null) {
                	String extra = String.valueOf(value);
                    return invokeMctoCommand(getPlayer(), commandId, extra);
                } else if ("SetMute".equals(option) && getPlayer() != null) {
					final boolean mute = value != null && value instanceof Boolean && (Boolean) value;
					getPlayer().SetMute(mute);
					return mute;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}

	/**
	 * Reads the digits after the CMD_PUMA prefix: CMD_PUMA2009 gives 2009, while CMD_PUMA alone or
	 * CMD_PUMAx gives -1; a negative suffix such as CMD_PUMA-3 parses but getOption then ignores
	 * it.
	 */
	private static int parseCommandId(String option) {
		if (TextUtils.isEmpty(option) || !option.startsWith("CMD_PUMA")) {
            return -1;
        }
        try {
            final String remains = option.substring(option.indexOf("CMD_PUMA") + "CMD_PUMA".length());
            return TextUtils.isEmpty(remains) ? -1 : Integer.parseInt(remains);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
	}

	/**
	 * Gives an empty string when there is no player or the call throws MctoPlayerInvalidException,
	 * which is logged.
	 */
	protected String invokeMctoCommand(PumaPlayer player, int commandId, String extra) {
		try {
            return player != null ? player.InvokeMctoPlayerCommand(commandId, extra) : "";
        } catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
        }
        return "";
	}

	/**
	 * Produces {"settings":{"bitstream":n}} with n from BitStreamHelper, or an empty string if any
	 * step throws.
	 */
	String buildSettingsJson(String bitStream) {
		try {
			final int bs = BitStreamHelper.parseBitStream(bitStream);
			JSONObject result = new JSONObject();
			JSONObject setting = new JSONObject();
			setting.put("bitstream", bs);
			result.put("settings", setting);
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setListener(PlayerBackendListener listener) {
		// Fails with RuntimeException when the initialized flag is not set, before any player is
		// created.
		if (!PumaCupidManager.initialized.get()) {
			throw new RuntimeException("Should Init Puma First");
		}

		try {
			player = new PumaPlayer();
			if (player == null) {
				LevelLogger.error(TAG, "MediaPlayer生成失败，mMediaPlayer 为空");
			}
		} catch (CreatePumaPlayerException e) {
			e.printStackTrace();
		}
		super.setListener(listener);

		settings = new MctoPlayerSettings();
		settings.adaptive_bitstream = false;
		settings.subtitle_lang = 1;
		settings.subtitle_render  = 2;
		// playType 1 selects decoder mode 0 and extra enable commands; any other value selects
		// mode 4. The current bitStream is baked into the decoder config here, so a later change
		// does not update it.
		final int decoderMode = playType == 1 ? 0 : 4;
		settings.decoder_type = queryPlayerJson(decoderMode, bitStream);

		MctoPlayerAppInfo appinfo = new MctoPlayerAppInfo();
		eventHandler = new PlayerCallbackAdapter(this);
		eventHandler.setListener(listener);
		appinfo.handler = PlayerEventHandler.create(eventHandler);
		appinfo.settings = settings;
		// Startup commands are sent only when the player exists and Initialize returns true; on
		// failure the player stays set but unconfigured.
		if (player != null && (player == null || player.Initialize(appinfo, context))) {
			invokeMctoCommand(player, 7, "{\"open\":1}");
			invokeMctoCommand(player, 2009, "{\"enabled\":1}");
			if (playType == 1) {
				invokeMctoCommand(player, 2009, "{\"enabled\":1}");
				invokeMctoCommand(player, 2008, "{\"enabled\":1}");
			}
		}
	}

	protected void logPlayerError(MctoPlayerInvalidException e) {
		if (e != null) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites any movie setting in the caller's params with the current bitStream and a default
	 * audio track (lang 0, type 0, channel type 1), sets cupid_vvid to 0, and keeps the params for
	 * reset. Loop play is sent as command 19 after PrepareMovie, and getOption drops it when there
	 * is no player.
	 */
	public void prepareMovie(MctoPlayerMovieParams movieParams) {
		MctoPlayerMovieSetting movieSettings = new MctoPlayerMovieSetting();
		MctoPlayerVideostream videoStream = new MctoPlayerVideostream();
		videoStream.bitstream = this.bitStream;
		MctoPlayerAudioTrackLanguage audioTrack = new MctoPlayerAudioTrackLanguage();
		audioTrack.lang = 0;
		audioTrack.type = 0;
		audioTrack.channel_type = 1;
		movieSettings.bitstream = videoStream;
		movieSettings.audiotrack_lang = audioTrack;
		movieParams.player_movie_setting = movieSettings;
		movieParams.cupid_vvid = 0;
		this.movieParams = movieParams;
		try {
			if (this.player != null) {
				this.player.PrepareMovie(movieParams);
			}
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
		getOption("CMD_PUMA19", buildLoopPlayJson(isLoopPlay()));
		DebugLogger.debug(TAG, "PrepareMovie: " + movieParams.tvid);
	}

	@Override
	public void onEvent(Object videoStream, Object audioTrack) {
		try {
			if (videoStream != null && audioTrack != null) {
                if (videoStream instanceof MctoPlayerVideostream && audioTrack instanceof MctoPlayerAudioTrackLanguage) {
                	if (getPlayer() != null) {
						getPlayer().SwitchStream((MctoPlayerVideostream) videoStream, (MctoPlayerAudioTrackLanguage) audioTrack);
					}
                }
            }
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}

	@Override
	public boolean handleCommand(int command, Object extra) {
		try {
            invokeMctoCommand(player, command, String.valueOf(extra));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
	}

	@Override
	public boolean updateSurface(Surface surface, boolean audioMode) {
		return switchOutputMode(surface, audioMode);
	}

	@Override
	public Object[] getTracks(Object trackInfo) {
		return queryBitStreams(trackInfo);
	}

	@Override
	public void start() {
		try {
			// A sleeping player is woken first with the surface the base class last stored, so
			// Start has a window to draw to.
			if (sleeping) {
				checkSurface(surfaceRef.get());
			}
			player.Start();
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}

	@Override
	public boolean checkSurface(Surface current) {
		super.setSurface(current);
		if (isAudioMode()) {
            return false;
        }

		sleepPlayer();
		if (!sleeping || current == null || !current.isValid()) {
            return false;
        }
		try {
			player.SetWindow(current, 3);
			player.Wakeup();
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
			return false;
		}
		sleeping = false;
		DebugLogger.debug(TAG, "wakeupPlayer real do,  isSleeping: " + sleeping);
		return true;
	}

	/**
	 * With audioMode false it detaches the window, switches to a track marked only_play_audio 1
	 * and sets the data source's isAudioMode to true; if buildAudioTrack returns null it reports
	 * tag "50" and returns false. With audioMode true it attaches the surface, switches with
	 * only_play_audio 0 and sets isAudioMode to false.
	 */
	protected boolean switchOutputMode(Surface surface, boolean audioMode) {
		if (player != null) {
			try {
				final MctoPlayerAudioTrackLanguage audioTrack = buildAudioTrack(audioMode);
				if (!audioMode) {
					if (audioTrack != null) {
                        player.SetWindow(null, 0);
                        player.SwitchStream(createVideoStream(audioMode), audioTrack);
                        if (dataSource  != null && dataSource instanceof PumaDataSourceDesc) {
                            ((PumaDataSourceDesc) dataSource).isAudioMode = true;
                        }
                        return true;
                    }
                    if (listener != null) {
                        listener.onTagChanged(this, "50", "");
                    }
				} else {
                    player.SetWindow(surface, 3);
                    player.SwitchStream(createVideoStream(audioMode), audioTrack);
                    if (dataSource  != null && dataSource instanceof PumaDataSourceDesc) {
                        ((PumaDataSourceDesc) dataSource).isAudioMode = false;
                    }
                    return true;
                }
			} catch (MctoPlayerInvalidException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Picks the first non-null track whose type is not 0; null when there is none or the array is
	 * null or empty.
	 */
	private MctoPlayerAudioTrackLanguage findValidAudioTrack(MctoPlayerAudioTrackLanguage[] audioTracks) {
		MctoPlayerAudioTrackLanguage result = null;
		if (audioTracks != null && audioTracks.length > 0) {
            for (MctoPlayerAudioTrackLanguage track : audioTracks) {
                if (track != null && track.type != 0) {
                    result = track;
                    break;
                }
            }
        }

		return result;
	}

	/**
	 * With a player and audioMode false, returns null unless the movie has a video track and a
	 * typed audio track was found, as && binds tighter than ||. Otherwise a missing track becomes
	 * the default lang 0, type 0, channel type 1, and extend_info is set to only_play_audio 1 for
	 * audioMode false, 0 for true.
	 */
	private MctoPlayerAudioTrackLanguage buildAudioTrack(boolean audioMode) {
		MctoPlayerAudioTrackLanguage audioTrack = null;
		try {
			if (player != null) {
				audioTrack = findValidAudioTrack(player.GetAudioTracks());
				final String movieJson = player.GetMovieJSON();
				if (hasVideoTrack(movieJson) && audioTrack != null || audioMode) {
                    ;
                } else {
                    return null;
                }
			}
		} catch (MctoPlayerInvalidException e) {
			e.printStackTrace();
		}

		if (audioTrack == null) {
            audioTrack = new MctoPlayerAudioTrackLanguage();
            audioTrack.lang = 0;
            audioTrack.type = 0;
            audioTrack.channel_type = 1;
        }

		audioTrack.extend_info = !audioMode ? "{\"only_play_audio\":1}" : "{\"only_play_audio\":0}";
        return audioTrack;
	}

	private MctoPlayerVideostream createVideoStream(boolean audioMode) {
		final MctoPlayerVideostream videoStream = new MctoPlayerVideostream();
		videoStream.bitstream = this.bitStream;
        return videoStream;
	}

	public MctoPlayerVideostream[] queryBitStreams(Object audioTrack) {
		if (getPlayer() != null && audioTrack != null && audioTrack instanceof MctoPlayerAudioTrackLanguage) {
			try {
				return getPlayer().GetBitStreams((MctoPlayerAudioTrackLanguage) audioTrack);
			} catch (MctoPlayerInvalidException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public boolean hasSource(DataSourceDesc source) {
		return source == null ? false : source.tvId > 0L || !TextUtils.isEmpty(source.videoURL);
	}
	
	/**
	 * A non-empty videoURL wins: type 4 with the URL as filename, otherwise type 1 with tvId as
	 * text. When the controller's dataSource is a PumaDataSourceDesc its JSON replaces any
	 * bitstream settings in extend_info, so the two are never combined. Returns null when the
	 * source has neither URL nor positive tvId.
	 */
	MctoPlayerMovieParams createMovieParams(DataSourceDesc desc) {
		if (hasSource(desc)) {
			MctoPlayerMovieParams mctoPlayerMovieParams = new MctoPlayerMovieParams();
	        mctoPlayerMovieParams.start_time = desc.seekTo;
	        seekPosition = desc.seekTo;
            if (!TextUtils.isEmpty(desc.videoURL)) {
            	mctoPlayerMovieParams.type = 4;
            	mctoPlayerMovieParams.filename = desc.videoURL;
            } else {
            	mctoPlayerMovieParams.type = 1;
            	mctoPlayerMovieParams.tvid = String.valueOf(desc.tvId);
            }
			if (!TextUtils.isEmpty(desc.bitStream)) {
				mctoPlayerMovieParams.extend_info = buildSettingsJson(desc.bitStream);
			}
			if (dataSource != null && dataSource instanceof PumaDataSourceDesc) {
				mctoPlayerMovieParams.extend_info = buildDataSourceJson((PumaDataSourceDesc) dataSource);
			}
			return mctoPlayerMovieParams;
		}
		return null;
	}

	/**
	 * For example isNeedCache true and isAudioMode false gives
	 * {"need_cache":1,"only_play_audio":0}; an exception gives an empty string.
	 */
	protected String buildDataSourceJson(PumaDataSourceDesc dataSourceDesc) {
		try {
			JSONObject json = new JSONObject();
			if (dataSourceDesc.isNeedCache) {
				json.put("need_cache", 1);
			} else {
				json.put("need_cache", 0);
			}
			if (dataSourceDesc.isAudioMode) {
				json.put("only_play_audio", 1);
			} else {
				json.put("only_play_audio", 0);
			}
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void pause() {
		try {
			player.Pause();
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}

	@Override
	public void stop() {
		try {
			player.Stop();
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}

	@Override
	public void reset() {
		super.reset();
		try {
            Cupid.shutDownCupidEpisode(movieParams == null ? 0 : movieParams.cupid_vvid);
            if (player != null) {
                player.SetWindow(null, 0);
                player.Release();
            }
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
		player = null;
	}

	@Override
	public void prepare() {
		applyBitStreamSetting();
		updateLoginState();
		MctoPlayerMovieParams params = createMovieParams(dataSource);
		if (params != null) {
			prepareMovie(params);
		}
	}

	@Override
	public void sleep() {
		if (isAudioMode()) {
            return;
        }
		try {
			if (player != null) {
				player.Sleep();
				player.SetWindow(null, 0);
				sleeping = true;
			}
		} catch (UnsatisfiedLinkError e) {
			DebugLogger.error(TAG, "SleepPlayer: UnsatisfiedLinkError", new Object[0]);
		} catch (Exception e) {
			DebugLogger.error(TAG, "SleepPlayer: Exception", new Object[0]);
		}
	}

	@Override
	public void endPlayback() {
		super.endPlayback();
		try {
			player.Stop();
		} catch (MctoPlayerInvalidException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCurrentPosition() {
		try {
			if (isSeekComplete()) {
				return 0;
			}
			if (player != null){
				return (int) player.GetTime();
			}
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
		return 0;
	}

	@Override
	public int getDuration() {
		try {
			if (player != null) {
				player.GetDuration();
				return (int) player.GetDuration();
			}
		} catch (MctoPlayerInvalidException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public int getBufferedPercent() {
		try {
			return player.GetADCountDown();
		} catch (MctoPlayerInvalidException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getPlayerType() {
		return PlayerType.PLAYERTYPE_PUMA.ordinal();
	}

	@Override
	public Map<String, String> getHeaders() {
		Map maps = new HashMap();
		maps.put("player", "pumaplayer");

		try {
			MctoPlayerVideoInfo videoInfo = player.GetVideoInfo();
			maps.put("width", "" + videoInfo.width);
			maps.put("height", "" + videoInfo.height);
			maps.put("tvid", "" + videoInfo.tvid);
			maps.put("frame_rate", "" + videoInfo.frame_rate);
			maps.put("bitstream", "" + videoInfo.bitstream);
			maps.put("audio_codec", "" + videoInfo.audio_codec);
			maps.put("video_codec", "" + videoInfo.video_codec);
		} catch (Exception e) {
		}

		return maps;
	}

	@Override
	public Object getPlayerInfo() {
		return getCurrentAudioTrack();
	}

	@Override
	public int getState() {
		try {
			if (getPlayer() != null) {
				return getPlayer().GetCurrentBitStream();
			}
		} catch (MctoPlayerInvalidException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns false for empty text or when data.p.raudio reads "true" in any case, as in
	 * {"data":{"p":{"raudio":"TRUE"}}}; malformed JSON or missing keys count as having video.
	 */
	private boolean hasVideoTrack(String movieJson) {
		if (TextUtils.isEmpty(movieJson)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(movieJson);
            if (movieJson != null && json.has("data")) {
                JSONObject data = json.getJSONObject("data");
                if (data != null && data.has("p")) {
                    JSONObject p = data.getJSONObject("p");
                    if (p != null && p.has("raudio") && "true".equalsIgnoreCase(p.getString("raudio"))) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
		return true;
	}

	/**
	 * Keeps the current value when the text is empty, not an integer, or below 100: "1080" is
	 * taken, "50" and "hd" are not.
	 */
	protected void applyBitStreamSetting() {
		if (dataSource != null) {
            if (!TextUtils.isEmpty(dataSource.bitStream)) {
                int bs = -1;

                try {
                    bs = Integer.parseInt(dataSource.bitStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bs >= 100) {
                    this.bitStream = bs;
                }
            }
        }
	}

	private int isLoopPlay() {
		return dataSource != null && dataSource instanceof PumaDataSourceDesc && ((PumaDataSourceDesc) dataSource).loopplay ? 1 : 0;
	}

	private String buildLoopPlayJson(int loopplay) {
		try {
			final JSONObject json = new JSONObject();
			json.put("loopplay", loopplay);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Sleeps only if not already sleeping and, unlike sleep, keeps the window and ignores audio
	 * mode; on error sleeping stays false.
	 */
	void sleepPlayer() {
		if (!sleeping) {
			try {
				player.Sleep();
				sleeping = true;
			} catch (UnsatisfiedLinkError e) {
				DebugLogger.error(TAG, "SleepPlayer: UnsatisfiedLinkError", new Object[0]);
				return;
			} catch (Exception e) {
				DebugLogger.error(TAG, "SleepPlayer: Exception", new Object[0]);
				return;
			}
		}
	}

	/**
	 * All four conditions must hold; a native failure is logged and treated as false.
	 */
	protected boolean isSeekComplete() {
		try {
			return seekPosition > 0 && dataSource != null && dataSource.seekTo > 0 && player != null
                    && dataSource.seekTo == (int) player.GetTime();
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
		return false;
	}

	public PumaPlayer getPlayer() {
		return player;
	}

	protected boolean isAudioMode() {
		if (dataSource != null && dataSource instanceof PumaDataSourceDesc) {
            return ((PumaDataSourceDesc) dataSource).isAudioMode;
        }
		return false;
	}
	
	public MctoPlayerAudioTrackLanguage getCurrentAudioTrack() {
		if (getPlayer() != null) {
			try {
				return getPlayer().GetCurrentAudioTrack();
			} catch (MctoPlayerInvalidException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Logs in with the data source's user info when present, otherwise logs out; does nothing
	 * without a player.
	 */
	protected void updateLoginState() {
		if (player != null) {
            try {
                if (dataSource != null && dataSource instanceof PumaDataSourceDesc
                        && ((PumaDataSourceDesc) dataSource).mctoPlayerUserInfo != null) {
                    player.Login(((PumaDataSourceDesc)dataSource).mctoPlayerUserInfo);
                } else {
                    player.Logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void setPlaybackMode(int speed) {
		try {
			if (player != null) {
                player.SeekTo(speed);
                seekPosition = 0;
            }
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}

	@Override
	public void setVideoSize(int x, int y, int width, int with) {
		try {
			if (player != null) {
                player.SetVideoRect(x, y, width, with);
            }
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}


	/**
	 * The window is replaced only when it is a different Surface object. A null surface detaches
	 * the window and then sleeps the player via sleep.
	 */
	@Override
	public void setSurface(Surface surface) {
		super.setSurface(surface);
		try {
			if (surface != null) {
                if (player != null) {
                    Object window = player.GetWindow();
                    // Compares by reference, so only a different Surface object, or a missing or
                    // non-Surface window, triggers SetWindow.
                    if (window == null || !(window instanceof Surface) || (Surface)window != surface) {
                        player.SetWindow(surface, 3);
                    }
                }
            } else if (player != null) {
                player.SetWindow(null, 0);
                sleep();
            }
		} catch (MctoPlayerInvalidException e) {
			logPlayerError(e);
		}
	}
}
