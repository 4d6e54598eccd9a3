/*
 * A row that offers an auto-renew option, with a check icon, a title, an info icon and a
 * short-lived bubble popup. initViews inflates the layout into this view and wires up its clicks.
 * updateState then picks one of four display states from a code string. In the checked state, a
 * bubble may appear beside the check icon after 500 ms and closes itself 3000 ms later. A tap on
 * the text line closes the bubble and reports the tap, a tap on the info icon only reports it, and
 * release or dismissBubble drops the popup so the next show builds a new one.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.feeds.AutoRenewHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.pay.vip.models.AutoRenewTip;

import org.velreren.android.video.pay.R;

public class VipAutoRenewView extends LinearLayout {

    /**
     * Set by initViews to what inflate returns with this view as root, which is this view itself.
     */
    private View rootView;

    // 包含名字,图标和提示的点击区域
    private LinearLayout renewTextLine;

    // 对号的图标
    private ImageView checkImg;

    // 标题文字
    private TextView titleText;

    // !图标
    private ImageView infoImg;

    // 气泡
    private PopupWindow tipPopup;

    /**
     * May stay null; both click handlers check it before calling.
     */
    private AutoRenewCallback callback;

    /**
     * No constructor inflates anything, so initViews must run before updateState or setTipText, or
     * checkImg and titleText are still null.
     */
    public VipAutoRenewView(Context context) {
        super(context);
    }

    public VipAutoRenewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipAutoRenewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipAutoRenewView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 显示续费图标
     */
    private void showChecked(AutoRenewTip tip) {
        setVisibility(VISIBLE);
        checkImg.setBackgroundResource(R.drawable.p_checked_3);

        // When both checks pass, two delayed calls are posted; the second finds the popup already
        // showing and does nothing.
        maybeShowRemindBubbleOne(tip);
        maybeShowRemindBubbleTwo(tip);
    }

    /**
     * !显示续费图标
     */
    private void showUnchecked() {
        setVisibility(VISIBLE);
        checkImg.setBackgroundResource(R.drawable.p_payment_unchecked);
    }

    private void maybeShowRemindBubbleOne(AutoRenewTip tip) {
        // 是否需要显示提示
        boolean neeShow = tip.autoRenewRemindBubble && !AutoRenewHelper.hasShownFirstRemindBubble(getContext());
        if (neeShow) {
            scheduleBubble();
        }
    }

    /**
     * 隐藏背景
     */
    private void hide() {
        setVisibility(GONE);
    }

    private void maybeShowRemindBubbleTwo(AutoRenewTip tip) {
        // 是否需要显示提示
        boolean neeShow = tip.autoRenewRemindBubble && !AutoRenewHelper.hasShownSecondRemindBubble(getContext());
        if (neeShow) {
            scheduleBubble();
        }
    }

    /**
     * 显示没有勾选框的布局
     */
    private void showWithoutCheckImg() {
        setVisibility(VISIBLE);
        checkImg.setVisibility(GONE);
    }

    /**
     * 等一会儿再显示气泡
     */
    private void scheduleBubble() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and showBubble runs there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBubble();
            }
        }, 500);
    }

    /**
     * 显示气泡
     */
    private void showBubble() {
        try {
            // Guards against a call before initViews, while checkImg is still null.
            if (checkImg != null) {
                // Built lazily and reused while it exists; dismissBubble sets it back to null, so
                // the next show builds a fresh popup.
                if (tipPopup == null) {
                    // 创建气泡提示
                    tipPopup = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                    View contentView = LayoutInflater.from(getContext()).inflate(
                            R.layout.p_vip_autorenew_buddle, null);

                    tipPopup.setContentView(contentView);
                    tipPopup.setOutsideTouchable(false);
                    tipPopup.setFocusable(false);
                    tipPopup.setAnimationStyle(R.style.anim_autorenew_show_and_hide);
                }

                if (!tipPopup.isShowing()) {
                    // Anchored below checkImg, then moved 11 dp left and 59 dp up from that spot.
                    tipPopup.showAsDropDown(checkImg, -CommonUtils.dip2px(getContext(), 11),
                            -CommonUtils.dip2px(getContext(), 59));

                    // 自动消失
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissBubble();
                        }
                    }, 3000);

                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the popup is logged, not thrown.
            ExceptionLogger.log(e);
        }
    }

    /**
     * 更新状态显示
     */
    public String updateState(AutoRenewTip tip, String showAutoRenew) {
        // An empty showAutoRenew falls back to the tip's own code; the code actually used is what
        // gets returned.
        if (tip != null && CommonUtils.isEmpty(showAutoRenew)) {
            showAutoRenew = tip.showAutoRenew;
        }

        if (tip != null) {
            boolean needShow = "1".equals(showAutoRenew);
            boolean showWithOutChecked = "3".equals(showAutoRenew);
            boolean needHide = "2".equals(showAutoRenew);
            boolean withouCheckImg = "4".equals(showAutoRenew);
            // Code 1 shows checked, 3 unchecked, 2 hides and 4 drops the check image; any other
            // code, or a null tip, leaves the view as it was. Example: showAutoRenew "" with
            // tip.showAutoRenew "3" calls showUnchecked and returns "3".
            if (needShow) {
                showChecked(tip);
            } else if (showWithOutChecked) {
                showUnchecked();
            } else if (needHide) {
                hide();
            } else if (withouCheckImg) {
                showWithoutCheckImg();
            }
        }

        return showAutoRenew;
    }

    /**
     * 初始化View
     */
    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_autorenew, this);

        setVisibility(VISIBLE);

        renewTextLine = (LinearLayout) rootView.findViewById(R.id.auto_renew_textline);
        checkImg = (ImageView) rootView.findViewById(R.id.ar_check_img);
        titleText = (TextView) rootView.findViewById(R.id.ar_title);
        infoImg = (ImageView) rootView.findViewById(R.id.ar_info_img);

        // The info icon's listener is set only inside this block, so it is also skipped when the
        // text line is missing from the layout.
        if (renewTextLine != null) {
            // 点击事件:关闭气泡并回调
            renewTextLine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBubble();

                    if (callback != null) {
                        callback.onTextLineClick();
                    }
                }
            });

            if (infoImg != null) {
                // 点击事件:点击问号,给出解释
                infoImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onInfoClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置提示文字
     */
    public void setTipText(AutoRenewTip tip) {
        // An empty tip text clears the title rather than keeping the old one; a null tip, or a
        // call before initViews, changes nothing.
        if (tip != null && titleText != null) {
            String content = tip.autorenewTip;
            if (!CommonUtils.isEmpty(content)) {
                titleText.setText(content);
            } else {
                titleText.setText("");
            }
        }
    }

    /**
     * 消除气泡
     */
    public void dismissBubble() {
        if (tipPopup != null) {
            try {
                if (tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }finally {
                // Cleared even when dismiss throws, so showBubble never reuses a popup left behind
                // by a failed dismiss.
                tipPopup = null;
            }
        }
    }

    public interface AutoRenewCallback {

        /**点击名字,图标和提示区域*/
        void onTextLineClick();

        /**点击问号,给出解释*/
        void onInfoClick();
    }

    /** The page is gone: its bubble goes too. */
    public void release() {
        dismissBubble();
    }

    /**
     * Replaces any earlier callback; with null, a tap on the text line only closes the bubble.
     */
    public void setmOnAutoRenewCallback(AutoRenewCallback callback) {
        this.callback = callback;
    }
}
