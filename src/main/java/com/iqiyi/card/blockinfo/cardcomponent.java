/*
 * Covers a single nested block. A view type whose low 24 bits equal 65545 (0x10009) gets a
 * NestedBlockViewHolder, and key "65545" gets padding {0, 0, 0, 6}. Every other type or key
 * returns null.
 */
package com.iqiyi.card.blockinfo;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.card.cardInterface.IBlockMap;
import com.iqiyi.feeds.BlockViewHolder;
import com.iqiyi.feeds.NestedBlockViewHolder;

import java.util.HashMap;
import java.util.Map;

@Keep
public class cardcomponent implements IBlockMap {
    public static Map<String, int[]> paddingMap = new HashMap<>();

    static {
        paddingMap.put("65545", new int[]{0, 0, 0, 6});
    }

    @Override
    public int[] getPaddinginfo(String key) {
        return paddingMap.get(key);
    }

    @Override
    public BlockViewHolder createBlock(Context context, ViewGroup viewGroup, int viewType) {
        BlockViewHolder holder = null;
        // The mask ignores the top 8 bits, so 0x01010009 also reduces to 65545 and builds a
        // NestedBlockViewHolder.
        switch (viewType & 0xffffff) {
            case 65545:
                holder = new NestedBlockViewHolder(context, viewGroup);
                break;
        }
        return holder;
    }
}
