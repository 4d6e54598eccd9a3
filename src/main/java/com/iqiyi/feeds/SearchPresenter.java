/*
 * Sends the search screen's two requests and turns their EventBus replies, handled on the main
 * thread, into updates of two lists kept as fixed instances. Each handler drops events whose
 * taskId differs from the owner's Rx task id, so replies meant for other screens are ignored. The
 * activity constructor registers at once, while the fragment constructor needs init(). destroy
 * unregisters and drops the owner; after that both handlers return early.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.SearchApi;
import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ui.search.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.search.SearchChannelBean;
import venus.search.SearchSuggestBean;

/**
 * Requests of the search screen: suggestion words while the user types (for SearchActivity) and
 * the result channels of a search (for SearchResultFragment). Both lists are kept as one instance
 * each, so the adapters built on them see every update.
 */
public class SearchPresenter {
    /** How many suggestion words are asked for. */
    static final int SUGGEST_COUNT = 10;

    SearchActivity activity;
    SearchResultFragment resultFragment;
    final List<String> suggestList = new ArrayList<>();
    final List<SearchChannelBean.ChannelEntity> channels = new ArrayList<>();
    /**
     * Taken from the owner; requests are tagged with it and events are matched against it.
     */
    final int taskId;

    public SearchPresenter(SearchActivity activity) {
        this.activity = activity;
        this.taskId = activity.getRxTaskID();
        EventBusUtils.register(this);
    }

    public SearchPresenter(SearchResultFragment fragment) {
        this.resultFragment = fragment;
        this.taskId = fragment.getRxTaskID();
    }

    public void init() {
        EventBusUtils.register(this);
    }

    public List<String> getSuggestList() {
        return suggestList;
    }

    public List<SearchChannelBean.ChannelEntity> getChannels() {
        return channels;
    }

    public void requestSuggest(String query) {
        // Blank or whitespace-only text sends nothing and leaves the current suggestions as they
        // are.
        if (query == null || query.trim().length() == 0) {
            return;
        }
        SearchRepository.loadSearchSuggest(taskId, query, SUGGEST_COUNT);
    }

    /** Loads the result channels; each channel's page then searches on its own. */
    public void search() {
        ApiFactory.create(SearchApi.class)
                .getSearchChannel()
                .subscribe(new RxEventSubscriber(taskId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestEvent(SearchSuggestEvent event) {
        // activity is null for a fragment-built presenter or after destroy, so such an instance
        // never handles suggestions.
        if (activity == null || event == null || event.taskId != taskId) {
            return;
        }
        // Cleared before the success check, so a failed request empties the list and reports a
        // count of 0.
        suggestList.clear();
        SearchSuggestBean bean = event.data;
        if (event.success && bean != null && bean.data != null) {
            suggestList.addAll(bean.data);
        }
        // Passes the bean's _input, or null when no bean came back.
        activity.onQueryUpdated(suggestList.size(), bean != null ? bean._input : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelEvent(SearchChannelEvent event) {
        // resultFragment is null for an activity-built presenter or after destroy.
        if (resultFragment == null || event == null || event.taskId != taskId) {
            return;
        }
        if (event.success && event.data != null && event.data.data != null
                && event.data.data.search_channels != null) {
            // Cleared only on success; a failed load keeps the previous channels in place.
            channels.clear();
            channels.addAll(event.data.data.search_channels);
            resultFragment.onSearchDataLoaded();
        } else {
            resultFragment.showError(3);
        }
    }

    public void destroy() {
        EventBusUtils.unregister(this);
        activity = null;
        resultFragment = null;
    }
}
