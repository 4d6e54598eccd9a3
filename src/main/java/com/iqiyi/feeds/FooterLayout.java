/*
 * A load-more footer for a pull-to-refresh list: a small loading animation with a hint label to
 * its right, both laid out by RelativeLayout rules. The pull framework calls attach first, then
 * onPrepare when loading starts (spinner shown, loading label), onMessage when loading ends
 * (spinner hidden, given or completion label), and onReset to hide the spinner again. Each label
 * is looked up by resource name in the app package, with built-in fallback text when the lookup
 * throws. The enabled state decides the load-more offset given to the indicator at attach and the
 * footer's own height.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class FooterLayout extends PtrAbstractHeader {
    private static final String LOG_TAG = "FooterView";
    /**
     * Used as the footer's layout height, as the hint label's height and as the load-more offset
     * reported when enabled.
     */
    protected final int footerHeight;
    private final TextView hintText;
    private final LoadingBarView loadingView;

    public FooterLayout(Context context) {
        this(context, null);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initViews because initViews reads it to build the layout params.
        footerHeight = UiUtils.dpToPx(context, 100);

        // The child views are built without the footer's attrs and style, so they do not take
        // its attribute and style values.
        hintText = new TextView(context);
        // Built with null attrs and style 0, so it takes only the view class's own defaults.
        loadingView = new LoadingBarView(context, null, 0);
        initViews(context);
    }

    @RequiresApi(
            api = 21
    )
    public FooterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Repeats the three-argument body because this constructor must reach the four-argument
        // super constructor instead of delegating with this(...).
        super(context, attrs, defStyleAttr, defStyleRes);
        footerHeight = UiUtils.dpToPx(context, 100);

        hintText = new TextView(context);
        loadingView = new LoadingBarView(context, null, 0);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        // Replaces any layout params from inflation with a full-width box footerHeight tall.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));

        final int loadingSize = UiUtils.dpToPx(context, 20);
        // Init loading view params.
        int loadingId;
        // The spinner needs an id because the hint label is placed with RIGHT_OF it; on API 17 and
        // up generateViewId supplies one without a resource lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loadingId = View.generateViewId();
        } else {
            // Starts at 1 so the spinner still gets a nonzero id if the name lookup below throws.
            loadingId = 1;
            try {
                loadingId = context.getResources().getIdentifier("pull_to_refresh_footer_loading", "id", context.getPackageName());
            } catch (Exception e) {
                String msg = "GetIdError: " + e.getLocalizedMessage();
                if (ModuleDebugLog.isDebug())
                    e.printStackTrace();
                ModuleDebugLog.e(LOG_TAG, msg);
            }
        }
        loadingView.setAutoAnimation(true);
        loadingView.setStaticPlay(true);
        // Hidden until onPrepare shows it.
        loadingView.setVisibility(View.GONE);
        loadingView.setId(loadingId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(loadingView, params);

        // Init hint text params.
        hintText.setGravity(Gravity.CENTER);
        // A minimum of 5 ems keeps the label from shrinking to a very narrow width for short
        // texts.
        hintText.setMinEms(5);
        hintText.setTextColor(0xff999999);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Fallback if the lookup fails; getIdentifier returns 0 for an unknown name and
        // getString(0) throws Resources.NotFoundException, which the catch turns into this
        // default.
        String pull = "上拉加载更多";
        try {
            int stringId = context.getResources().getIdentifier("pull_to_refresh_from_bottom_pull_label", "string", context.getPackageName());
            pull = context.getResources().getString(stringId);
        } catch (Exception e) {
            String msg = "GetStringError in init: " + e.getLocalizedMessage();
            if (ModuleDebugLog.isDebug())
                e.printStackTrace();
            ModuleDebugLog.e(LOG_TAG, msg);
        }
        hintText.setText(pull);
        // The label is as tall as the footer, so its CENTER gravity puts the text in the vertical
        // middle of the footer.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, footerHeight);
        // A gap of a quarter of the spinner size: 20dp >> 2 gives 5dp worth of pixels.
        params.leftMargin = loadingSize >> 2;
        params.addRule(RelativeLayout.RIGHT_OF, loadingId);
        addView(hintText, params);
    }

    @Override
    public void onReset() {
        // Only the spinner is hidden; the label keeps whatever text it last had.
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onMessage(String msg) {
        String completeLabel;
        // Null or empty message means show the completion label from resources; otherwise the
        // caller's text is shown as is. In both cases the spinner is hidden.
        if (StringUtils.isEmpty(msg)) {
            loadingView.setVisibility(View.GONE);
            try {
                int id = getContext().getResources().getIdentifier("pull_to_refresh_complete_label", "string", getContext().getPackageName());
                completeLabel = getContext().getResources().getString(id);
            } catch (Exception e) {
                // Fallback when the resource lookup or getString throws.
                completeLabel = "加载完成";
                String msgError = "GetStringError in complete: " + e.getLocalizedMessage();
                if (ModuleDebugLog.isDebug())
                    e.printStackTrace();
            }
        } else {
            loadingView.setVisibility(View.GONE);
            completeLabel = msg;
        }

        hintText.setText(completeLabel);
    }

    @Override
    public void attach(PtrAbstractLayout layout, PtrIndicator indicator) {
        super.attach(layout, indicator);
        // Read once at attach: a disabled footer reports 0, so no load-more distance is reserved.
        indicator.setLoadMoreOffset(isEnabled() ? footerHeight : 0);
    }

    @Override
    public void onPrepare() {
        // Shows the spinner and switches the label to the loading text, falling back to built-in
        // text when the lookup throws.
        loadingView.setVisibility(VISIBLE);
        String refreshingLabel;
        try {
            int id = getContext().getResources().getIdentifier("pull_to_refresh_refreshing_label", "string", getContext().getPackageName());
            refreshingLabel = getContext().getResources().getString(id);
        } catch (Exception e) {
            refreshingLabel = "正在加载...";
            String msgError = "GetStringError in prepare: " + e.getLocalizedMessage();
            if (ModuleDebugLog.isDebug())
                e.printStackTrace();
        }
        hintText.setText(refreshingLabel);
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Skips the layout change and relayout when the state does not change.
        if (enabled == isEnabled()) {
            return;
        }

        super.setEnabled(enabled);
        // Disabled collapses the footer to 0 height; enabled uses WRAP_CONTENT, so the height then
        // follows the children, whose label is footerHeight tall.
        getLayoutParams().height = enabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        requestLayout();
    }
}
