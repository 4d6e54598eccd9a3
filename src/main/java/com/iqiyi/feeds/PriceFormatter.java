package com.iqiyi.feeds;

/** An amount in fen as text, shown in yuan; "" when it is no number. */
public class PriceFormatter {

    public static String format(String fen) {
        try {
            return MoneyFormatUtils.format(Long.parseLong(fen.trim()));
        } catch (Exception e) {
            return "";
        }
    }
}
