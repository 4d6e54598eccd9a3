/*
 * Mutable record of a level fixed at construction, plus opened and closed flags that start false
 * and are set independently.
 */
package com.iqiyi.feeds;

public class RedPacketFlags {
	private boolean opened = false;
	private boolean closed = false;
	private int level;
	public RedPacketFlags(int level) {
		this.level = level;
	}
	public int getLevel() {
		return level;
	}
	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	public boolean isOpened() {
		return opened;
	}
	public boolean isClosed() {
		return closed;
	}
}
