/*
 * Adapts SpringView for callers that use OnFreshListenerProxy. setListenerAdapter wraps the proxy
 * in an ISpringView.OnFreshListener, and onFinishFreshAndLoadProxy forwards to
 * onFinishFreshAndLoad.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.iqiyi.news.ui.fragment.newslist.LoadingFooter;

import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingHeader;
import org.teldetix.android.widgets.springview.SpringView;

/**
 * A SpringView that installs the app's LoadingHeader and LoadingFooter once inflation finishes.
 */
@Keep
public class SpringViewBridge extends SpringView {

    public SpringViewBridge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void initPlugin() {
        setHeader(new LoadingHeader());
        setFooter(new LoadingFooter());
        setType(2);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the base view completes its own inflation before the header, footer
        // and type are set. onFinishInflate is only called when the view is inflated from XML.
        super.onFinishInflate();
        initPlugin();
    }

    public void onFinishFreshAndLoadProxy() {
        onFinishFreshAndLoad();
    }

    public void setListenerAdapter(final SpringViewBridge$OnFreshListenerProxy proxy) {
        setListener(new ISpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A null proxy still installs a listener; refresh and load-more events are then
                // dropped.
                if (proxy != null) {
                    proxy.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (proxy != null) {
                    proxy.onLoadMore();
                }
            }
        });
    }
}
