/*
 * A horizontally scrolling tab bar: notifyDataSetChanged rebuilds the row from the adapter's title
 * views and indicator, and onPageSelected switches the selected title, informs the indicator and
 * scrolls the title into place. The two share selectedIndex, which holds the last selected
 * position, or -1 when nothing is selected.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of tab titles from a NavigatorAdapter. The selected title is scrolled
 * to scrollPivotX of the width (0.5 centres it).
 */
public class TabNavigator extends HorizontalScrollView {
    LinearLayout titleContainer;
    NavigatorAdapter adapter;
    PagerIndicator indicator;
    List<PagerTitle> titles = new ArrayList<>();
    float scrollPivotX = 0.5f;
    int selectedIndex = -1;

    public TabNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        titles.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitle title = adapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so after the first skipped one a position in
            // titles differs from the adapter position.
            if (title instanceof View) {
                titles.add(title);
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        int selected = selectedIndex;
        // Reset to -1 so that onPageSelected deselects every other title; a previous index that is
        // now out of range selects nothing and leaves it at -1.
        selectedIndex = -1;
        onPageSelected(selected < 0 ? 0 : selected);
    }

    public int getTitleCount() {
        return titles.size();
    }

    public PagerTitle getTitle(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else if (i == selectedIndex || selectedIndex < 0) {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        selectedIndex = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        final View title = (View) titles.get(position);
        // Posted so that the title has been laid out first; with pivot 0.5, a title at left 300
        // and width 100 in a 400-wide bar gives 350 - 200 = 150.
        post(new Runnable() {
            @Override
            public void run() {
                int target = title.getLeft() + title.getWidth() / 2 - (int) (getWidth() * scrollPivotX);
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
