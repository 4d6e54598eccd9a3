/*
 * Keeps the page stack, the page factory and the set of page ids pushed with a back-stack entry
 * for one account activity, and leaves showing, switching and key handling to subclasses. Pages
 * are built by the factory from classes given to registerPage. The container view must be set
 * before any page can be placed in it. Each page change is reported through the optional listener.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.HashSet;

import org.velreren.android.video.ui.account.base.A_UIPageStack;

public abstract class AbstractUiPageController
{
	protected UiPageFactory pageFactory;

	protected FragmentManager fragmentManager;

	protected A_UIPageStack pageStack = new A_UIPageStack();

	/**
	 * Holds the ids of pages pushed with a fragment back-stack entry; a popPage call with popAll
	 * false refuses to pop a top page whose id is here.
	 */
	protected HashSet<Integer> addedPageIds = new HashSet<>();

	protected ViewGroup containerView;

	protected PageSwitchListener pageSwitchListener;

	interface PageSwitchListener
	{
		void pageSwitched(int paramInt);
	}

	public AbstractUiPageController(MultiPageAccountActivity activity)
	{
		this.pageFactory = new UiPageFactory(activity);
		this.fragmentManager = activity.getSupportFragmentManager();
	}

	public void setPageDispatchListener(ViewGroup containerView)
	{
		this.containerView = containerView;
	}

	public void setContainer(ViewGroup containerView)
	{
		setPageDispatchListener(containerView);
	}

	public void setPageSwitchListener(PageSwitchListener listener)
	{
		this.pageSwitchListener = listener;
	}

	public void registerPage(int pageId, Class<? extends UiPage> page)
	{
		this.pageFactory.register(pageId, page);
	}

	public abstract void showPageWithMode(int paramInt, boolean paramBoolean);

	public abstract void switchToPage(int paramInt);

	public abstract boolean onPageKey(int paramInt, KeyEvent paramKeyEvent);

	public void clearPageClasses()
	{
		this.pageFactory.clear();
	}

	/**
	 * Returns -1 when the stack is empty, otherwise the id of the top page.
	 */
	public int getCurrentPageId() {
		UiPage page = this.pageStack.peek();
		if (page == null) {
			return -1;
		}
		return page.getPageId();
	}

	/**
	 * Receives the stack ids and added ids on save and restore; empty unless a subclass overrides
	 * it.
	 */
	public void onStateEvent(String eventName, int[] stackPageIds, int[] addedPageIdsArray)
	{
	}

	public void saveState(Bundle outState)
	{
	}

	public void restoreState(Bundle savedInstanceState)
	{
	}

	/**
	 * Scans from index 0 upward, so the first page with a matching id wins; returns null when none
	 * matches.
	 */
	public UiPage findPageById(int pageId) {
		UiPage page;
		for (int index = 0; index < this.pageStack.size(); index++) {
			page = pageStack.get(index);
			if (page.getPageId() == pageId) {
				return page;
			}
		}
		return null;
	}

	/**
	 * A listener exception is logged and swallowed, so a failing listener cannot stop the page
	 * change that called it.
	 */
	protected void notifyPageChanged(int currentPageId)
	{
		if (this.pageSwitchListener != null)
			try {
				this.pageSwitchListener.pageSwitched(currentPageId);
			} catch (Exception e) {
				PassportLog.log("uipage", e.getMessage());
			}
	}

	/**
	 * Only the top page receives the result; with an empty stack it is dropped.
	 */
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
		UiPage page = 	this.pageStack.peek();

		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void clearBackStack()
	{
	}
}
