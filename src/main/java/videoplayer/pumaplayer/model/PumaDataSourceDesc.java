/*
 * Adds Puma kernel options to the generic data source description: caching, audio-only, looping
 * and muted playback, a string tv id, extra parameters and an MctoPlayerUserInfo. Each defaults to
 * off, empty or null.
 */
package videoplayer.pumaplayer.model;

import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import videoplayer.model.DataSourceDesc;

public class PumaDataSourceDesc extends DataSourceDesc {
	public boolean isNeedCache = false;
	// 音频模式
	public boolean isAudioMode = false;
	public boolean loopplay = false;
	public String tvid;
	public String etc = "";
	public boolean mutePlayMode = false;
	public MctoPlayerUserInfo mctoPlayerUserInfo = null;

	public String preparemarams;
}
