package com.iqiyi.feeds;

import android.view.View;

/**
 * A holder of a whole card in a feed list; its blocks keep it as their card.
 */
public abstract class CardHolder extends CardComponent {

    public CardHolder(View itemView) {
        super(itemView);
    }
}
