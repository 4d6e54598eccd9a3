/*
 * Shows the "no results" panel for a search: show() makes the root visible, puts the truncated
 * query into the title and fills a two-column grid of hot words, while hide() collapses the whole
 * panel. The helper and its adapter share one hot-word list object, so show() refills that list in
 * place and then notifies the adapter. Tapping a hot word posts a SearchEvent on the event bus
 * rather than calling back into the helper.
 */
package com.iqiyi.feeds.ui.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SearchEvent;
import com.iqiyi.feeds.HighlightTextHelper;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchNoResultViewHelper {
    @BindView(R.id.no_result_title_view)
    TextView mTitleView;
    @BindView(R.id.no_result_subtitle_view)
    TextView mSubTitleView;
    @BindView(R.id.hot_title_view)
    TextView mHotTitleView;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Holds the same list instance as words; assigning words a new list would leave the adapter
     * showing the old items.
     */
    private HotWordAdapter<String> adapter;
    private View rootView;
    private List<String> words;

    public SearchNoResultViewHelper(@NonNull View rootView) {
        this.rootView = rootView;
        // Binding must come before any use of the @BindView fields, since mRecyclerView is null
        // until this call fills it.
        ButterKnife.bind(this, rootView);
        words = new ArrayList<>();
        adapter = new HotWordAdapter<>(words);
        mRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    public void hide() {
        ViewUtil.setVisibility(rootView, View.GONE);
    }

    public void show(String query, String sub, List<String> hotWords) {
        ViewUtil.setVisibility(rootView, View.VISIBLE);

        // 关键词最多显示8个字符，超出部分以省略号代替
        CharSequence shortQuery = HighlightTextHelper.truncate(query, 0, 8, "...");
        mTitleView.setText(String.format("抱歉，没有找到“%s”相关内容", shortQuery));
        mSubTitleView.setText(sub);

        // With no hot words the divider, hot title and grid are all hidden, and the previous words
        // stay in the list, because it is cleared only on the path below.
        if (hotWords == null ||
                hotWords.size() <= 0 ||
                words == null || adapter == null) {
            ViewUtil.setVisibility(mDividerView, View.GONE);
            ViewUtil.setVisibility(mHotTitleView, View.GONE);
            ViewUtil.setVisibility(mRecyclerView, View.GONE);
            return;
        }

        ViewUtil.setVisibility(mDividerView, View.VISIBLE);
        ViewUtil.setVisibility(mHotTitleView, View.VISIBLE);
        ViewUtil.setVisibility(mRecyclerView, View.VISIBLE);
        // Clearing and refilling the shared list, then calling notifyDataSetChanged, lets the
        // adapter redraw without being rebuilt.
        words.clear();
        words.addAll(hotWords);
        adapter.notifyDataSetChanged();
    }

    static class HotWordViewHolder<T> extends RecyclerView.ViewHolder {
        TextView iconView;
        TextView textView;
        TextView badgeView;

        HotWordViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cover);
            textView = itemView.findViewById(R.id.word);
            badgeView = itemView.findViewById(R.id.badge);
        }
    }

    /**
     * Raw adapter that hands creation and binding to createItem and bindItem; the cast in
     * onBindViewHolder holds because onCreateViewHolder only ever creates HotWordViewHolder.
     */
    public static class HotWordAdapter<T> extends RecyclerView.Adapter {
        List<T> items;

        HotWordAdapter(List<T> items) {
            this.items = items;
        }

        /**
         * The word is read back from the bound text view rather than from items, so it is exactly
         * the text shown, and the event is tagged as a hot-word search.
         */
        private static void onItemClick(@NonNull HotWordViewHolder holder, View v) {
            String word = holder.textView.getText().toString();
            EventBus.post(new SearchEvent(word, true, SearchTypes.TypeNames.HOT));
        }

        @NonNull
        public HotWordViewHolder<T> createItem(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hot_word_item_layout, parent, false);
            return new HotWordViewHolder<>(view);
        }

        /**
         * Badge and icon are hidden and the text shown on every bind, so a recycled row never
         * keeps another row's state; the item's toString() becomes the text.
         */
        public void bindItem(@NonNull HotWordViewHolder<T> holder, int position) {
            holder.badgeView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(items.get(position).toString());

            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((HotWordViewHolder<T>) holder, position);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

    }

}
