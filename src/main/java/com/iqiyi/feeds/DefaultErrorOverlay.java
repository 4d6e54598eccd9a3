/*
 * Error overlay container that maps states 1, 2 and 3 to one shared ErrorSimpleRenderer and state
 * 0 to a LoadingErrorOverlay. When the shared renderer is shown, onShow records the state and
 * wires its views' clicks back here. A click goes through ClickAspect to handleClick, which calls
 * the retry listener for states 1 and 2 and the direct listener for state 3, and onHide sets the
 * state to -1 so later clicks do nothing.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.core.component.R;

public class DefaultErrorOverlay extends OverlayContainer implements View.OnClickListener, Overlay.OverlayListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private ErrorRetryListener retryListener;
    private ErrorDirectListener directListener;
    int currentState = -1;

    static {
        // The static block follows the field declaration, so the field's null initializer runs
        // first and the part set here is not overwritten.
        initStaticParts();
    }

    public DefaultErrorOverlay() {
        ErrorSimpleRenderer renderer = new ErrorSimpleRenderer();
        // Only the shared renderer reports show and hide to this class, which is why onShow casts
        // the overlay it receives to ErrorSimpleRenderer.
        renderer.addListener(this);
        putOverlay(2, renderer);
        putOverlay(1, renderer);
        putOverlay(3, renderer);
        putOverlay(0, new LoadingErrorOverlay());
    }

    // 点击的实际处理，由ClickAspect环绕调用
    static final void handleClick(DefaultErrorOverlay overlay, View view, JoinPoint joinPoint) {
        // The finally makes ClickAspect.afterClick run for every click, even when a listener
        // throws or the state matches no branch.
        try {
            if (overlay.currentState == 2 || overlay.currentState == 1) {
                if (overlay.retryListener != null) {
                    overlay.retryListener.onErrorRetry();
                }
            } else if (overlay.currentState == 3) {
                if (overlay.directListener != null) {
                    overlay.directListener.onErrorDirect();
                }
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("DefaultErrorOverlay.java", DefaultErrorOverlay.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.ui.widget.DefaultErrorOverlay", "android.view.View", "v", "", "void"),
                75);
    }

    @Override
    public void onShow(Overlay overlay, ViewGroup parent, int state) {
        currentState = state;
        ErrorSimpleRenderer view = (ErrorSimpleRenderer) overlay;
        if (view != null) {
            if (view.icon != null) {
                view.icon.setOnClickListener(this);
            }
            if (view.retryText != null) {
                view.retryText.setOnClickListener(this);
                // Retry text is hidden and the content click cleared first, then restored only for
                // states 1 to 3, so other states show no retry text and have no content click.
                view.retryText.setVisibility(View.INVISIBLE);
            }
            if (view.contentView != null) {
                view.contentView.setOnClickListener(null);
            }
            if (state == 1
                    || state == 2
                    || state == 3) {
                if (view.tipsText != null) {
                    view.tipsText.setText(R.string.req_err_tips_netErr);
                }
                if (view.icon != null) {
                    view.icon.setImageResource(R.drawable.no_network);
                }
                if (view.retryText != null) {
                    view.retryText.setVisibility(View.VISIBLE);
                }
                if (view.contentView != null) {
                    view.contentView.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onHide(Overlay overlay, ViewGroup parent, int state) {
        currentState = -1;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new DefaultErrorOverlayClickAction(state).linkClosureAndJoinPoint(69648));
    }

    public void setDirectListener(ErrorDirectListener l) {
        directListener = l;
    }

    public void setRetryListener(ErrorRetryListener l) {
        retryListener = l;
    }

    public interface ErrorRetryListener {
        void onErrorRetry();
    }

    public interface ErrorDirectListener {
        void onErrorDirect();
    }
}
