/*
 * Shows each suggestion word in a SearchSuggestItemVH together with the current query. The list is
 * held by reference, not copied, so changes the owner makes appear at the next notify; setQuery
 * rebinds every row so the marks follow the new query.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.iqiyi.feeds.ui.search.viewholder.SearchSuggestItemVH;

import java.util.List;

/**
 * The suggestion words under the search box, the typed query marked in each.
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestItemVH> {
    final Context context;
    final List<String> words;
    /**
     * Null until setQuery is called; handed to each bind unchanged.
     */
    String query;

    public SearchSuggestAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public SearchSuggestItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchSuggestItemVH(LayoutInflater.from(context).inflate(R.layout.search_suggest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchSuggestItemVH holder, int position) {
        holder.bindData(words.get(position), position, query);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return words == null ? 0 : words.size();
    }
}
