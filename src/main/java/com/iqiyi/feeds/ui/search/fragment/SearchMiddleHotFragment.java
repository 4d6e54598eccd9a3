/*
 * Shows a two-column grid of ranked hot search words for one tab. onViewCreated creates the
 * adapter, attaches it with a two-span GridLayoutManager and then fills it from the fragment
 * arguments: "tab" names the tab, the word list is stored under the tab's own value as its key,
 * and "block" labels pingbacks. Each bound row shows a 1-based rank, the word and an optional
 * colored tag, and gets a HotWordClickListener that reads tab and block back through the adapter's
 * fragment field. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.R;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.Map;

import venus.search.SearchMidHotEntity;

public class SearchMiddleHotFragment extends BaseFeedFragment {
    @BindView(R.id.search_hot_recycler)
    RecyclerView recycler;
    Unbinder binding;
    HotAdapter adapter;
    /**
     * Tab name from the arguments; it is also the key of the word list, and when it is "作者" clicks
     * search "@" plus the word.
     */
    String tab;
    /**
     * Sent with this page's show pingback and with each row's click pingback.
     */
    String block;

    @java.lang.Override
    public String getRpage() {
        return "search_transition";
    }

    @java.lang.Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,

                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_middle_hot_fragment, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recycler; a second unbind on the same binding throws IllegalStateException.
        binding.unbind();
    }

    @java.lang.Override
    public Map<String, String> onGetPingbackParams() {
        return super.onGetPingbackParams();
    }

    @java.lang.Override
    public void onPageStart() {
        super.onPageStart();
        // Sends the page's show pingback with the base params and block; block is null when no
        // arguments were set.
        new ShowPbParam(getView()).setParams(onGetPingbackParams()).setBlock(block).send();
    }

    @java.lang.Override
    public void onResume() {
        super.onResume();
    }

    @java.lang.Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before bindArguments, which writes its entities list.
        adapter = new HotAdapter();
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bindArguments();
    }

    private void bindArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is read under the key equal to this tab value; e.g. tab "作者" reads the list
            // stored under "作者".
            tab = (String) bundle.getSerializable("tab");
            adapter.entities = (ArrayList<SearchMidHotEntity>)
                    bundle.getSerializable(tab);
            block = (String) bundle.getSerializable("block");
        }
        // Also runs when there are no arguments, and the grid then shows the empty default list.
        adapter.notifyDataSetChanged();
    }

    class HotAdapter extends RecyclerView.Adapter {
        // 外部 fragment，供点击处理类读取 tab 和 block
        final SearchMiddleHotFragment fragment = SearchMiddleHotFragment.this;
        /**
         * Starts empty, so getItemCount returns 0 until arguments are bound.
         */
        ArrayList<SearchMidHotEntity> entities = new ArrayList<>();

        private HotAdapter() {
        }


        @NonNull
        public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchMiddleHotFragment.this.getContext()).inflate(R.layout.search_middle_hot_item, parent, false);
            return new ItemViewHolder(view);
        }


        public void bindItemHolder(@NonNull ItemViewHolder holder, int position) {
            Typeface typeFace = Typeface.createFromAsset(holder.rankView.getContext().getAssets(), "fonts/HBO.ttf");
            holder.rankView.setTypeface(typeFace);
            // The rank is 1-based: position 0 shows "1", position 9 shows "10".
            holder.rankView.setText(String.valueOf(position + 1));

            // Positions 0 to 2, i.e. ranks 1 to 3, get the highlight color; every later rank is
            // gray.
            if (position < 3)
                holder.rankView.setTextColor(Color.parseColor("#ff9c00"));
            else
                holder.rankView.setTextColor(Color.parseColor("#888888"));

            holder.nameView.setText(entities.get(position).name);

            if (!TextUtils.isEmpty(entities.get(position).tag)) {
                ViewUtil.setVisibility(holder.tagView, View.VISIBLE);
                String tag = entities.get(position).tag;
                // White is the fallback fill; the tag background is cast to GradientDrawable
                // below, so the item layout must give the tag one.
                int color = Color.WHITE;
                // A null or malformed bgColor makes parseColor throw; the exception is caught and
                // the tag keeps white.
                try {
                    String bgColor = entities.get(position).bgColor;
                    color = Color.parseColor(bgColor);
                } catch (Exception e) {
                    // bgColor 无效时使用默认颜色
                }
                ((GradientDrawable) holder.tagView.getBackground()).setColor(color);
                holder.tagView.setText(tag);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space in the row layout.
                ViewUtil.setVisibility(holder.tagView, View.INVISIBLE);
            }


            // A new listener is set on every bind, replacing the one left from the row's previous
            // position when the holder is recycled.
            holder.itemView.setOnClickListener(new HotWordClickListener(this, position, holder));
        }


        @java.lang.Override
        public int getItemCount() {
            return entities.size();
        }


        @java.lang.Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns holders made by
            // createItemHolder.
            bindItemHolder((ItemViewHolder) holder, position);
        }


        @java.lang.Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView rankView;
        TextView nameView;
        TextView tagView;

        ItemViewHolder(View v) {

            super(v);
            // The child views are looked up once per holder and reused across binds.
            rankView = v.findViewById(R.id.search_hot_rank);
            nameView = v.findViewById(R.id.search_hot_name);
            tagView = v.findViewById(R.id.search_hot_tag);
        }
    }
}
