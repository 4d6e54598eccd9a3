/*
 * Collects the parameters of one ad request: slot and request ids, counts, flags, string maps of
 * extra and business parameters, per-slot config maps and a list of block types. The block types
 * drive the decisions, because isMobileFlowBlock, isAdAllowed and canPlayAd all test membership in
 * that list. An accepted channel code sets a device type that isAdAllowed also reads. Call
 * setChannelCode and addBlockTypes before asking canPlayAd or isAdAllowed, since both read the
 * current state at call time.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {

	private String slotId = null; 

	private String requestId = null; 

	private String adType = null; 

	private String pageTag; 

	private int adCount = 0; 

	private String tabName;

	private Map<String, String> extraParams = new HashMap<String, String>();

	private Map<String, String> bizParams = new HashMap<String, String>();

	private List<String> blockTypes = new ArrayList<String>();

	private boolean enabled = true; 

	private boolean preloaded = false; 

	private boolean autoPlay = false; 

	private boolean muted = false; 

	private int timeout = 10000; 

	private Map<String, Map<String, Object>> slotConfigs = new HashMap<String, Map<String, Object>>();

	private Context context = null;

	private String extraInfo = null;

	private boolean skippable = false;

	private String sourceId = null;

	private long loadTime = 0;

	private String channelCode = "";

	private String deviceType = "";

	private String deviceId; 

	private String userId;

	/**
	 * Returns the stored config of the first key that is a prefix of slotId, or a new empty map
	 * when no key is. Example: with a key "home_" and slotId "home_feed_1", the "home_" map is
	 * returned. HashMap iteration order is not defined, so when several keys prefix the same id
	 * any one of them can win. The returned map is the stored instance, not a copy, and a null
	 * slotId throws.
	 */
	public Map<String, Object> getSlotConfig(String slotId) {

		Map<String, Object> config = new HashMap<String, Object>();

		for (String key : slotConfigs.keySet()) {
			if (slotId.startsWith(key)) {
				config = slotConfigs.get(key);
				break;
			}
		}
		return config;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void addBlockTypes(List<String> blockTypes) {
		this.blockTypes.addAll(blockTypes);
	}

	/**
	 * Each value is stored as String.valueOf of it, so a null value becomes the text "null" and a
	 * number becomes its decimal text; a repeated key overwrites the earlier value.
	 */
	public void addExtraParams(Map<String, Object> params) {
		for (String key : params.keySet()) {
			extraParams.put(key, String.valueOf(params.get(key)));
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void addBizParams(Map<String, Object> params) {
		for (String key : params.keySet()) {
			bizParams.put(key, String.valueOf(params.get(key)));
		}
	}

	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getSourceId() {
		return sourceId;
	}

	/**
	 * A code that ChannelValidator rejects leaves both the channel code and the device type
	 * unchanged.
	 */
	public void setChannelCode(String channelCode) {
		if (!ChannelValidator.isValid(channelCode)) {
			return;
		}
		this.channelCode = channelCode;
		resolveDeviceType(channelCode);
	}

	public void addSlotConfigs(Map<String, Map<String, Object>> configs) {
		this.slotConfigs.putAll(configs);
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public String getSlotId() {
		return slotId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSkippable(boolean skippable) {
		this.skippable = skippable;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdType() {
		return adType;
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}

	public long getLoadTime() {
		return loadTime;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public Map<String, String> getExtraParams() {
		return extraParams;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Map<String, String> getBizParams() {
		return bizParams;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isPreloaded() {
		return preloaded;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public boolean isMuted() {
		return muted;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isSkippable() {
		return skippable;
	}

	/**
	 * A code that matches none of the listed groups leaves deviceType at its previous value, which
	 * starts as the empty string.
	 */
	private void resolveDeviceType(String channelCode) {
		if (channelCode.equals("qc_100001_100086") || channelCode.equals("qc_105136_100617") || channelCode.equals("qc_105000_100299") || channelCode.equals("qc_105139_100622")) {
			deviceType = "gphone";
		} else if (channelCode.equals("qc_100001_100145") || channelCode.equals("qc_105136_100653")) {
			deviceType = "gtv";
		} else if (channelCode.equals("qc_100001_100149") || channelCode.equals("qc_105136_100620") || channelCode.equals("qc_105000_100306") || channelCode.equals("qc_105139_100624")) {
			deviceType = "gpad";
		}
	}

	/**
	 * A request that is not preloaded can always play; a preloaded one can play only when its
	 * block types include a flow type and autoPlay is set. Example: preloaded, with block type
	 * "roll" and autoPlay false, gives false.
	 */
	public boolean canPlayAd() {
		return !preloaded || (isMobileFlowBlock() && autoPlay);
	}

	public String getRequestId() {
		return requestId;
	}

	public boolean isMobileFlowBlock() {
		if (blockTypes == null) {
			return false;
		}
		return blockTypes.contains("mobile_flow_new") || blockTypes.contains("mobile_flow")
				|| blockTypes.contains("native_video") || blockTypes.contains("mobile_flow_pair")
				|| blockTypes.contains("roll") || blockTypes.contains("native_multi_image")
				|| blockTypes.contains("native_image")
				|| blockTypes.contains("headline_native_image");
	}

	/**
	 * The checks run in order and the first match returns true: any flow type, then "focus" only
	 * when the device type resolved from the channel code is "gphone", then the listed banner and
	 * related types, then the online movie type.
	 */
	public boolean isAdAllowed() {

		if (blockTypes == null) {
			return false;
		}

		if (isMobileFlowBlock()) {
			return true; 
		}

		if (blockTypes.contains("focus") && deviceType.equals("gphone")) {
			return true; 
		}

		if (blockTypes.contains("video_related") || blockTypes.contains("banner_pic")
				|| blockTypes.contains("related_image") || blockTypes.contains("common_banner") ||
				blockTypes.contains("tv_block") || blockTypes.contains("tv_banner")) {

			return true;
		}

		if (isOnlineMovie()) {

			return true;
		}

		return false;
	}

	public boolean isOnlineMovie() {
		return blockTypes != null && blockTypes.contains("online_movie");
	}

	public boolean isMobileInterstitial() {
		if (blockTypes != null) {
			return this.blockTypes.contains("mobile_interstitials");
		}
		return false;
	}

}
