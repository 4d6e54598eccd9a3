/*
 * Overlay view for an empty search result: createView inflates the layout and its helper, and each
 * show passes the current keyword, the no-response message and StringListStore's values to that
 * helper. show and hide need createView to have run first, since helper is set there. setKeyword
 * takes effect at the next show.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.ui.search.SearchNoResultViewHelper;

class SearchNoResultHolder extends AbstractOverlayView {
    String keyword;
    View view;
    SearchNoResultViewHelper helper;
    SearchNoResultHolder(String keyword){
        this.keyword = keyword;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.layout_no_result_holder,parent,false);
        helper = new SearchNoResultViewHelper(view);
        return view;
    }

    @Override
    public void show(ViewGroup parent, int screen) {
        super.show(parent, screen);
        //set current keyword;
        helper.show(keyword,view.getResources().getString(R.string.search_no_response),StringListStore.getInstance().getValues());
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void hide(ViewGroup parent, int screen) {
        // The helper is cleared before the base class hides the view.
        helper.hide();
        super.hide(parent, screen);
    }
}
