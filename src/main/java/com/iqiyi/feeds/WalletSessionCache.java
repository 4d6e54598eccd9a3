package com.iqiyi.feeds;

/**
 * The running wallet payment's choices that outlive one page: the bank card picked from the card
 * list. Cleared when the pay host closes.
 */
public class WalletSessionCache {
    private static String cardId;
    private static String cardName;

    public static void setCard(String id, String name) {
        cardId = id;
        cardName = name;
    }

    /** The picked card's id, or the given one when none was picked. */
    public static String cardId(String orDefault) {
        return cardId == null ? orDefault : cardId;
    }

    public static String cardName(String orDefault) {
        return cardName == null ? orDefault : cardName;
    }

    public static void clear() {
        cardId = null;
        cardName = null;
    }
}
