/*
 * Binds WebViewActivity's web view, progress bar, title and share view from a view tree, and wires
 * the share and back buttons to the activity's click methods; unbind undoes all of it, once. The
 * activity's fields stay set from construction until unbind. The two button views are kept here
 * only so their listeners can be removed.
 */
package com.iqiyi.feeds.jsbridge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debug.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View toolbarShareView;
    private View backButtonView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field, when the id is
        // missing or, for the typed form, when the view has another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'toolbarShare' and method 'onClickShare'");
        target.toolbarShare = view;
        toolbarShareView = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
        backButtonView = view;
        // The back handler is debounced, so rapid repeat taps do not each call onBackClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above. The anonymous listeners cleared
        // below hold the activity, so removing them lets it be released.
        this.target = null;

        target.mWebView = null;
        target.progressBar = null;
        target.mTitle = null;
        target.toolbarShare = null;

        toolbarShareView.setOnClickListener(null);
        toolbarShareView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
