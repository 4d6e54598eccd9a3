/*
 * Drives a follow/subscribe button inside a host view. init reads styled attributes with
 * overridable defaults, inflates the button layout into the host and finds its text view and
 * loading container. updateView styles the text for the followed or not-followed state.
 * updateState routes status codes to a lazily created FollowActionHandler or back to updateView,
 * and can show a toast. init must run before the other methods, since it sets context, rootView,
 * textView and loadingContainer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.SizeUtils;

import org.teldetix.android.widgets.TextToast;

import venus.wemedia.Followable;

public class SubscribeButtonHelper {
    protected Context context;
    public ViewGroup loadingContainer;
    private FollowActionHandler listener;
    public LottieLoadingFragment loadingLayout;
    protected int mode;
    /**
     * -1 until the first updateState call.
     */
    protected int status = -1;
    public TextView textView;
    protected float textSize;
    protected int textColor;
    protected String text;
    protected float subscribedTextSize;
    protected int subscribedTextColor;
    protected String subscribedText;
    public boolean showText;
    public int normalBackground;
    public int subscribedBackground;
    public boolean useSpan;
    public View rootView;
    private boolean showToast = false;
    public int defaultTextColor;
    public float defaultTextSize;
    public int defaultSubscribedTextColor;
    public float defaultSubscribedTextSize;

    /**
     * Adds a trailing space and colours every character except that space with color_FE5C4C; flag
     * 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Null or empty text leaves the view unchanged. Colours come
     * from loadingContainer's resources, so that view must have been found.
     */
    private void setSpannedText(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spannableString = new SpannableString(str + " ");
        spannableString.setSpan(new TextColorSpan(this.loadingContainer.getResources().getColor(R.color.color_FE5C4C)), 0, spannableString.length() - 1, 33);
        textView.setText(spannableString);
    }

    /**
     * Returns one of two fixed drawable ids, the subscribed one when z is true. These are only
     * used as fallbacks when the attributes name no background.
     */
    protected int getDefaultBackground(boolean z) {
        return z ? 2131231580 : 2131231579;
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.view_subscribe_btn;
    }

    protected int getDefaultWidth() {
        return SizeUtils.dp2px(45.0f);
    }

    protected int getDefaultHeight() {
        return SizeUtils.dp2px(71.0f);
    }

    protected boolean showText() {
        return true;
    }

    protected boolean shouldHideOnSubscribed() {
        return false;
    }

    /**
     * 1073741824 is MeasureSpec.EXACTLY. An exact parent width is kept; any other mode gets the
     * 45dp default. The result is always exact, and the second argument is not read.
     * makeHeightSpec does the same with its second argument and a 71dp default.
     */
    public int makeWidthSpec(int i, int i2) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(i) == 1073741824 ? View.MeasureSpec.getSize(i) : getDefaultWidth(), 1073741824);
    }

    public int makeHeightSpec(int i, int i2) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(i2) == 1073741824 ? View.MeasureSpec.getSize(i2) : getDefaultHeight(), 1073741824);
    }

    /**
     * Runs before the attributes are read, so these values act as fallbacks for the colour and
     * size attributes.
     */
    protected void loadDefaults(Context context) {
        this.defaultTextColor = context.getResources().getColor(com.iqiyi.comment.R.color.white);
        this.defaultTextSize = context.getResources().getDimension(R.dimen.text_size_6_0);
        this.defaultSubscribedTextColor = context.getResources().getColor(com.iqiyi.comment.R.color.color888888);
        this.defaultSubscribedTextSize = context.getResources().getDimension(R.dimen.text_size_6_0);
    }

    public void init(Context context, View view, AttributeSet attributeSet, int i) {
        this.context = context;
        this.rootView = view;
        loadDefaults(context);
        // The indices are positions in the SubscribeTextView styleable, resolved against the theme
        // with i as the default style attribute.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SubscribeTextView, i, 0);
        this.textColor = obtainStyledAttributes.getColor(8, this.defaultTextColor);
        this.textSize = obtainStyledAttributes.getDimension(9, this.defaultTextSize);
        this.text = obtainStyledAttributes.getString(7);
        this.subscribedTextColor = obtainStyledAttributes.getColor(13, this.defaultSubscribedTextColor);
        this.subscribedTextSize = obtainStyledAttributes.getDimension(14, this.defaultSubscribedTextSize);
        this.subscribedText = obtainStyledAttributes.getString(12);
        this.showText = obtainStyledAttributes.getBoolean(2, showText());
        this.hideOnSubscribed = obtainStyledAttributes.getBoolean(0, shouldHideOnSubscribed());
        // mode defaults to 1 when the attribute is absent.
        this.mode = obtainStyledAttributes.getInt(1, 1);
        this.normalBackground = obtainStyledAttributes.getResourceId(6, getDefaultBackground(false));
        this.subscribedBackground = obtainStyledAttributes.getResourceId(10, getDefaultBackground(true));
        this.showToast = obtainStyledAttributes.getBoolean(5, false);
        this.useSpan = obtainStyledAttributes.getBoolean(11, false);
        obtainStyledAttributes.recycle();
        String str = this.text;
        // A null or empty subscribe text falls back to the subscribe_subscribe string.
        if (str == null || str.equals("")) {
            this.text = App.get().getString(R.string.subscribe_subscribe);
        }
        // The subscribed text falls back to subscribe_subscribed only when showText is true.
        // Otherwise a missing subscribed text stays null.
        if (isShowText()) {
            String str2 = this.subscribedText;
            if (str2 == null || str2.equals("")) {
                this.subscribedText = App.get().getString(R.string.subscribe_subscribed);
            }
        }
        // The host view is cast to ViewGroup, so it must be one.
        inflateLayout(context, (ViewGroup) view);
        findViews();
    }

    public final void inflateLayout(Context context, ViewGroup viewGroup) {
        // The host is passed as root, so the inflated views are attached to it and can be found
        // from rootView.
        View.inflate(context, getLayoutId(), viewGroup);
    }

    public void findViews() {
        this.textView = (TextView) this.rootView.findViewById(R.id.tv_subscribe_text);
        this.loadingContainer = (ViewGroup) this.rootView.findViewById(R.id.loading_container);
    }

    /**
     * The loading fragment is created once and reused. While it shows, the root is made VISIBLE
     * with its background cleared and the text is made INVISIBLE. hideLoading does not restore
     * either of these; updateView and showTextView bring the text back.
     */
    public void showLoading() {
        if (this.loadingLayout == null) {
            this.loadingLayout = new LottieLoadingFragment();
        }
        ViewGroup viewGroup = this.loadingContainer;
        if (viewGroup != null) {
            this.loadingLayout.show(viewGroup, 0);
        }
        this.rootView.setVisibility(0);
        this.rootView.setBackgroundResource(0);
        TextView textView = this.textView;
        if (textView != null) {
            textView.setVisibility(4);
        }
    }

    public void hideLoading() {
        ViewGroup viewGroup = this.loadingContainer;
        if (viewGroup != null && this.loadingLayout != null) {
            this.loadingLayout.hide(viewGroup, 0);
        }
    }

    public void showTextView() {
        this.rootView.setVisibility(0);
        TextView textView = this.textView;
        if (textView != null) {
            textView.setVisibility(0);
        }
    }

    /**
     * The argument is not used. This only resets a handler that already exists and never creates
     * one.
     */
    public void notifyChanged(Followable followable) {
        FollowActionHandler handler = this.listener;
        if (handler != null) {
            handler.reset();
        }
    }

    /**
     * Does nothing when canFollow is false. In the followed state, the plain text is set first
     * and, with useSpan, replaced by the spanned version with no text background. With
     * hideOnSubscribed, the root ends INVISIBLE even though showTextView just made it visible. The
     * z argument is not read.
     */
    public void updateView(Followable followable, boolean z) {
        if (!FollowViewUtils.canFollow(followable)) {
            return;
        }
        if (FollowManager.isFollowing(followable)) {
            showTextView();
            this.textView.setTextColor(this.subscribedTextColor);
            this.textView.setTextSize(0, this.subscribedTextSize);
            this.textView.setText(this.subscribedText);
            if (this.useSpan) {
                setSpannedText(this.textView, this.subscribedText);
                this.textView.setBackgroundResource(0);
            } else {
                this.textView.setBackgroundResource(getBackground(true));
            }
            if (isHideOnSubscribed()) {
                this.rootView.setVisibility(4);
                return;
            }
            return;
        }
        // The not-followed state always uses plain text and the normal background; the span is
        // never applied here.
        showTextView();
        this.textView.setText(this.text);
        this.textView.setTextColor(this.textColor);
        this.textView.setTextSize(0, this.textSize);
        this.textView.setBackgroundResource(getBackground(false));
    }

    public void setToastEnabled(boolean z) {
        this.showToast = z;
    }

    public boolean isClickEnabled() {
        return true;
    }

    public boolean hideOnSubscribed;

    public final boolean isHideOnSubscribed() {
        return this.hideOnSubscribed;
    }

    public final boolean isShowText() {
        return this.showText;
    }

    protected final int getBackground(boolean z) {
        return z ? this.subscribedBackground : this.normalBackground;
    }

    /**
     * Created on first use, so this never returns null and the handler is shared by all dispatch
     * paths.
     */
    public FollowActionHandler getListener() {
        if (this.listener == null) {
            this.listener = new FollowActionHandler(this);
        }
        return this.listener;
    }

    /**
     * Status 2 goes to onStatusChanged, 3 to onSubscribeChanged, and 0, 1 and 4 to dispatchClick.
     * Any other value is only stored in status.
     */
    public void updateState(int i, int i2, Followable followable, boolean z) {
        this.status = i;
        if (i == 2) {
            dispatchStatusChanged(i, i2, followable, z);
        } else if (i == 3) {
            dispatchSubscribeChanged(i, i2, followable, z);
        } else if (i == 0 || i == 1 || i == 4) {
            dispatchClick(i, i2, followable, z);
        }
    }

    protected void dispatchStatusChanged(int i, int i2, Followable followable, boolean z) {
        // getListener is never null, so z alone decides. When z is false the event is dropped.
        if (getListener() != null && z) {
            getListener().onStatusChanged(i, i2, followable, z);
        }
    }

    protected void dispatchSubscribeChanged(int i, int i2, Followable followable, boolean z) {
        if (getListener() != null && z) {
            getListener().onSubscribeChanged(i, i2, followable, z);
        }
    }

    /**
     * With z false, the view is refreshed directly instead of through the handler. showToast is
     * called in both cases but only acts when z is true.
     */
    protected void dispatchClick(int i, int i2, Followable followable, boolean z) {
        if (getListener() != null && z) {
            getListener().onSubscribeResult(i, i2, followable, z);
        } else {
            updateView(followable, z);
        }
        showToast(i, i2, followable, z);
    }

    /**
     * Toasts appear only when enabled (by attribute index 5 or setToastEnabled) and z is true. The
     * message is picked from the follow state after the change and shown for a duration of 3000.
     */
    protected void showToast(int i, int i2, Followable followable, boolean z) {
        if (!this.showToast) {
            return;
        }
        if (z) {
            if (FollowManager.isFollowing(followable)) {
                TextToast.makeText(this.context, this.context.getResources().getString(R.string.subscribe_success), 3000).show();
            } else {
                TextToast.makeText(this.context, this.context.getResources().getString(R.string.unsubscribe_success), 3000).show();
            }
        }
    }
}
