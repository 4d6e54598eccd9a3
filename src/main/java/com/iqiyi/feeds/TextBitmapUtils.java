/*
 * Renders a string as a bitmap: a rounded-rectangle outline with the text centred inside, drawn
 * with one lazily created static Paint. createTextBitmap measures the text and asks
 * findTruncateIndex how many trailing characters must go for the badge to fit half the screen
 * width. If truncation is needed and allowed, it hands off to createTruncatedBitmap. That method
 * appends "..." and calls back with truncation disabled, so the recursion stops after one level.
 * Each call switches the shared Paint between stroke and fill, so calls depend on the style being
 * reset at the start.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.EditText;

import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;

public class TextBitmapUtils {
    static Paint paint;

    public static Bitmap createBadgeBitmap(EditText et, String badgeText) {
        return createTextBitmap(et, badgeText, true);
    }

    /**
     * Returns null for a null EditText, null or empty text, or a count outside 0..length. A count
     * equal to the length leaves only "...".
     */
    static Bitmap createTruncatedBitmap(EditText et, String originText, int truncatedCount) {
        if (et == null || originText == null || originText.equals("")
                || truncatedCount < 0 || truncatedCount > originText.length())
            return null;
        String text = originText.substring(0, originText.length() - truncatedCount) + "...";
        return createTextBitmap(et, text, false);
    }

    static Bitmap createTextBitmap(EditText et, String text, boolean allowTruncate) {
        if (et == null || text == null || text.equals("")) {
            return null;
        }
        if (paint == null) {
            paint = createTextPaint(et);
        }
        // The previous call left the Paint in FILL style with the EditText's stroke width, so the
        // outline settings are restored here first.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        RectF rectF = measureTextBounds(et, text);
        // The count is clamped to 0..length. Truncation happens only when the count is strictly
        // between the two, so a count equal to the length draws the full text.
        int truncatedCount = findTruncateIndex(et, text);
        if (truncatedCount <= 0) {
            truncatedCount = 0;
        } else if (truncatedCount > text.length()) {
            truncatedCount = text.length();
        }
        if (truncatedCount > 0 && truncatedCount < text.length() && allowTruncate) {
            return createTruncatedBitmap(et, text, truncatedCount);
        }
        // The width adds the stroke and an extra 6dp to the measured rectangle. The height adds
        // only the stroke.
        Bitmap bitmap = Bitmap.createBitmap((int) (rectF.width() + paint.getStrokeWidth() + SizeUtils.dp2px(6)), (int) (rectF.height() + paint.getStrokeWidth()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(rectF, SizeUtils.dp2px(9), SizeUtils.dp2px(9), paint);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the text vertically, where top is negative. For example, height 19, stroke 1,
        // top -10 and bottom 3 give (19-1+10-3)/2 = 12.5, which the int cast makes 12.
        float baseY = (bitmap.getHeight() - paint.getStrokeWidth() - fontMetrics.top - fontMetrics.bottom) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(et.getPaint().getStrokeWidth());
        // Paint alignment is CENTER, so x is the horizontal middle of the rectangle.
        canvas.drawText(text, (rectF.width() + paint.getStrokeWidth()) / 2, (int) baseY, paint);
        return bitmap;
    }

    /**
     * The later resource colour replaces BLACK.
     */
    static Paint createTextPaint(EditText et) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SizeUtils.dp2px(11));
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setColor(et.getContext().getResources().getColor(com.iqiyi.comment.R.color.color222222));
        return paint;
    }

    // Number of trailing characters to drop so that the text plus "..." fits into half the screen width.
    static int findTruncateIndex(EditText et, String text) {
        // The limit is half the screen width. The width counts the stroke, 10dp and the EditText's
        // left padding. The call to measureTextBounds creates the Paint before getStrokeWidth is
        // read.
        int screenWidth = ScreenUtils.getScreenWidth() / 2;
        RectF rectF = measureTextBounds(et, text);
        int width = (int) (rectF.width() + paint.getStrokeWidth() + SizeUtils.dp2px(10) + et.getPaddingLeft());
        int textSize = (int) paint.getTextSize();
        if (width <= screenWidth)
            return 0;
        // The first guess divides the excess by the text size: width 700, limit 540 and size 33
        // give 160/33 = 4. A guess of 0 is returned as is, so an excess smaller than one text size
        // leads to no truncation.
        int offset = (width - screenWidth) / textSize;
        if (offset <= 0) return offset;

        if (text.length() - offset < 0)
            return offset;
        // Adds one character per pass until the shortened text plus "..." fits. If offset passes
        // the length, the value returned is larger than the text, which the caller clamps.
        while (true) {
            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, text.length() - offset)).append("...");
            RectF preRect = measureTextBounds(et, sb.toString());
            int preWidth = (int) (preRect.width() + paint.getStrokeWidth() + SizeUtils.dp2px(10) + et.getPaddingLeft());
            if (preWidth <= screenWidth) {
                return offset;
            }
            offset++;
            if (text.length() - offset < 0)
                return offset;
        }
    }


    /**
     * The rectangle is the text width plus 18dp wide and a fixed 18dp tall. It is offset by half
     * the stroke so the outline stays inside the bitmap.
     */
    static RectF measureTextBounds(EditText et, String text) {
        Rect rect = new Rect();
        if (paint == null) {
            paint = createTextPaint(et);
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        RectF rectf = new RectF(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2, rect.width() + SizeUtils.dp2px(18) + paint.getStrokeWidth() / 2, SizeUtils.dp2px(18) + paint.getStrokeWidth() / 2);
        return rectf;
    }
}
