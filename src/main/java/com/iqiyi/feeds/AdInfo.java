/*
 * Holds the display data of one ad: text, image and link addresses, plus position, duration and
 * visibility flags, each read or written through plain accessors. The source string is static, so
 * one value is shared by every instance and by callers that never hold an AdInfo.
 */
package com.iqiyi.feeds;

public class AdInfo {

	private String title = null;

	private String subtitle = null;

	private String imageUrl = null;

	private String linkUrl = null;

	private String extra = null;

	private int position = 0; 

	private long duration = 0; 

	private boolean visible = true;

	private boolean loaded = false;

	/**
	 * Static, so setting it from any caller replaces the value seen everywhere in the process.
	 */
	private static String globalSource = null;

	public static String getGlobalSource() {
		return globalSource;
	}

	public static void setGlobalSource(String globalSource) {
		AdInfo.globalSource = globalSource;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getTitle() {
		return title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public int getPosition() {
		return position;
	}

	public boolean isLoaded() {
		return loaded;
	}

}
