/*
 * Shows a speech-bubble popup next to an anchor view. Every constructor inflates a layout holding
 * an up arrow, a down arrow and a text view, and wraps it in one focusable, outside-touchable
 * PopupWindow. Callers set the text with setContent and the anchor with setParentView before
 * calling show(); show() with no anchor set fails on a null view. show() places the bubble above
 * the anchor when there is room below a 50dp top bar, otherwise below it, and then slides the
 * matching arrow under the anchor's centre. dismiss(), isShowing() and the dismiss listener all
 * act on that same window.
 */
package com.iqiyi.finance.smallchange.plus.view.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.feeds.ScreenUtils;
import com.iqiyi.finance.smallchange.R;

/**
 * 气泡提醒
 */
public class ChatPopupView extends LinearLayout {

    /**
     * 气泡上方距离view视图的距离
     */
    private static final int GAP_ABOVE = 35;
    /**
     * 气泡下方距离view视图的距离
     */
    private static final int GAP_BELOW = 8;
    /**
     * 气泡高度（dp）
     */
    private static final int POP_HEIGHT_DP = 50;;

    /**
     * Inflated once and reused as the popup's content; the arrow and text views are looked up
     * inside it.
     */
    private View popupwindowChatBinding;
    private PopupWindow popupWindow;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private TextView contentTv;
    private String content;
    private View parentView;
    private boolean left;

    public ChatPopupView(Context context) {
        super(context);
        initView();
    }

    public ChatPopupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Public and callable again: the null checks keep the existing layout and window, while child
     * lookups and window settings are applied again.
     */
    public void initView() {
        if (popupwindowChatBinding == null) {
            popupwindowChatBinding = LayoutInflater.from(getContext()).inflate(
                    R.layout.f_plus_popupwindow_chat, null, false);
        }
        arrowUp = (ImageView) popupwindowChatBinding.findViewById(R.id.iv_arrow_up);
        arrowDown = (ImageView) popupwindowChatBinding.findViewById(R.id.iv_arrow_down);
        contentTv = (TextView) popupwindowChatBinding.findViewById(R.id.content_tv);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupwindowChatBinding.getRootView(),
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setContentView(popupwindowChatBinding.getRootView());
        // Fully transparent, so only the inflated layout's own shapes are visible around the
        // content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popupWindow.setFocusable(true);
        // 设置popWindow可触摸
        popupWindow.setTouchable(true);
        // 设置popWindow外可触摸
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
    }

    public void show() {
        contentTv.setText(content);
        // Measures the content with no size limits so it reports its natural size.
        popupwindowChatBinding.getRootView().measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        popupwindowChatBinding.getRootView().getMeasuredWidth();
        final Rect r = new Rect();
        // r is in the anchor's own coordinates: r.height() is the anchor's visible height and
        // r.right / 2 its horizontal centre.
        parentView.getLocalVisibleRect(r);
        int[] location = new int[2];
        //获取在窗口内的坐标
        parentView.getLocationInWindow(location);
        // Sizes are converted from dp to px, but GAP_ABOVE and GAP_BELOW are used as raw pixels.
        // Example at density 3: topBar and popHeight are both 150px; with the anchor at y=400, 400
        // - 150 = 250 > 150, so the bubble goes above, at top 400 - 150 - 35 = 215.
        int topBarHeight = ScreenUtils.dp2px(getContext(), 50.0F);
        int popHeight = ScreenUtils.dp2px(getContext(), POP_HEIGHT_DP);
        int arrowImgWidth = ScreenUtils.dp2px(getContext(), 17.0F);
        // 判断气泡需要展示在view视图上方还是下方
        boolean b = location[1] - topBarHeight > popHeight;
        // 最终气泡距离屏幕顶部的距离
        int finalTop = b ? location[1] - popHeight - GAP_ABOVE : location[1] + r.height() + GAP_BELOW;
        // 最终箭头距离屏幕左侧距离
        int finalLeftArrow = location[0] + (r.right / 2) - arrowImgWidth;
        // 最终气泡距离屏幕左侧距离
        int partLeft;
        // In left mode x is half the anchor's visible width, whatever the anchor's position;
        // otherwise the bubble lines up with the anchor's left edge.
        if (left) {
            partLeft = r.width() / 2;
        } else {
            partLeft = location[0];
        }
        ScreenUtils.getScreenWidth(getContext());
        // With NO_GRAVITY the x and y are offsets from the window's top-left, matching the
        // coordinates from getLocationInWindow.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY,
                partLeft, finalTop);
        // The arrow offset is relative to the bubble's left edge: 199 - 100 = 99px in the example.
        // A bubble above the anchor uses the down-pointing arrow.
        if (b) {
            showDownArrow(finalLeftArrow - partLeft);
        } else {
            showUpArrow(finalLeftArrow - partLeft);
        }
    }

    /**
     * Does nothing when the window is not showing, so repeated calls are harmless.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * Only one arrow is visible at a time; translationX shifts it from its layout position.
     */
    private void showUpArrow(int location) {
        arrowUp.setTranslationX(location);
        // 调整箭头位置
        arrowUp.setVisibility(View.VISIBLE);
        arrowDown.setVisibility(View.GONE);
    }
    private void showDownArrow(int location) {
        arrowDown.setTranslationX(location);
        // 调整箭头位置
        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(View.VISIBLE);
    }

    /**
     * Recursive search for an arrow step. The int parameter left shadows the boolean field, which
     * is read as this.left. While leftArrow + step is at or before the centre (rectWidth / 2 +
     * left), step grows by 10. Once step is past the centre by no more than 10 (left mode) or 200,
     * it is returned, scaled by 2/3 in left mode. Otherwise step shrinks by 2. Example: width 200,
     * left 0, leftArrow 50: step climbs to 60 (110 is 10 past the centre of 100), so 60 is
     * returned, or 40 in left mode.
     */
    private int adjustArrowPosition(int step, Rect r, int left, int leftArrow) {
        int arrowDistanceFromBorder = 10;
        int maxAdjustStep = 2;
        int rectWidth = r.width();
        // 箭头可偏移的头尾水平边界
        if (leftArrow + step <= rectWidth / 2 + left) {
            return adjustArrowPosition(step + arrowDistanceFromBorder, r, left, leftArrow);
        } else if (leftArrow + step - (rectWidth / 2 + left) <= (this.left ? arrowDistanceFromBorder : 200)) {
            return this.left ? step * 2 / 3 : step;
        }
        return adjustArrowPosition(step - maxAdjustStep, r, left, leftArrow);
    }

    public boolean isShowing() {
        // Reports false when no window exists.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public boolean isLeft() {
        return left;
    }

    public View getParentView() {
        return parentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getPopupwindowChatBinding() {
        return popupwindowChatBinding;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    /**
     * 添加点击屏幕内空白处后的事件
     */
    public void setOnPopDismissListener(PopupWindow.OnDismissListener listener) {
        // Every constructor creates the window, so the listener is attached in practice.
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * 设置气泡要依附的视图，气泡将在此视图上/下展示
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}
