/*
 * Exposes the card's view; CardClickHelper animates navigation from it and reports its screen
 * location.
 */
package com.iqiyi.feeds;

import android.view.View;

public interface CardViewProvider {
     View getCardView() ;
}
