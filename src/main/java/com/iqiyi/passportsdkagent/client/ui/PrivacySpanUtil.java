/*
 * Turns an HTML string into TextView text whose links open an in-app web page instead of using
 * URLSpan's default handling. buildLinkText parses the HTML and replaces each URLSpan with a
 * UrlSpan over the same range, adding color and bold spans. It then enables LinkMovementMethod so
 * the spans receive taps. UrlSpan hands its URL to PageLauncher and draws without an underline.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.PageLauncher;

public class PrivacySpanUtil {
    public static void buildLinkText(TextView view, String linkText, @ColorInt int color) {
        if(view == null){
            return;
        }
        Spanned spanned = Html.fromHtml(linkText);
        SpannableString spanString = new SpannableString(spanned);
        // When the text has no links, getSpans returns an empty array, the loop does nothing, and
        // the plain parsed text is shown.
        URLSpan[] urlspans = spanString.getSpans(0, spanString.length(), URLSpan.class);
        if (urlspans != null) {
            for (URLSpan span : urlspans) {
                // The range must be read before removeSpan, because a detached span reports -1 for
                // its start and end.
                int spanStart = spanString.getSpanStart(span);
                int spanEnd = spanString.getSpanEnd(span);
                String url = span.getURL();
                // replace the URLSpan with a custom clickable span
                spanString.removeSpan(span);
                // All three spans cover exactly the original link range, so the color and bold
                // apply only to the link text.
                spanString.setSpan(new UrlSpan(url), spanStart,
                        spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                   spanString.setSpan(new ForegroundColorSpan(color), spanStart,spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                   spanString.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        view.setText(spanString);
        // 设置点击后的颜色为透明，否则会一直出现高亮
        view.setHighlightColor(Color.TRANSPARENT);
        // Without a movement method, ClickableSpan.onClick never fires.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Clickable span that keeps the link target and opens it through PageLauncher's web page
     * route.
     */
    static class UrlSpan extends ClickableSpan {
        // 链接地址
        private String url;

        public UrlSpan(String url) {
            this.url = url;
        }


        // 点击事件
        @Override
        public void onClick(@NonNull View widget) {
            PageLauncher.buildWebPostcard(url, null).navigation();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Does not call super, so the span keeps the text's own color; the ForegroundColorSpan
            // set with it supplies the link color, and this drops the underline.
            ds.setUnderlineText(false);
        }
    }
}
