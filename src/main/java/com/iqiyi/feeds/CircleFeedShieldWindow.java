/*
 * Asks the user to confirm blocking the author of one feed and, on confirm, submits the negative
 * feedback, posts a dislike event and shows a toast. Clicks pass through ClickAspect: onClick
 * wraps this window, the view and a join point in a ShieldWindowClickClosure, and the static
 * handleClick does the work when the aspect runs it. setFeedsInfo has to be called before the
 * window is shown, because the confirm path reads feedsInfo.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.comment.R;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.Map;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;

/**
 * Confirmation window for blocking the author of feedsInfo. Both cancel and confirm dismiss it;
 * confirm also sends the negative feedback, takes the card out and shows the success toast.
 */
public class CircleFeedShieldWindow extends DialogFragment implements View.OnClickListener {

    /**
     * Filled once by the static block, and each onClick builds its runtime JoinPoint from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    TextView cancelButton;
    TextView sureButton;
    /**
     * Set only through setFeedsInfo and not kept in the fragment's saved state, so a window
     * recreated by the system has it null.
     */
    FeedsInfo feedsInfo;

    static {
        initJoinPoints();
    }

    // 织入的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleFeedShieldWindow.java", CircleFeedShieldWindow.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.fragment.CircleFeedShieldWindow", "android.view.View", "view",
                        "", "void"), 85);
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.slide_out_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.feed_shaield_layout, container, false);
        return root;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] state = {this, view, joinPoint};
        // The state order this, view, joinPoint must match the casts in
        // ShieldWindowClickClosure.run.
        clickAspect.aroundOnClick(new ShieldWindowClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    // onClick 的实际逻辑，由切面回调
    static final void handleClick(CircleFeedShieldWindow window, View view, JoinPoint joinPoint) {
        try {
            // A click on any id other than cancel or confirm returns without dismissing, though
            // the finally still reports the end of the click to ClickAspect.
            if (view.getId() != R.id.shield_cancel) {
                if (view.getId() != R.id.shield_sure) {
                    return;
                }
                long newsId = FeedsInfoAccessor.getNewsId(window.feedsInfo);
                // The negative feedback names the card (contid) and its author (pu2); the card leaves the list.
                Map<String, String> params = CardPingbackConst.make_feed_pingback_customPrams(window.feedsInfo);
                // Put after the map is built, so contid is the news id even if the helper already
                // filled that key.
                params.put("contid", String.valueOf(newsId));
                FeedBackSubmitter.submitFeedBack(0, params);
                EventBusUtils.post(new FeedDislikeEvent(0, FeedDislikeEvent.TYPE_FEEDBACK_SHIELD, newsId));
                TextToastUtil.showToast(window.getActivity(), "屏蔽成功");
            }
            // Reached by both cancel and confirm, so either button closes the window.
            window.dismissAllowingStateLoss();
        } finally {
            ClickAspect.aspectOf().afterOnClick(joinPoint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // 251dp wide with content-wrapped height, reapplied on every resume together with center
        // gravity and closing on outside touch.
        layoutParams.width = SizeUtils.dp2px(251);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons send clicks to onClick, and only their ids decide the action in
        // handleClick.
        cancelButton = view.findViewById(R.id.shield_cancel);
        sureButton = view.findViewById(R.id.shield_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }
}
