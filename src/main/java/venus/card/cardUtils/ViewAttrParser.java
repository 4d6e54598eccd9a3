/*
 * Turns style text into Android values and applies it to a view, one key per call. Sizes go
 * through castToAndroidValue and colours through getColor. setYogaNodeAttr writes sizes into the
 * view's layout params or padding, and setBaseAttr sets colours, text size, alpha and visibility.
 * The methods are static and share no state, and a key neither setter knows leaves the view
 * unchanged.
 */
package venus.card.cardUtils;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * Applies the style values of cards, blocks and elements to their views. Sizes come in design
 * units, two to a dp, as in the block paddings.
 */
public class ViewAttrParser {

    /** A size in design units ("30", "30px") as pixels; 0 when it is no number. */
    public static float castToAndroidValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Only the text "px" is stripped, so "30px" and "30" parse alike, while "30dp" fails
            // to parse and gives 0.
            float units = Float.parseFloat(value.replace("px", "").trim());
            // Halved to dp, then scaled by the system display density rather than a context's:
            // "30px" is 15 dp, which at density 3 gives 45.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, units / 2, Resources.getSystem().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A colour "#RRGGBB" or "#AARRGGBB" (the # may be left out); six digits get the given alpha
     * digits in front. dft when the text is no colour.
     */
    public static int getColor(String color, String alpha, int dft) {
        if (TextUtils.isEmpty(color)) {
            return dft;
        }
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // With alpha "ff", "#123456" becomes "ff123456" and parses as an opaque colour; eight
        // digits keep their own alpha.
        if (hex.length() == 6 && alpha != null) {
            hex = alpha + hex;
        }
        try {
            // The # is put back because it was stripped above. A name such as "red" then fails
            // with NumberFormatException, a kind of IllegalArgumentException, and falls back to
            // dft, as does any count of digits other than six or eight.
            return Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            return dft;
        }
    }

    public static void setBlockYogaNodeAttr(View view, String key, String value) {
        setYogaNodeAttr(view, key, value, PaddingUtils.TYPE_BLOCK);
    }

    /** Layout values: width, height, margins and paddings. Other keys are left to the layout. */
    public static void setYogaNodeAttr(View view, String key, String value, int type) {
        if (view == null || key == null) {
            return;
        }
        // Parsed once for every key and cut to whole pixels; text that is no number gives 0, so
        // "width" with "auto" sets a width of 0.
        int px = (int) castToAndroidValue(value);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins need MarginLayoutParams, so with plain params or none the margin keys change
        // nothing; with no params at all, width and height are skipped too.
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
        switch (key) {
            case "width":
                if (lp != null) lp.width = px;
                break;
            case "height":
                if (lp != null) lp.height = px;
                break;
            case "marginLeft":
                if (mlp != null) mlp.leftMargin = px;
                break;
            case "marginTop":
                if (mlp != null) mlp.topMargin = px;
                break;
            case "marginRight":
                if (mlp != null) mlp.rightMargin = px;
                break;
            case "marginBottom":
                if (mlp != null) mlp.bottomMargin = px;
                break;
            case "paddingLeft":
                // Each padding key rewrites only its own sides and reads the others back from the
                // view, so keys applied one after another add up.
                view.setPadding(px, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingTop":
                view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingRight":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), px, view.getPaddingBottom());
                break;
            case "paddingBottom":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
                break;
            case "paddingVertical":
                view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), px);
                break;
            case "paddingHorizontal":
                view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
                break;
            default:
                // Unknown keys return here, before setLayoutParams, so they trigger no new layout.
                return;
        }
        if (lp != null) {
            // The params were changed in place; setting them again makes the view lay itself out
            // with the new sizes.
            view.setLayoutParams(lp);
        }
    }

    /** Look values: background and text colour, text size, alpha, hidden. */
    public static void setBaseAttr(View view, String key, String value, int type, JSONObject basic) {
        if (view == null || key == null) {
            return;
        }
        switch (key) {
            case "backgroundColor":
                // Six-digit colours become opaque; a value that is no colour clears the background
                // to transparent.
                view.setBackgroundColor(getColor(value, "ff", Color.TRANSPARENT));
                break;
            case "color":
                // A value that is no colour keeps the text colour the view already has.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getColor(value, "ff", ((TextView) view).getCurrentTextColor()));
                }
                break;
            case "fontSize":
                // Set in pixels, so the result of castToAndroidValue is not scaled again by the
                // font scale; a value that is no number gives size 0.
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, castToAndroidValue(value));
                }
                break;
            case "alpha":
                try {
                    // Text that is no number leaves the alpha as it was.
                    view.setAlpha(Float.parseFloat(value));
                } catch (NumberFormatException ignored) {
                }
                break;
            case "hidden":
                // Only "1" and "true" hide the view; any other value, "0" or "false" among them,
                // makes it visible again.
                view.setVisibility("1".equals(value) || "true".equals(value) ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
