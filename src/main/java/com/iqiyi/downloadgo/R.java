package com.iqiyi.downloadgo;

public final class R {

	private R() {
	}

}
