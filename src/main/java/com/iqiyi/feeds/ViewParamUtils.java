/*
 * Builds tracking params for a view. The view's own seat, block and page come from the tracker,
 * then each ancestor up the tree adds its block. The page comes from the nearest level that has
 * one.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.Map;

/**
 * 构造各view对应的params参数.
 */
public class ViewParamUtils {
	public static ParamBuilder buildViewParam(View view, ViewTracker tracker) {
		if (view == null) {
			return null;
		}
		ParamBuilder paramBuilder = null;
		try {
			paramBuilder = ParamBuilder.newOne();

			paramBuilder.setSeat(tracker.getSeat(view));
			paramBuilder.appendBlock(tracker.getBlock(view));
			paramBuilder.appendPage(tracker.getPage(view));

			View parent = view;
			// Walks ancestors nearest first, up to the first parent that is not a ViewGroup.
			while (parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
				parent = ((ViewGroup) parent.getParent());
				Map<String, String> block = tracker.getBlock(parent);
				Map<String, String> page = tracker.getPage(parent);
				if (block != null) {
					paramBuilder.appendBlock(block);
				}
				// An ancestor's page is used only while none is set. If the view has no page, its
				// parent has page A and the grandparent page B, the result is A.
				if (page != null && (paramBuilder.getPage() == null || paramBuilder.getPage().isEmpty())) {
					paramBuilder.appendPage(page);
				}
			}
		} catch (Exception ex) {
			// The error is only printed; the caller gets the builder as far as it was filled, or
			// null if newOne itself threw.
			ex.printStackTrace();
		}

		return paramBuilder;
	}

	/**
	 * traverse over view tree with given view.
	 */
	public static void traverseViews(View view, Predicate<View> visitor) {
		// Visits each group before its children, in pre-order, and ignores the visitor's return
		// value.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			if (visitor != null) {
				visitor.test(viewGroup);
			}

			// Children are visited from last to first.
			for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
				View child = viewGroup.getChildAt(i);
				traverseViews(child, visitor);
			}
		} else {
			if (visitor != null) {
				visitor.test(view);
			}
		}
	}
}
