/*
 * Splits the episodes into pages of columns × rows items and shows one page at a time. nextPage
 * moves forward and wraps back to the first page. getItemCount and bindHolder work only on the
 * current page. setEpisodes, inherited from the base adapter, does not rebuild the page, so call
 * resetToFirstPage or nextPage after it. bindHolder sizes each card from widths shared by every
 * instance, so a card in the last column absorbs the leftover pixels.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderBaseViewHolder;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderHotViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.util.List;

import venus.episode.Episode;

/**
 * 长视频列表头,热播分集布局
 */
public class LongVideoListHeaderHotAdapter extends LongVideoListHeaderBaseAdapter {


    public LongVideoListHeaderHotAdapter(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        // Field initializers run before the constructor body, so the initial value 6 is always
        // replaced by columns × rows here.
        this.pageSize = columns * rows;
    }

    int pageSize = 6;

    /**
     * Holds the index of the last page, not the number of pages.
     */
    int pageCount;
    /**
     * Starts at -1 so the first nextPage lands on page 0.
     */
    int pageIndex = -1;

    List<Episode> pageItems;

    /**
     * These widths are static, so all instances share them, and they are recomputed only when the
     * column count changes.
     */
    static int cardWidth;
    static int lastColumnWidth;
    static int cachedColumns;
    int columns;
    int rows;


    public void nextPage() {
        //分页
        if (!CollectionUtils.isNullOrEmpty(episodes)) {
            // For example, 14 episodes with a page size of 6 give ceil(2.33) - 1 = 2, so the pages
            // are 0, 1 and 2.
            pageCount = (int) (Math.ceil(episodes.size() * 1.0 / pageSize) - 1);
            pageIndex++;
            // Moving past the last page wraps back to 0. This also covers a list that has shrunk
            // since the last call.
            if (pageIndex > pageCount) {
                pageIndex = 0;
            }
            // The last page runs to the end of the list; with 14 episodes that is subList(12, 14).
            // subList returns a view backed by the current episodes list.
            pageItems = pageIndex == pageCount ? episodes.subList(pageIndex * pageSize, episodes.size()) : episodes.subList(pageIndex * pageSize, pageIndex * pageSize + pageSize);
        }
        // Refreshes even when the episodes list is empty. In that case pageItems keeps whatever
        // page it held before.
        notifyDataSetChanged();
    }

    /**
     * Static and cached. The widths are computed for the last column count seen and recomputed
     * when an instance asks for another column count. Example: a 1080 px screen, 20 px padding and 3
     * columns give cardWidth 1040 / 3 = 346 and lastColumnWidth 346 + (1040 - 1038) = 348, which
     * absorbs the rounding remainder.
     */
    static void computeCardWidths(int totalColumn) {
        if (cardWidth > 0 && lastColumnWidth > 0 && cachedColumns == totalColumn) {
            return;
        }
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int paddingDimen = (int) App.get().getResources().getDimension(R.dimen.feed_dimen_7f0700d9);
        cardWidth = (ScreenUtils.getScreenWidth() - paddingDimen * (totalColumn - 1)) / (totalColumn);
        lastColumnWidth = cardWidth + (ScreenUtils.getScreenWidth() - paddingDimen * (totalColumn - 1) - (cardWidth * totalColumn));
        cachedColumns = totalColumn;
    }

    /**
     * Sizes one card from the shared widths. A null card is skipped.
     */
    void sizeCard(View card, int position) {
        if (card == null) {
            return;
        }
        computeCardWidths(columns);
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        lp.width = isLastRow(position) ? lastColumnWidth : cardWidth;
        // Height comes from cardWidth, not from the width chosen above, so the wider last-column
        // card stays as tall as the rest. For example, 346 × 0.56149733 gives 194.
        lp.height = (int) (cardWidth * 0.56149733f);
        card.setLayoutParams(lp);
    }

    @Override
    public void bindHolder(@NonNull LongVideoListHeaderBaseViewHolder viewHolder, int position) {
        if (!CollectionUtils.isNullOrEmpty(pageItems)) {
            View footerArea = viewHolder == null ? null : viewHolder.getFooterArea();
            sizeCard(footerArea, position);
            // The content area takes the footer's new width, so both areas line up.
            if (viewHolder.getContentArea() != null && viewHolder.getFooterArea() != null) {
                ViewGroup.LayoutParams contentLayoutParams = viewHolder.getContentArea().getLayoutParams();
                int footerWidth = viewHolder.getFooterArea().getLayoutParams().width;
                contentLayoutParams.width = footerWidth;
                viewHolder.getContentArea().setLayoutParams(contentLayoutParams);
            }
            //绑定数据
            viewHolder.bind(pageItems.get(position));
        }

    }

    @Override
    public LongVideoListHeaderBaseViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the hot-card layout and returns a LongVideoListHeaderHotViewHolder for every
        // view type.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_long_video_list_header_hot_adapter, parent, false);
        return new LongVideoListHeaderHotViewHolder(root);
    }

    public void resetToFirstPage() {
        // Setting the index back to -1 before nextPage lands on page 0 and also recomputes
        // pageCount.
        pageIndex = -1;
        nextPage();
    }

    boolean isLastRow(int position) {
        // Called only from bindHolder after pageItems has been checked, so pageItems is non-null
        // here.
        if (columns == 1) {
            //1列,永远是最后一行
            return true;
        }
        //先判断分割线
        int arrangeCount = (int) Math.ceil(pageItems.size() * 1.0f / columns) * (columns - 1);
        // For example, 6 items in 3 columns give ceil(2) × 2 = 4, so positions 0 to 3 return false
        // and positions 4 and 5 return true.
        if (position < arrangeCount) {
            return false;
        }
        return true;
    }


    @Override
    public int getItemCount() {
        // Gives the size of the current page, which is 0 until nextPage has run on a non-empty
        // list.
        return CollectionUtils.isNullOrEmpty(pageItems) ? 0 : pageItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes inflateHolder always returns a LongVideoListHeaderBaseViewHolder.
        bindHolder((LongVideoListHeaderBaseViewHolder) viewHolder, position);
    }
}
