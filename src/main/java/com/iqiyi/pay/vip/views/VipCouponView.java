/*
 * A coupon row with a title and a right-side tip that may carry an arrow icon. Calls must come in
 * this order: initViews inflates the layout and finds the two text views, setCouponInfo stores the
 * data, setOnCouponCallback sets the listener, and bind applies everything. bind picks the title
 * by the cancel-month flag, styles the tip from the coupon's colour code, shows or hides the
 * arrow, and installs a click that may call the callback. The click always calls it when no coupon
 * info is set.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CancelMonthHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.vip.models.CouponInfo;

import org.velreren.android.video.pay.R;

public class VipCouponView extends LinearLayout {

    private View rootView;

    /**标题*/
    private TextView titleText;

    /**显示提示*/
    private TextView subtitleText;

    /**数据*/
    private CouponInfo couponInfo;

    /**
     * Must be set before the user can tap, because both click listeners call it without a null
     * check.
     */
    private CouponCallback callback;

    public VipCouponView(Context context) {
        super(context);
    }

    public VipCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipCouponView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置标题颜色
     */
    private void setTitleColor(String showResult){
        // Applies the same colour whatever showResult is.
        titleText.setTextColor(getResources().getColor(R.color.p_color_666666));
    }

    /**
     * 设置右侧提示文字颜色
     */
    private void setTipStyle(String showResult, String mCoupontTips) {
        // Matching ignores case: "g" gives grey, "o" or "0" gives the other colour, and any other
        // value keeps the current colour.
        if ("g".equalsIgnoreCase(showResult)) {// 灰色
            subtitleText.setTextColor(getResources().getColor(R.color.p_color_b0b0b0));
        } else if ("o".equalsIgnoreCase(showResult) || "0".equalsIgnoreCase(showResult)) {
            subtitleText.setTextColor(getResources().getColor(R.color.p_color_ba8d50));
        }

        // An empty tip leaves the previous text in place.
        if (!CommonUtils.isEmpty(mCoupontTips)) {
            subtitleText.setText(mCoupontTips);
        }
    }

    /**
     * 设置三角形可见
     */
    private void setArrowVisible(boolean isVisible){
        if (isVisible) {
            Drawable drawable = getResources().getDrawable(R.drawable.p_arrow_16);
            // setCompoundDrawables draws at the drawable's own bounds, so without this setBounds
            // the arrow would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subtitleText.setCompoundDrawables(null, null, drawable, null);
        } else {
            subtitleText.setCompoundDrawables(null, null, null, null);
        }
    }

    // 更新红包和返现的标题
    private void updateTitle() {
        if (CancelMonthHelper.isCancelMonth()) {
            titleText.setText(getContext().getString(R.string.cancel_month_title_fifteen));
        } else {
            titleText.setText(getContext().getString(R.string.p_vip_couponetitle));
        }
    }

    /**
     * 是否有感叹号图标
     *
     * @return true则显示
     */
    private boolean hasTipSymbol() {
        // The match is exact and case-sensitive: only "n" hides the symbol, while null or "N" keep
        // it; no coupon info gives false.
        if (couponInfo != null && !"n".equals(couponInfo.hasSymbol)) {
            return true;
        }

        return false;
    }

    /**
     * 判断{@link CouponInfo#urlUserful}字段是否是有效的，也就是如果是"n"就是失效
     *
     * @return true有效
     */
    private boolean getCouponeUrlUserful() {
        // The same rule as hasTipSymbol: only an exact "n" marks the url as not usable.
        if (couponInfo != null && !"n".equals(couponInfo.urlUserful)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化View
     */
    public void initViews(){
        // Must run before bind, which uses rootView, titleText and subtitleText without null
        // checks.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_coupon, this);

        titleText = (TextView) rootView.findViewById(R.id.coupon_title);
        subtitleText = (TextView) rootView.findViewById(R.id.coupone_title2);
    }

    public void bind() {
        setVisibility(VISIBLE);

        updateTitle();

        if (this.couponInfo != null) {
            // These values are read once per bind; later changes to couponInfo take effect only at
            // the next bind.
            final String mCoupontTips = couponInfo.tips;

            // 提示颜色
            final String showResult = couponInfo.tipsColor;

            // 是否显示尖角
            final boolean isShowRightArrow = hasTipSymbol();

            // 是否可点击
            final boolean useful = getCouponeUrlUserful();

            // 不管优惠券URL是否可用都显示优惠券的状态
            setTitleColor(showResult);
            setTipStyle(showResult, mCoupontTips);
            setArrowVisible(isShowRightArrow);

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when the coupon's url is marked "n".
                    if (useful) {
                        callback.onCouponClick();
                    }
                }
            });
        } else {
            // Without coupon info, the tip is cleared, the arrow is shown and every tap calls the
            // callback.
            subtitleText.setText("");
            setArrowVisible(true);
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCouponClick();
                }
            });
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Takes effect only at the next bind.
     */
    public void setCouponInfo(CouponInfo couponInfo){
        this.couponInfo = couponInfo;
    }

    public interface CouponCallback{

        void onCouponClick();
    }

    public void setOnCouponCallback(CouponCallback callback){
        this.callback = callback;
    }
}
