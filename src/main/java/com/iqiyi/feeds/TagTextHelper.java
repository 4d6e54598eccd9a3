/*
 * Sets a TextView's text to an optional rounded tag, then a space, then optional plain text such
 * as the feed's display name or a given string. The tag's width is measured with the TextView's
 * own paint at the tag text size, and the paint's size is restored afterwards. A passed-in
 * CardStyle is updated in place, otherwise a new one is created. It is returned so callers can
 * pass it back on the next bind.
 */
package com.iqiyi.feeds;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.news.DensityUtils;

import venus.FeedsInfo;
import venus.LiteIcon;
import venus.card.cardUtils.ViewAttrParser;

public class TagTextHelper {
    /**
     * These pixel values are computed once, when the class loads.
     */
    private static final int defaultTextSize = SizeUtils.dp2px(10.0f);
    private static final int horizontalPadding = SizeUtils.dp2px(4.0f);
    private static final float defaultCornerRadius = SizeUtils.dp2px(2.0f);

    /**
     * str overrides the LiteIcon text when non-null. i is the tag text size in px, with a 10dp
     * default when it is 0 or less. i2 and i3 are the text and background colours, where -1 means
     * take them from the LiteIcon. z appends the display name, and z2 applies the alternative
     * style.
     */
    public static CardStyle bindTagFull(TextView textView, CardStyle cardStyle, @NonNull FeedsInfo feedsInfo, boolean z, String str, int i, int i2, int i3, boolean z2) {
        CardStyle cardStyle2 = cardStyle;
        SpanBuilder builder = new SpanBuilder();
        LiteIcon liteIcon = FeedsInfoAccessor.getLiteIcon(feedsInfo);
        String text;
        // Only a null str falls back to the icon text. An empty str gives no tag even when the
        // icon has text.
        if (str == null && liteIcon != null) {
            text = liteIcon.text;
        } else {
            text = str;
        }
        if (!TextUtils.isEmpty(text)) {
            if (i <= 0) {
                i = defaultTextSize;
            }
            // When i2 is -1 and there is no LiteIcon, -1 stays as the text colour, which is opaque
            // white.
            int i4 = i2 == -1 && liteIcon != null ? ViewAttrParser.getColor(liteIcon.textColor, "ff", -1) : i2;
            if (i3 == -1 && liteIcon != null) {
                // The icon's background colour falls back to color_f8f8f8 when it cannot be read.
                i3 = ViewAttrParser.getColor(liteIcon.bgColor, "ff", textView.getContext().getResources().getColor(R.color.color_f8f8f8));
            }
            float f = defaultCornerRadius;
            if (liteIcon != null) {
                f = ViewAttrParser.castToAndroidValue(CountFormatter.extractDigits(1, liteIcon.cornerRadius));
            }
            // Radii above 2dp, or not positive, become 2dp, so only values in (0, 2dp] are kept.
            if (f > defaultCornerRadius || f <= 0.0f) {
                f = defaultCornerRadius;
            }
            // The view's own text size is saved here because measuring borrows its paint. It is
            // put back before setText so the view's text is not resized.
            float textSize = textView.getTextSize();
            TextPaint paint = textView.getPaint();
            float tagTextSize = i;
            paint.setTextSize(tagTextSize);
            int measureText = (int) paint.measureText(text);
            int i5;
            // the tag is at most 180dp wide
            if (horizontalPadding * 2 + measureText > DensityUtils.dp2px(textView.getContext(), 180.0f)) {
                i5 = DensityUtils.dp2px(textView.getContext(), 180.0f);
            } else {
                // Example: if 4dp is 8px and the text measures 50px, the tag is 8 * 2 + 50 = 66px
                // wide.
                i5 = measureText + horizontalPadding * 2;
            }
            paint.setTextSize(textSize);
            if (cardStyle == null) {
                // The tag height is the text size plus padding on both sides. For example, 20px
                // text with 8px padding gives 36px.
                cardStyle2 = new CardStyle(text, i4, tagTextSize, i3, i5, i + horizontalPadding * 2);
            } else {
                // The reused object is updated in place, so the returned value is the same
                // CardStyle that was passed in.
                cardStyle.setSize(i5, horizontalPadding * 2 + i);
                cardStyle.setText(text);
                cardStyle.setTextSize(i);
                cardStyle.setBackgroundColor(i3);
                cardStyle.setTextColor(i4);
            }
            if (z2) {
                cardStyle2.applyAlternativeStyle();
            }
            // Vertical alignment 2 and the corner radius are applied to both new and reused
            // styles, after any alternative style.
            cardStyle2.setVerticalAlignment(2);
            cardStyle2.setCornerRadius(f);
            builder.append(cardStyle2).append(" ");
        }
        if (z) {
            // A missing base adds an empty string. With no tag and z false, the view gets empty
            // text.
            builder.append(FeedsInfoAccessor.getBase(feedsInfo) == null ? "" : FeedsInfoAccessor.getBase(feedsInfo).displayName);
        }
        textView.setText(builder.build());
        return cardStyle2;
    }

