package com.iqiyi.feeds;

/**
 * A bank card number as the card inputs show it: its digits in groups of four, one space apart.
 */
public class BankCardFormatter {

    public static String format(String cardNum) {
        String digits = TextFormatter.format(cardNum);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
