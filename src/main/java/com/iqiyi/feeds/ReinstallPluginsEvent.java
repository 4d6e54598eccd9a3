package com.iqiyi.feeds;

/**
 * Posted when a test asks the app to install its plug-ins again.
 */
public class ReinstallPluginsEvent {
}