    public static CardStyle bindTagWithOptions(TextView textView, CardStyle cardStyle, @NonNull FeedsInfo feedsInfo, boolean z, String str, int i, int i2, int i3) {
        return bindTagFull(textView, cardStyle, feedsInfo, z, str, i, i2, i3, false);
    }

    public static CardStyle bindTag(TextView textView, CardStyle cardStyle, @NonNull FeedsInfo feedsInfo) {
        // No name is added, and the text, size and colours come from the LiteIcon or the defaults.
        // bindNameTag differs only by adding the display name.
        return bindTagWithOptions(textView, cardStyle, feedsInfo, false, null, 0, -1, -1);
    }

    public static CardStyle bindNameTag(TextView textView, CardStyle cardStyle, @NonNull FeedsInfo feedsInfo) {
        return bindTagWithOptions(textView, cardStyle, feedsInfo, true, null, 0, -1, -1);
    }

    /**
     * str is the trailing text and str2 the tag text. No LiteIcon is read, so the colours are used
     * as given and the radius is always 2dp.
     */
    public static CardStyle bindTextTag(TextView textView, CardStyle cardStyle, String str, String str2, int i, int i2, int i3) {
        CardStyle cardStyle2 = cardStyle;
        SpanBuilder builder = new SpanBuilder();
        if (!TextUtils.isEmpty(str2)) {
            if (i <= 0) {
                i = defaultTextSize;
            }
            float f = defaultCornerRadius;
            if (f > defaultCornerRadius || f <= 0.0f) {
                f = defaultCornerRadius;
            }
            float textSize = textView.getTextSize();
            TextPaint paint = textView.getPaint();
            float tagTextSize = i;
            paint.setTextSize(tagTextSize);
            int measureText = (int) paint.measureText(str2);
            int i4;
            // the tag is at most 180dp wide
            if (horizontalPadding * 2 + measureText > DensityUtils.dp2px(textView.getContext(), 180.0f)) {
                i4 = DensityUtils.dp2px(textView.getContext(), 180.0f);
            } else {
                i4 = measureText + horizontalPadding * 2;
            }
            paint.setTextSize(textSize);
            if (cardStyle == null) {
                cardStyle2 = new CardStyle(str2, i2, tagTextSize, i3, i4, i + horizontalPadding * 2);
            } else {
                cardStyle.setSize(i4, horizontalPadding * 2 + i);
                cardStyle.setText(str2);
                cardStyle.setTextSize(i);
                cardStyle.setBackgroundColor(i3);
                cardStyle.setTextColor(i2);
            }
            cardStyle2.setVerticalAlignment(2);
            cardStyle2.setCornerRadius(f);
            builder.append(cardStyle2).append(" ");
        }
        if (!TextUtils.isEmpty(str)) {
            builder.append(str);
        }
        textView.setText(builder.build());
        return cardStyle2;
    }

    public static void setBold(TextView textView, boolean z) {
        if (textView != null) {
            // Style 1 is Typeface.BOLD and 0 is NORMAL. A null view throws a NullPointerException
            // with a message instead of being ignored.
            textView.setTypeface(Typeface.defaultFromStyle(z ? 1 : 0));
            return;
        }
        throw new NullPointerException("textView must not be null");
    }
}
