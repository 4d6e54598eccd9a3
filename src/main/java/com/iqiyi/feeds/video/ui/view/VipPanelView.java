/*
 * Shows a tip panel over video playback in one of four layouts, chosen by onPlayerError or
 * onEmptyData. Each show method toggles the two sub-panels, P1 and P2, and fills their text. It
 * then records the layout in panelType (1 feedback, 2 info, 3 buttons, 4 link) and reports it to
 * the LayerListener. In P2 the two episode buttons report taps through the listener. A tap on the
 * login hint passes through onClick and login into their aspects, and handleDetailClick does the
 * work. The LoginRequestParams holder supplies the ce and rpage values asked for during login.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.feeds.WalletNavigator;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.VipPanelShowTask;
import com.iqiyi.feeds.VipPanelHideTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.norvabex.player.mctoplayer.MctoPlayerError;

import venus.episode.EpisodeButton;

public class VipPanelView extends LinearLayout implements LoginParamProvider {
    protected static final int DELAY = 5000;
    protected static final int MSG_WHAT_REMOVE = 10001;
    // join point metadata for the woven onClick and login advice
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart loginStaticPart = null;
    protected DelayHandler handler = null;
    private VipPanelCallback videoVipPanelCallback = null;
    private LayerListener layerListener = null;
    /**
     * Source for getCe and getRpage; while it is unset, both return an empty string.
     */
    private LoginRequestParams loginParamProvider = null;
    @BindView(R.id.p1_tx_info)
    TextView p1_tx_info;
    @BindView(R.id.p1_tx_info_detail)
    TextView p1_tx_info_detail;
    @BindView(R.id.p2_tx_info_detail)
    TextView p2_tx_info_detail;
    @BindView(R.id.p2_tx_info)
    TextView p2_tx_info;
    /**
     * Last layout shown: 0 until any show method runs, then 1 to 4 as set by the feedback, info,
     * button and link methods.
     */
    int panelType = 0;

    @BindView(R.id.panel_p1)
    LinearLayout infoPanelP1;
    @BindView(R.id.panel_p2)
    LinearLayout infoPanelP2;
    @BindView(R.id.root_panel)
    LinearLayout rootView;
    @BindView(R.id.btn_left)
    EpisodeButtonView p2_btn_left;
    @BindView(R.id.btn_right)
    EpisodeButtonView p2_btn_right;
    /**
     * One span instance is shared by the feedback and link layouts, so a tap on either detail line
     * opens the same web page.
     */
    ClickableSpan feedbackSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            PageLauncher.buildWebPostcard("http://www.feedback.example/u/feedback?entry=mine", "").navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link styling, then replaces its color with a fixed one and drops
            // the underline.
            super.updateDrawState(ds);
            ds.setColor(0xff4E78BC);
            ds.setUnderlineText(false);
        }
    };

    static {
        // Static initializers run in textual order, so this runs after the null initializers
        // above. Placed before those fields, it would have its static parts wiped by the = null
        // assignments, and onClick and login would pass null parts.
        initStaticParts();
    }

    public VipPanelView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VipPanelView(@NonNull Context context, int styleResId) {
        super(context);
        initView(context);
    }

    public VipPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The strings describe onClick(View v) and login() of this class, which are the join points
     * whose static parts onClick and login pass to their aspects.
     */
    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("VipPanelView.java", VipPanelView.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.video.ui.view.VipPanelView",
                        "android.view.View", "v", "", "void"), 142);
        loginStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("2", "login", "com.iqiyi.feeds.video.ui.view.VipPanelView", "", "", "",
                        "void"), 153);
    }

    public void setLightBackground() {
        setBackgroundColor(getResources().getColor(R.color.backgroundcolor_light));
    }

    public static final void afterLogin(VipPanelView vipPanelView, JoinPoint joinPoint) {
    }

    /**
     * Body of the click advice. It acts only on the login hint in P2. onLoginClick reports the tap
     * as soon as login() returns, whether or not the user then logs in.
     */
    public static final void handleDetailClick(VipPanelView vipPanelView, View v, JoinPoint thisJoinPoint) {
        // Only the login hint has onClick bound, so any other view falls through with no effect.
        if (v.getId() == R.id.p2_tx_info_detail) {
            vipPanelView.login();
            if (null != vipPanelView.layerListener) {
                vipPanelView.layerListener.onLoginClick();
            }
        }
    }

    /**
     * Feedback layout (type 1): P1 is shown in front of P2, and only the tail of the detail string
     * is clickable.
     */
    private boolean showFeedbackPanel() {

        ViewUtil.setVisibility(infoPanelP1, View.VISIBLE);
        ViewUtil.setVisibility(infoPanelP2, View.GONE);
        infoPanelP1.bringToFront();

        String clickString = getContext().getString(R.string.title_d_detail_vip_feed_back);
        String allString = getContext().getString(R.string.title_d_vip_feed_back);

        SpannableString detailSpanTx = new SpannableString(clickString);
        // The link runs from index 12 to the end, so the string needs more than 12 characters to
        // have a non-empty link. With fewer, end comes before start and setSpan throws
        // IndexOutOfBoundsException. For a 20-character string, characters 12 to 19 become the
        // link.
        detailSpanTx.setSpan(feedbackSpan, 12, detailSpanTx.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        p1_tx_info.setText(allString);
        p1_tx_info_detail.setText(detailSpanTx);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link would be
        // colored but ignore taps.
        p1_tx_info_detail.setMovementMethod(LinkMovementMethod.getInstance());

        panelType = 1;
        if (null != layerListener) {
            layerListener.onPanelTypeChanged(panelType);
        }

        return false;
    }

    private boolean showLinkPanel() {

        ViewUtil.setVisibility(infoPanelP1, View.VISIBLE);
        ViewUtil.setVisibility(infoPanelP2, View.GONE);
        infoPanelP1.bringToFront();

        String clickString = getContext().getString(R.string.title_d_detail_link);
        String allString = getContext().getString(R.string.title_d_link);

        SpannableString detailSpanTx = new SpannableString(clickString);
        // Unlike the feedback layout, the whole detail string is the link.
        detailSpanTx.setSpan(feedbackSpan, 0, detailSpanTx.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        p1_tx_info.setText(allString);
        p1_tx_info_detail.setText(detailSpanTx);
        p1_tx_info_detail.setMovementMethod(LinkMovementMethod.getInstance());

        panelType = 4;
        if (null != layerListener) {
            layerListener.onPanelTypeChanged(panelType);
        }

        return false;
    }

    /**
     * Info layout (type 2): plain text only, and P1 is not brought to the front here.
     */
    private boolean showInfoPanel() {
        ViewUtil.setVisibility(infoPanelP1, View.VISIBLE);
        ViewUtil.setVisibility(infoPanelP2, View.GONE);

        p1_tx_info.setText(getContext().getString(R.string.title_d_vip_closed));
        p1_tx_info_detail.setText(getContext().getString(R.string.title_d_detail_vip_closed));
        panelType = 2;
        if (null != layerListener) {
            layerListener.onPanelTypeChanged(panelType);
        }
        return false;
    }

    private boolean showButtonPanel() {
        ViewUtil.setVisibility(infoPanelP1, View.GONE);
        ViewUtil.setVisibility(infoPanelP2, View.VISIBLE);
        // The login hint shows only while the user is logged out, since tapping it starts login.
        if (PassportUtil.isLogin()) {
            p2_tx_info_detail.setVisibility(GONE);
        } else {
            p2_tx_info_detail.setVisibility(VISIBLE);
        }
        // Both buttons get resetToDefault, and only the left one stays visible, the same state
        // bindButtons sets for null or empty data.
        p2_btn_left.resetToDefault();
        p2_btn_right.resetToDefault();
        ViewUtil.setVisibility(p2_btn_left, VISIBLE);
        ViewUtil.setVisibility(p2_btn_right, GONE);
        panelType = 3;
        if (null != layerListener) {
            layerListener.onPanelTypeChanged(panelType);
        }
        return false;
    }

    void initView(Context context) {
        // The layout is inflated into this view itself, so ButterKnife.bind(this) can find the
        // children. The button calls below use the bound fields and need that binding to have run
        // first.
        LayoutInflater.from(context).inflate(R.layout.page_video_tips_panel, this, true);
        ButterKnife.bind(this);

        p2_btn_left.applyNormalStyle();
        p2_btn_right.applyWhiteStyle();

        // The left button reports "buy_membership" and the right one "free_watch"; without a
        // listener the tap is not reported.
        p2_btn_left.setExtraOnClickListener(new EpisodeButtonView.ExtraClickListener() {
            @Override
            public void onClicked() {
                if (null != layerListener) {
                    layerListener.onActionClick("buy_membership");
                }
            }

            @Override
            public void onJumpFailed() {
                // 统一兜底，打开付费会员页
                WalletNavigator.openVipPay(getContext());
            }
        });

        p2_btn_right.setExtraOnClickListener(new EpisodeButtonView.ExtraClickListener() {
            @Override
            public void onClicked() {
                if (null != layerListener) {
                    layerListener.onActionClick("free_watch");
                }
            }

            @Override
            public void onJumpFailed() {

            }
        });
    }

    /**
     * Routes each entry by jumpType: 2 binds the left button, 1 the right, and any other value is
     * skipped. Two entries with the same jumpType bind the same view twice, in list order. This
     * path leaves visibility unchanged, while null data or an empty list restores the default
     * button state.
     */
    public void bindButtons(EpisodeButton data) {
        if (data != null && !ListUtils.isEmpty(data.button)) {
            for (EpisodeButton.Button button : data.button) {
                EpisodeButtonView btnView = null;
                if (button.jumpType == 2) {
                    btnView = p2_btn_left;
                } else if (button.jumpType == 1) {
                    btnView = p2_btn_right;
                }
                if (btnView != null) {
                    btnView.bindButton(button);
                }
            }
        } else {
            p2_btn_left.resetToDefault();
            p2_btn_right.resetToDefault();

            ViewUtil.setVisibility(p2_btn_left, View.VISIBLE);
            ViewUtil.setVisibility(p2_btn_right, View.GONE);
        }
    }

    /**
     * Reports an empty error code, then falls back to the button layout. The argument is never
     * read, and the result is always true.
     */
    public boolean onEmptyData(Object data) {
        if (null != layerListener) {
            layerListener.onError("");
        }
        showButtonPanel();
        return true;
    }

    /**
     * Returns true only when a layout was shown; only a MctoPlayerError with non-empty details is
     * examined. For example, details "Q00501" shows the info layout, sets panelType to 2 and
     * returns true. A null error or empty details returns false and leaves the panel as it was.
     */
    public boolean onPlayerError(Object player, Object error) {
        if (error != null && (error instanceof MctoPlayerError)) {
            MctoPlayerError err = (MctoPlayerError) error;
            if (!TextUtils.isEmpty(err.details)) {
                if ("Q00311".equals(err.details) || "Q00312".equals(err.details)) {
                    showFeedbackPanel();
                    return true;
                }
                if ("Q00501".equals(err.details)) {
                    showInfoPanel();
                    return true;
                }

                if ("Q00503".equals(err.details)
                        || "Q00504".equals(err.details)
                        || "Q00505".equals(err.details)
                        || "Q00506".equals(err.details)
                        || "Q00507".equals(err.details)) {
                    // Only these codes are forwarded to onError before the button layout; the
                    // feedback and info codes are not reported.
                    if (null != layerListener) {
                        layerListener.onError(err.details);
                    }
                    showButtonPanel();
                    return true;
                }

                // Checked last, so business 3 applies only when details matched none of the codes
                // above. It is never reached when details is empty.
                if (3 == err.business) {
                    showLinkPanel();
                    return true;
                }
            }
        }
        return false;
    }

    public void setDarkBackground() {
        setBackgroundColor(getResources().getColor(R.color.black30));
    }

    @Override
    public String getCe() {
        // Returns an empty string rather than null while no provider is set; getRpage does the
        // same.
        return loginParamProvider != null ? loginParamProvider.getCe() : "";
    }

    public int getPanelType() {
        return panelType;
    }

    @Override
    public String getRpage() {
        return loginParamProvider != null ? loginParamProvider.getRpage() : "";
    }

    /**
     * The array order {this, v, joinPoint} matches handleDetailClick's parameters; the click
     * aspect receives the task that wraps them.
     */
    @OnClick(R.id.p2_tx_info_detail)
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ViewClickAspect clickAspect = ViewClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        clickAspect.handleClick(new VipPanelShowTask(args).linkClosureAndJoinPoint(69648));
    }

    @NeedLogin
    private void login() {
        // Same pattern as onClick, with {this, joinPoint} in the parameter order of afterLogin;
        // LoginAspect.handleNeedLogin receives the wrapped task.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(loginStaticPart, this, this);
        LoginAspect loginAspect = LoginAspect.aspectOf();
        Object[] args = {this, joinPoint};
        loginAspect.handleNeedLogin(new VipPanelHideTask(args).linkClosureAndJoinPoint(69648));
    }

    public void setIVideoVipPanelCallBack(VipPanelCallback b) {
        videoVipPanelCallback = b;
    }

    public void setLayerListener(LayerListener l) {
        this.layerListener = l;
    }

    public void setLoginParamProvider(LoginRequestParams provider) {
        this.loginParamProvider = provider;
    }

    /**
     * Receives panelType values 1 to 4, error codes (an empty string for empty data), the two
     * button action strings and login-hint taps. Every call site checks that the listener is
     * non-null first.
     */
    public interface LayerListener {
        void onPanelTypeChanged(int panelType);

        void onError(String errorCode);

        void onActionClick(String type);

        void onLoginClick();
    }


    class DelayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For this code, drops any other queued messages with the same code.
            if (MSG_WHAT_REMOVE == msg.what) {
                removeMessages(msg.what);
            }
        }
    }

    public interface VipPanelCallback {

    }
}
