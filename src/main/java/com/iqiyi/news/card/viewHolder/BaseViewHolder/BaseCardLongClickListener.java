package com.iqiyi.news.card.viewHolder.BaseViewHolder;

import android.view.View;

import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.plugin.debug.PeckerPlugin;
import com.iqiyi.news.utils.JSON;

/**
 * Long-press handler that, when JSON debug view is enabled, opens a debug screen showing the bound
 * CardInfo serialized to JSON.
 */
class BaseCardLongClickListener implements View.OnLongClickListener {
    final BaseCard card;

    BaseCardLongClickListener(BaseCard card) {
        this.card = card;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AppConfig.isJsonDebugView()) {
            try {
                if (card.cardInfo != null) {
                    PeckerPlugin.startJsonDebugView(card.getContext(), JSON.toJSONString(card.cardInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
