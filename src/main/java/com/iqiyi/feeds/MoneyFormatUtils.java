package com.iqiyi.feeds;

import android.content.Context;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Prices come from the pay servers in fen (hundredths of a yuan); these turn them into display
 * text: 1990 gives "19.9", 2000 gives "20".
 */
public class MoneyFormatUtils {

    /** Fen to yuan, with at most two decimals and no trailing zeros. */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** Fen to whole yuan when the price has no jiao, else one decimal: 1990 gives "19.9". */
    public static String formatPriceCompact(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    public static String format(long fen) {
        return formatPrice(fen);
    }

    public static String formatAmount(long fen) {
        return formatPrice(fen);
    }

    /** Cancel-month prices keep two decimals: 1990 gives "19.90". */
    public static String formatAmountAlt(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A saving in fen as yuan: 3000 gives "30". */
    public static String formatSaveAmount(long fen) {
        return formatPrice(fen);
    }

    public static String formatCnyPrice(long fen) {
        return formatPrice(fen);
    }

    public static String formatUsdPrice(long cents) {
        return formatAmountAlt(cents);
    }

    /** A yuan-per-month value, one decimal: 16.5f gives "16.5". */
    public static String formatDiscount(float yuan) {
        return new BigDecimal(Float.toString(yuan)).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The number in text divided by the divisor; bad text gives "". */
    public static String divide(String value, double divisor) {
        try {
            return new BigDecimal(value.trim()).divide(BigDecimal.valueOf(divisor), MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The sign of a currency code or unit: TWD gives "NT$", USD gives "$", others "¥". */
    public static String getCurrencySymbol(Context context, String currency) {
        if ("TWD".equalsIgnoreCase(currency) || "NTD".equalsIgnoreCase(currency)) {
            return "NT$";
        }
        if ("USD".equalsIgnoreCase(currency)) {
            return "$";
        }
        return "\u00a5";
    }

    public static String formatPriceText(Context context, String currency) {
        return getCurrencySymbol(context, currency);
    }

    /** The product unit code of the pay servers: 1 day, 2 month, 3 year, 4 times. */
    public static String getUnitName(Context context, String unit) {
        if ("1".equals(unit)) {
            return "\u5929";
        } else if ("2".equals(unit)) {
            return "\u4e2a\u6708";
        } else if ("3".equals(unit)) {
            return "\u5e74";
        } else if ("4".equals(unit)) {
            return "\u6b21";
        }
        return "";
    }

    public static String getUnitText(Context context, String unit) {
        return getUnitName(context, unit);
    }
}
