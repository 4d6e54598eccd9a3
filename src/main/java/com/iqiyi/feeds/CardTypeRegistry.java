/*
 * Maps card type numbers to listener classes and builds a fresh listener on each request.
 */
package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

public abstract class CardTypeRegistry {

    private Map<Integer, Class<? extends CardListener>> cardListeners = new HashMap<>();


    public abstract int getCardType(FeedsInfo feedsInfo);

    public CardListener createListener(int cardType) {
        Class<? extends CardListener> cardListenerClass = cardListeners.get(cardType);

        // Unknown types, and classes that fail to build through their no-argument constructor,
        // both yield an EmptyCardListener, so createListener never returns null.
        if (cardListenerClass == null) return new EmptyCardListener();

        try {
            return cardListenerClass.newInstance();
        } catch (Exception e) {
            return new EmptyCardListener();
        }

    }

    public void registerListener(int cardType, Class<? extends CardListener> listener) {
        // A second registration for the same type replaces the first.
        cardListeners.put(cardType, listener);
    }

}
