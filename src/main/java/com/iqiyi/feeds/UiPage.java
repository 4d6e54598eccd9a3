/*
 * Fragment base that carries a page id and a key hook leaving every key unhandled by default.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class UiPage extends Fragment
{
	private int pageId;

	public boolean onPageKey(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getPageId() {
		return this.pageId;
	}
}
