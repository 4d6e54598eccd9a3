/*
 * Holds the status settings for the ad SDK. The constructor takes the network code, the screen
 * orientation and the free disk space. It fills every other field with a fixed default, such as a
 * locale, a platform code, an agent type, log and cache directories from AppPaths, and empty
 * strings for GPS and third-party slots.
 */
package videoplayer.pumaplayer.contents;

import android.support.annotation.Keep;

import com.iqiyi.feeds.AppPaths;

@Keep
public class ADSdkStatusParams {
	/**
	 * The two screen orientation strings offered for screen_status.
	 */
	public static final String screen_status_horizontal = "horizontal";
	public static final String screen_status_vertical = "vertical";

	public int network;

	public int extra_platform;

	public String servier_filter;

	public String locale;

	public String puma_version;

	public String platform_code;

	public String agent_type;

	public String screen_status;

	public String log_path;

	public String log_name;

	public String gps_longitude;

	public String gps_latitude;

	public String open_cupid_log_out;

	public String open_cupid_log_to_console;

	// 第三方广告位
	public String dfp;

	// 字段new_user_type标记用户的一些信息，如必须为新用户才开启专辑pb端广告sdk，目前只需要空字符串
	public String new_user_type;

	// 2--正片和贴片提供自己的广告库存， 0--不提供自己广告库存
	public String use_partner_data;

	// cupid广告sdk缓存路径
	public String cupid_cache_path;

	// puma缓存路径
	public String puma_cache_path;

	// cube参数
	public String cube_cache_path;

	// 剩余磁盘空间，单位为b
	public long free_disk_space;

	/**
	 * screen_status is stored as given and is not checked against the two constants;
	 * free_disk_space is in bytes.
	 */
	public ADSdkStatusParams(int network, String screen_status, long free_disk_space) {
		this.network = network;
		this.extra_platform = 0;
		this.servier_filter = "";
		this.locale = "cn_s";
		this.puma_version = "";
		this.platform_code = "02023751010000000000";
		this.agent_type = "348";
		this.screen_status = screen_status;
		// Logs go to AppPaths.fallbackCacheDir, while the cupid cache below uses
		// AppPaths.cacheDir, a separate field.
		this.log_path = AppPaths.fallbackCacheDir;
		this.log_name = "haoduo_ad_log";
		this.gps_longitude = "";
		this.gps_latitude = "";

		// Both logging switches are the string "1", not a boolean.
		this.open_cupid_log_out = "1";
		this.open_cupid_log_to_console = "1";
		// 第三方广告位
		this.dfp = "";
		this.new_user_type = "";
		this.use_partner_data = "0";
		this.cupid_cache_path =AppPaths.cacheDir;
		// The Puma and cube cache paths start empty; only the cupid path is filled.
		this.puma_cache_path = "";
		this.cube_cache_path = "";
		this.free_disk_space = free_disk_space;
	}
}
