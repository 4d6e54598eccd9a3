package com.iqiyi.feeds;

import android.view.View;

import java.util.HashMap;

/**
 * A card or block holder that handles click actions: it supplies the params that override the
 * fields of a click action (none by default).
 */
public abstract class CardComponent extends CardItem implements ClickActionHost {

    public CardComponent(View itemView) {
        super(itemView);
    }

    @Override
    public HashMap<String, String> getParams(CardEntityProvider wrapper, String actionName) {
        return new HashMap<>();
    }
}
