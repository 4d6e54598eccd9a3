package com.iqiyi.feeds;

/**
 * The host app's answer to passport session events, as GphonePassportClient hands it to the
 * passport: the app's SessionAdapter.
 */
public class GphoneListener extends SessionAdapter {
}
