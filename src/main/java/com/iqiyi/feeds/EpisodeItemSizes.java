/*
 * Computes and caches the width of an episode cell: five columns across the portrait window width
 * minus 20dp, with 7.5dp gaps between columns.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;

import venus.card.cardUtils.DisplayUtil;

/**
 * 剧集格子宽度计算
 */
public class EpisodeItemSizes {

    /**
     * Stays 0 until first use; a result of 0 or less is recomputed on the next call.
     */
    private static int cellWidth;

    public static int getCellWidth() {
        if (cellWidth <= 0) {
            computeCellWidth();
        }
        return cellWidth;
    }

    private static int availableWidth;
    private static int columnCount;

    private static void computeCellWidth() {
        columnCount = 5;
        if (columnCount > 0) {
            availableWidth = DisplayUtil.getPortraitWindowWidth(App.get()) - DisplayUtil.dip2px(App.get().getApplicationContext(), 20);
            // Example: 1020px available and 22px spacing give (1020 - 88) / 5 = 186.4, truncated
            // to 186.
            final int spacing = SystemScreenUtils.dpToPx(App.get(), 7.5f);
            // 有columnCount个item和columnCount-1个水平间距
            cellWidth = (int) ((availableWidth - (columnCount - 1) * spacing) * 1f / columnCount);
        }
    }

}
