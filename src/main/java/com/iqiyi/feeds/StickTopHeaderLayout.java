/*
 * A skin header that, when a refresh ends with a message, keeps a 40dp message bar stuck at the
 * top instead of scrolling back. onMessage hides the spinner, shows the bar with the message,
 * cancels the layout's scroll, and sets both the header height and the indicator's current offset
 * to the bar height. onPrepare undoes this for the next refresh by showing the spinner, hiding the
 * bar and restoring the height to maxHeight.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StickTopHeaderLayout extends SkinHeaderLayout {
    private static final String LOG_TAG = "HeaderStickTop";
    private int stickHeight;
    private TextView messageView;

    public StickTopHeaderLayout(Context context) {
        super(context);
    }

    public StickTopHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        // Set here, not in a constructor, because initViews runs inside the super constructor
        // before this class's constructor bodies.
        this.stickHeight = UiUtils.dpToPx(context, 40);
        this.messageView = new TextView(context);

        // The default label comes from the host's resources; on failure the error is reported and
        // logged and built-in text is used.
        try {
            int resId = ContextUtils.getHostResourceTool(context).getResourceIdForString("pull_to_refresh_complete_label");
            this.messageView.setText(ContextUtils.getHostResources(context).getString(resId));
        } catch (Exception e) {
            String msgError = "GetStringError: " + e.getLocalizedMessage();
            ErrorReporter.report(3, "widget", LOG_TAG, msgError, e);
            if (ModuleDebugLog.isDebug())
                e.printStackTrace();
            ModuleDebugLog.e(LOG_TAG, msgError);
            this.messageView.setText("加载完成");
        }
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextColor(Color.argb(255, 11, 190, 6));
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.messageView.setBackgroundColor(Color.argb(255, 240, 240, 240));
        // Hidden until onMessage shows it.
        this.messageView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.stickHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(this.messageView, params);
        // Called after adding the bar so the spinner, added by the base class, is above it.
        super.initViews(context);
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        loadingView.setVisibility(View.GONE);
        // Replaces the default label with the caller's message.
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
        // Stops the scroll so the header is not moved back while it sticks.
        ptrLayout.cancelScroll();
        getLayoutParams().height = stickHeight;
        // The offset matches the bar height so SkinHeaderLayout.onDraw clips and draws the
        // background to the same height.
        indicator.updateCurrentOffset(stickHeight);
        requestLayout();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        loadingView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        // Restores the 52dp height from HeaderLayout for the next pull.
        getLayoutParams().height = maxHeight;
        requestLayout();
    }
}
