/*
 * A clickable text span that passes taps to an optional listener and draws its text, without
 * underline, in a colour resource.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    View.OnClickListener listener;
    private Context context;
    private int colorRes;

    public LinkSpan(Context context, View.OnClickListener onClickListener, int i) {
        this.listener = onClickListener;
        this.context = context;
        this.colorRes = i;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // With a null listener the click does nothing.
        View.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // The colour is resolved from the context on every draw-state update, so colorRes must be
        // a valid colour resource id.
        textPaint.setColor(this.context.getResources().getColor(this.colorRes));
        textPaint.setUnderlineText(false);
    }
}
