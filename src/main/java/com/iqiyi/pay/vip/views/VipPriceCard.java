/*
 * A price card that shows the price, a privilege line, an optional price hint and a submit button.
 * initViews inflates the layout once and wires the button to the callback. bindCard renders
 * numeric amounts: version "70" hides the price area, and otherwise it formats the price with a
 * small unit part and a large amount part. The amounts it shows depend on the cancel-month flag.
 * bindPrice instead shows a ready-made price label and privilege string. Both bind methods make
 * the card visible.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CancelMonthHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.MoneyFormatUtils;

import org.velreren.android.video.pay.R;

public class VipPriceCard extends LinearLayout {

    private View rootView;

    /**有效期显示,价格显示*/
    private TextView titleText,priceSubText,priceHintText;

    /**大字号显示*/
    private TextView priceText;

    private TextView submitButton;

    private PriceCallback callback;

    public VipPriceCard(Context context) {
        super(context);
    }

    public VipPriceCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipPriceCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipPriceCard(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置特权金额
     */
    @SuppressWarnings("deprecation")
    private void setPrivilegeAmount(int privilege){
        if(priceSubText != null){
            // Only a positive amount is shown; zero or a negative amount hides the line.
            if(privilege > 0){
                priceSubText.setText(getContext().getString(R.string.p_vip_paysubmit_privilege)
                        + MoneyFormatUtils.formatAmount(privilege) + getContext().getString(R
                        .string.p_rmb_yuan));
                priceSubText.setVisibility(VISIBLE);
            } else {
                priceSubText.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置价格文字
     */
    @SuppressWarnings("deprecation")
    private void setPriceText(int amount,String unit){
        if(priceText != null && titleText != null){
            // The custom font is loaded from assets on every call.
            Typeface mTf = Typeface.createFromAsset(getContext().getAssets(), "fonts/p_impact_custom.ttf");
            String unitShow = MoneyFormatUtils.formatPriceText(getContext(), unit);
            String  priceShow;

            // In cancel-month mode the amount goes through formatAmountAlt instead of
            // formatAmount.
            if(CancelMonthHelper.isCancelMonth()){
                priceShow = unitShow + MoneyFormatUtils.formatAmountAlt(amount);
            } else {
                priceShow = unitShow + MoneyFormatUtils.formatAmount(amount);
            }
            SpannableStringBuilder unitSpanner = new SpannableStringBuilder(priceShow);
            // Sizes are in dp: the unit prefix gets 17 dp and the rest 25 dp. Example: a
            // 1-character unit and a 2-character amount give spans 0–1 and 1–3.
            unitSpanner.setSpan(new AbsoluteSizeSpan(17, true), 0, unitShow.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            unitSpanner.setSpan(new AbsoluteSizeSpan(25, true), unitShow.length(), priceShow.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(unitSpanner);
            if (mTf != null) {
                priceText.setTypeface(mTf);
            }
            priceText.setVisibility(VISIBLE);
            titleText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置大字号显示
     */
    @SuppressWarnings("deprecation")
    private void setPriceLabel(String priceLabel){
        if(priceText != null && titleText != null){
            Typeface mTf = Typeface.createFromAsset(getContext().getAssets(), "fonts/p_impact_custom.ttf");
            // The label is shown as plain text, with no size spans.
            priceText.setText(priceLabel);
            if (mTf != null) {
                priceText.setTypeface(mTf);
            }
            priceText.setVisibility(VISIBLE);
            titleText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置价格
     *
     * @param realPrice 实际的价格
     * @param originalPrice 原价
     */
    private void setPriceHint(String realPrice, String originalPrice) {
        if (priceHintText != null) {
            // The hint shows only outside cancel-month mode and only when both prices are
            // non-empty.
            if (!CancelMonthHelper.isCancelMonth() && !CommonUtils.isEmpty(realPrice) && !CommonUtils.isEmpty(originalPrice)) {
                priceHintText.setVisibility(VISIBLE);
                priceHintText.setText(getContext().getString(R.string.p_price_hint, realPrice, originalPrice));
            } else {
                priceHintText.setVisibility(GONE);
            }
        }
    }

    /**
     * 隐藏
     */
    private void hideAll() {
        //有效期显示
        if (titleText != null) {
            // priceHintText is not touched here; bindCard sets it afterwards for every version.
            titleText.setVisibility(GONE);
        }

        // 这个区域跟价格相关
        if (priceText != null) {
            priceText.setVisibility(GONE);
        }
        if (priceSubText != null) {
            priceSubText.setVisibility(GONE);
        }
    }

    /**
     * 设置特权显示文字
     */
    private void setPrivilegeText(String showResult){
        if(priceSubText != null){
            // The privilege string is put between a prefix and a currency suffix; an empty string
            // hides the line.
            if(!CommonUtils.isEmpty(showResult)) {
                priceSubText.setText(getContext().getString(R.string.p_vip_paysubmit_privilege)
                        + showResult + getContext().getString(R.string.p_rmb_yuan));
                priceSubText.setVisibility(VISIBLE);
            } else {
                priceSubText.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化View
     */
    public void initViews(){
        // Repeated calls return early, so the layout is inflated only once.
        if (rootView != null) {
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_price_card, this);

        titleText = (TextView) rootView.findViewById(R.id.submit_title1);
        priceText = (TextView) rootView.findViewById(R.id.price1);
        priceHintText = (TextView) rootView.findViewById(R.id.priceHint);
        priceSubText = (TextView) rootView.findViewById(R.id.price2);

        submitButton = (TextView) rootView.findViewById(R.id.txt_submit);

        if (submitButton != null) {
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnPriceCallback must be called before the button can be tapped, as
                    // callback is used without a null check.
                    callback.onSubmitClick();
                }
            });
        }
    }

    public void bindCard(String version, int amount4TrialVip, int amount4TrialVipPrivilege,
            int salePrice, int privilege, String appPriceType, String realPrice,
            String originalPrice) {
        setVisibility(VISIBLE);

        // Version "70" hides the title, price and privilege lines.
        if ("70".equals(version)) {
            hideAll();
        } else {

            // Outside cancel-month mode, the sale price and privilege replace the trial amounts.
            // Example: trial 600 and 100 with sale 1500 and privilege 300 shows 1500 and 300.
            if (!CancelMonthHelper.isCancelMonth()) {
                amount4TrialVip = salePrice;
                amount4TrialVipPrivilege = privilege;
            }

            setPriceText(amount4TrialVip, appPriceType);
            setPrivilegeAmount(amount4TrialVipPrivilege);
        }
        // Runs after either branch, so the hint is still decided for version "70".
        setPriceHint(realPrice, originalPrice);
    }

    public void bindPrice(String version, String priceLabel, String showResult){
        setVisibility(VISIBLE);
        // Leaves the price hint as the last bindCard set it.
        setPriceLabel(priceLabel);
        setPrivilegeText(showResult);
    }

    public interface PriceCallback {
        void onSubmitClick();
    }
    /**
     * Replaces any earlier callback.
     */
    public void setOnPriceCallback(PriceCallback callback){
        this.callback = callback;
    }
}
