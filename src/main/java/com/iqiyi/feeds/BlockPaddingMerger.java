/*
 * Computes pixel paddings for a list of feed blocks in two passes. The first pass gives each block
 * its configured padding, converted from dp to px, as both origin and final padding, then lets
 * flexBox values override the final top and bottom. The second pass hands each block and its
 * successor to PaddingUtils.mergeBlocks, pairing the last block with null. The first pass finishes
 * over the whole list before any merge runs, so every block already has its padding when it is
 * paired with a neighbour.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.Log;

import com.iqiyi.libraries.utils.SizeUtils;

import java.util.List;

import venus.card.cardUtils.DisplayUtil;
import venus.card.cardUtils.PaddingUtils;
import venus.card.entity.BlockEntity;
import venus.card.sourceData.PaddingInfo;

public class BlockPaddingMerger {

    public static void mergeBlockPaddings(Context context, List<BlockEntity> blockEnities) {
        // A null list leaves everything unchanged; an empty list makes both loops skip.
        if (blockEnities == null) {
            return;
        }
        int count = blockEnities.size();
        for (int i = 0; i < count; i++) {
            applyPadding(context, blockEnities.get(i));
        }
        // next is null when there is no next block
        BlockEntity next = null;
        for (int i = 0; i < count; i++) {
            BlockEntity pre = blockEnities.get(i);
            next = null;
            // For the last index, next stays null. With three blocks the pairs are (0,1), (1,2)
            // and (2,null).
            if (i + 1 >= 0 && i + 1 < count) {
                next = blockEnities.get(i + 1);
            }
            PaddingUtils.mergeBlocks(pre, next);
        }
    }

    public static void applyPadding(Context context, BlockEntity blockEnity) {
        // Configuration is looked up by view type; only an array of exactly four values is
        // applied, otherwise the block's padding fields are not touched.
        int[] paddinginfo = CardConfig.getBlockMap().getPaddinginfo(blockEnity.viewType);
        if (paddinginfo != null && paddinginfo.length == 4) {
            blockEnity.mOriginPaddingInfo =
                    new PaddingInfo(DisplayUtil.dip2px(context, paddinginfo[0]),
                            DisplayUtil.dip2px(context, paddinginfo[1]),
                            DisplayUtil.dip2px(context, paddinginfo[2]),
                            DisplayUtil.dip2px(context, paddinginfo[3]));
            // The final padding starts as a separate copy of the origin, so the flexBox overrides
            // below change only the final values.
            blockEnity.mFinalPaddingInfo = new PaddingInfo(blockEnity.mOriginPaddingInfo);
            Log.d("mergePaddingInfo", "paddingValue:" + paddinginfo[0] + "  " + paddinginfo[1] + "  " + paddinginfo[2] + "  " + paddinginfo[3] + "  ");

            Log.d("mergePaddingInfo", "mOriginPaddingInfo:" + blockEnity.mOriginPaddingInfo.toString());

            if (blockEnity != null && blockEnity.flexBox != null) {
                int pt = -1;
                int pb = -1;

                // paddingVertical sets both edges first, and the more specific keys checked after
                // it win. Each value is halved with integer division before the dp conversion:
                // paddingVertical 20 with paddingTop 9 gives top dp2px(4) and bottom dp2px(10).
                if (blockEnity.flexBox.containsKey("paddingVertical")) {
                    pt = SizeUtils.dp2px(blockEnity.flexBox.getIntValue("paddingVertical") / 2);
                    pb = pt;
                }

                if (blockEnity.flexBox.containsKey("paddingTop")) {
                    pt = SizeUtils.dp2px(blockEnity.flexBox.getIntValue("paddingTop") / 2);
                }
                if (blockEnity.flexBox.containsKey("paddingBottom")) {
                    pb = SizeUtils.dp2px(blockEnity.flexBox.getIntValue("paddingBottom") / 2);
                }
                // -1 marks an edge that no key set, so that edge keeps the copied origin value.
                if (pt != -1) {
                    blockEnity.mFinalPaddingInfo.top = pt;
                }
                if (pb != -1) {
                    blockEnity.mFinalPaddingInfo.bottom = pb;
                }
            }
        }
    }
}
