/*
 * Forwards a tap on the page's go-somewhere view to a single listener. onClick builds a join point
 * and hands a ScoreEmptyClickAction to ClickAspect, which calls handleClick; the listener is set
 * through addListener.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.core.component.R;

/**
 * 积分钱包空显示页面渲染器
 */
public class ScoreEmptyRenderer extends AbstractOverlayView implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    TextView goSomewhereView;
    LinearLayout walletEmptyView;
    Listener listener;

    static {
        // The static block follows the field declaration, so the field's null initializer runs
        // first and the part set here is not overwritten.
        initStaticParts();
    }

    // 点击的实际处理，由ClickAspect环绕调用
    static final void handleClick(ScoreEmptyRenderer renderer, View view, JoinPoint joinPoint) {
        // afterClick runs in finally, so it fires even when no listener is set or the listener
        // throws.
        try {
            if (renderer.listener != null) {
                renderer.listener.onEmptyAction();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("ScoreErrorRenderer.java", ScoreEmptyRenderer.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.ui.err.ScoreErrorRenderer", "android.view.View", "view", "", "void"),
                27);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_score_empty, parent, false);
        goSomewhereView = (TextView) view.findViewById(R.id.go_somewhere);
        walletEmptyView = (LinearLayout) view.findViewById(R.id.p_wallet_deal_empty);
        // Only the go-somewhere view is clickable; clicks elsewhere on the page reach no listener.
        goSomewhereView.setOnClickListener(this);
        return view;
    }

    public void addListener(Listener listener) {
        // A second call replaces the first listener; with null, clicks only trigger afterClick.
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, view, joinPoint};
        aspect.aroundClick(new ScoreEmptyClickAction(state).linkClosureAndJoinPoint(69648));
    }

    public interface Listener {
        void onEmptyAction();
    }
}
