/*
 * Process-wide holder for the block map and the event listener. init builds a BlockMapRegistry
 * from the context and stores the listener, and both getters return null until init runs.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.Log;

import com.iqiyi.card.cardInterface.IBlockMap;

public class CardConfig {

    IBlockMap blockMap;
    CardEventListener callback;

    private static CardConfig instance = new CardConfig();

    private CardConfig() {}

    public static IBlockMap getBlockMap() {
        return instance.blockMap;
    }

    public static void init(Context context, CardEventListener callback) {
        instance.blockMap = new BlockMapRegistry(context);
        Log.d("CardInit", "initCardInfo:" + ((BlockMapRegistry)instance.blockMap).blockMaps);

        instance.callback = callback;
    }
    public static CardEventListener getCallback() {
        return instance.callback;
    }
}
