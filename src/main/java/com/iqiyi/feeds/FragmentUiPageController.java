/*
 * Drives pages with fragment transactions. performTransaction changes the fragment manager and the
 * page stack together, and pushPage and popPage build on it. switchToPage and showPageWithMode
 * reuse the top page, unwind to an existing instance, or build a new one, and notify the listener
 * after each change. saveState and restoreState keep page ids under two bundle keys and rebuild
 * the stack from live fragments or the factory.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import java.util.Iterator;
import java.util.List;

public class FragmentUiPageController extends AbstractUiPageController
{
	public FragmentUiPageController(MultiPageAccountActivity activity)
	{
		super(activity);
	}

	public static FragmentUiPageController create(MultiPageAccountActivity activity)
	{
		return new FragmentUiPageController(activity);
	}

	/**
	 * Unless popAll is set, a top page whose id is in addedPageIds is kept and null returned.
	 * Otherwise the page leaves pageStack before popBackStack runs, so if that call throws, the
	 * page is gone from the stack, its id stays in the set, and null comes back.
	 */
	private UiPage popPage(boolean popAll) {
		UiPage page = this.pageStack.peek();
		if (!(popAll) && page != null && this.addedPageIds.contains(Integer.valueOf(page.getPageId())))
			return null;

		if (this.pageStack.size() > 0) {
			page = this.pageStack.pop();
			try {
				this.fragmentManager.popBackStack();
			} catch (Exception e) {
				PassportLog.log("uipage", e.getMessage());
				return null;
			}
			if (page != null) {
				this.addedPageIds.remove(Integer.valueOf(page
						.getPageId()));
			}
			return page;
		}
		return null;
	}

	// opType: 1 replace, 2 add, 3 remove, 4 show, 5 hide
	private void performTransaction(UiPage page, int opType, boolean backable)
	{
		// Does nothing without a page or a container, since the container id is the fragment
		// target.
		if ((page == null) || (this.containerView == null))
			return;

		FragmentTransaction transaction = this.fragmentManager.beginTransaction();

		// Replace and add push onto pageStack and remove pops its top whatever page was passed,
		// while show and hide only change visibility.
		switch (opType)
		{
		case 1:
			transaction.replace(this.containerView.getId(), page);
			this.pageStack.push(page);
			break;

		case 2:
			transaction.add(this.containerView.getId(), page);
			this.pageStack.push(page);
			break;

		case 3:
			transaction.remove(page);
			this.pageStack.pop();
			break;

		case 4:
			transaction.show(page);
			break;

		case 5:
			transaction.hide(page);
			break;
		}

		// A back-stack entry is what popPage later reverses with popBackStack.
		if (backable) {
			transaction.addToBackStack(null);
		}
		try
		{
			// Commit failures are logged and swallowed after pageStack has already changed.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			PassportLog.log("uipage", "error:" + e.getMessage());
		}
	}

	private void showIfHidden(UiPage page) {
		if ((page != null) && (page.isHidden()))
			performTransaction(page, 4, false);
	}

	/**
	 * Backable: hide the old top and add the page with a back-stack entry, or replace when the
	 * stack is empty, then record its id. Not backable: replace, unless the top id is in
	 * addedPageIds, then hide and add without recording.
	 */
	private void pushPage(UiPage page, boolean backable)
	{
		if (backable) {
			if (this.pageStack.size() > 0) {
				UiPage oldPage = this.pageStack.peek();
				performTransaction(oldPage, 5, false);
				performTransaction(page, 2, true);
			} else {
				performTransaction(page, 1, false);
			}
			this.addedPageIds.add(Integer.valueOf(page.getPageId()));
		} else {
			if ((this.pageStack.peek() == null) || (!(this.addedPageIds.contains(Integer.valueOf(this.pageStack
					.peek().getPageId()))))) {
				performTransaction(page, 1, false);
			} else {
				performTransaction(this.pageStack.peek(), 5, false);
				performTransaction(page, 2, true);
			}
		}
		showIfHidden(page);
	}

	@Override
	public void switchToPage(int pageId)
	{
		UiPage currentPage = this.pageStack.peek();

		// The requested page is already on top and attached, so it is only made visible.
		if ((currentPage != null) && (currentPage.getPageId() == pageId) && (currentPage.isAdded())) {
			showIfHidden(currentPage);
			return;
		}

		int existIndex = this.pageStack.hasOne(pageId);

		if (existIndex >= 0) {
			// pop pages until the requested one comes off the stack, then push it again
			do {
				currentPage = popPage(true);

				if (currentPage == null) {
					// Popping failed before the page was reached, so a new instance is built and
					// pushed with a back-stack entry.
					pushPage(pageFactory.createPage(pageId), true);
					notifyPageChanged(pageId);
					return;
				}
			} while (currentPage.getPageId() != pageId);
			pushPage(currentPage, false);
			notifyPageChanged(pageId);
		} else {
			currentPage = pageFactory.createPage(pageId);
			pushPage(currentPage, true);
			notifyPageChanged(pageId);
		}
	}

	@Override
	public void showPageWithMode(int pageId, boolean clearAll)
	{
		UiPage currentPage = this.pageStack.peek();

		if ((currentPage != null) && (currentPage.getPageId() == pageId) && (currentPage.isAdded())) {
			showIfHidden(currentPage);
			return;
		}

		// Negative index means the page is not in the stack.
		int existIndex = this.pageStack.hasOne(pageId);

		if (existIndex >= 0) {
			while (true) {
				currentPage = this.pageStack.peek();

				if (currentPage == null) {
					break;
				}

				// Once the requested page is on top, the existing instance is kept and no new one
				// is built.
				if (currentPage.getPageId() == pageId) {
					showIfHidden(currentPage);
					notifyPageChanged(pageId);
					return;
				}

				if (popPage(true) == null) {
					break;
				}
			}
		} else {
			int stackSize = this.pageStack.size();

			for (int i = 0; i < stackSize; i++) {
				// Without clearAll, popPage keeps a top page recorded in addedPageIds, so pages
				// can remain; example: stack A, B with B recorded leaves both, and the new page
				// hides B.
				currentPage = popPage(clearAll);
			}

			if (clearAll) {
				// Wipes whatever the pops could not remove.
				this.pageStack.clear();
				this.addedPageIds.clear();
			}
		}
		// Reached only when unwinding broke off or the page was not in the stack.
		currentPage = pageFactory.createPage(pageId);

		pushPage(currentPage, false);
		notifyPageChanged(pageId);
	}

	@Override
	public void saveState(Bundle outState) {
		// Stack ids go in bottom-to-top order; added ids follow the set's iteration order.
		int[] stackPageIds = new int[this.pageStack.size()];
		for (int i = 0; i < this.pageStack.size(); i++) {
			UiPage page = this.pageStack.get(i);
			stackPageIds[i] = page.getPageId();
		}
		outState.putIntArray("STATE_TAG", stackPageIds);

		int[] addedPageIdsArray = new int[this.addedPageIds.size()];
		Iterator localIterator = this.addedPageIds.iterator();
		int j = 0;
		while (localIterator.hasNext()) {
			addedPageIdsArray[j] = ((Integer)localIterator.next()).intValue();
			j++;
		}
		onStateEvent("saveState", stackPageIds, addedPageIdsArray);
		outState.putIntArray("ADD_KEYS_TAG", addedPageIdsArray);
	}

	@Override
	public boolean onPageKey(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		UiPage page = this.pageStack.peek();

		if (page != null) {
			// The top page sees the key first; only an unhandled back key goes on to pop.
			handled = page.onPageKey(keyCode, event);

			// Back pops only if the page left it unhandled and another
			// page remains, so the last page is left to the activity.
			if ((!(handled)) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.pageStack.size() > 1)) {
				try {
					popPage(true);
				} catch (Exception e) {
					return false;
				}
				// popPage(true) always removes the top when the stack is not empty, so with more
				// than one page a new top remains to show.
				showIfHidden(this.pageStack.peek());
				notifyPageChanged(this.pageStack.peek().getPageId());

				return true;
			}
			return handled;
		} else {
			return false;
		}
	}

	@Override
	public void restoreState(Bundle savedInstanceState)
	{
		int[] stackPageIds = savedInstanceState.getIntArray("STATE_TAG");
		int[] addedPageIdsArray = savedInstanceState.getIntArray("ADD_KEYS_TAG");

		onStateEvent("restoreState", stackPageIds, addedPageIdsArray);
		// A missing or empty stack array leaves all state as it was, though onStateEvent has
		// already been called.
		if ((stackPageIds == null) || (stackPageIds.length == 0)) {
			return;
		}

		this.pageStack.clear();

		for (int stackPageId : stackPageIds) {
			UiPage _page = null;

			List<Fragment> allFragments = this.fragmentManager.getFragments();

			// A fragment the manager still holds is reused; when several share the id, the last
			// one listed wins.
			if ((allFragments != null) && (allFragments.size() > 0)) {
				Iterator allFragmentIterator = allFragments.iterator();

				while (allFragmentIterator.hasNext()) {
					Fragment fragment = (Fragment)allFragmentIterator.next();

					if (fragment instanceof UiPage) {
						UiPage elder_page = (UiPage)fragment;

						if (elder_page.getPageId() == stackPageId) {
							_page = elder_page;
						}
					}
				}
			}
			// A page with no live fragment is built by the factory.
			if (_page == null) {
				_page = this.pageFactory.createPage(stackPageId);
			}

			_page.setPageId(stackPageId);
			this.pageStack.push(_page);
		}
		// Pops every leftover back-stack entry after the stack is rebuilt.
		clearBackStack();

		// addedPageIds stays untouched when no array was saved.
		if ((addedPageIdsArray == null) || (addedPageIdsArray.length == 0)) {
			return;
		}

		this.addedPageIds.clear();

		for (int addedPageId : addedPageIdsArray) {
			this.addedPageIds.add(Integer.valueOf(addedPageId));
		}
	}

	@Override
	public void clearBackStack()
	{
		// The count is read once, and each immediate pop removes one entry before the next.
		int labelNums = this.fragmentManager.getBackStackEntryCount();
		for (int i = 0; i < labelNums; i++)
			this.fragmentManager.popBackStackImmediate();
	}
}
