/*
 * Maps page ids to page classes and builds instances with Fragment.instantiate on the activity,
 * stamping each with its id. Registering the same id twice keeps the later class, and clear drops
 * every mapping.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.LinkedHashMap;

public class UiPageFactory
{
	private LinkedHashMap<Integer, Class<? extends UiPage>> pageClasses = new LinkedHashMap();

	private Activity activity = null;

	public UiPageFactory(Activity activity) {
		this.activity = activity;
	}

	public void register(int pageId, Class<? extends UiPage> page) {
		this.pageClasses.put(Integer.valueOf(pageId), page);
	}

	/**
	 * Returns null for an unregistered id or when instantiation or the BaseFragment cast throws;
	 * the exception is logged.
	 */
	public BaseFragment createPage(int pageId) {
		Class pageClass = this.pageClasses.get(Integer.valueOf(pageId));
		BaseFragment page = null;
		if (pageClass == null) {
			return null;
		}
		try {
			page = (BaseFragment)Fragment.instantiate(this.activity,
					pageClass.getName());
			if (page != null)
				page.setPageId(pageId);
		}
		catch (Exception e) {
			PassportLog.logFormatted("error", "generateUIPage e:%s", new Object[] { e.toString() });
		}

		return page;
	}

	public void clear()
	{
		this.pageClasses.clear();
	}
}
