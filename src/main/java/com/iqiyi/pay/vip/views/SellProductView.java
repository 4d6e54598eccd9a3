/*
 * Shows one promotion row on a VIP result page: an optional icon, a title, an optional phone line,
 * an optional subheading and a styled action button, all taken from a ResultLocation. Every
 * constructor inflates the layout, so the view can be bound right after it is created. bindProduct
 * lays out the row, then calls bindButton, then sends a show pingback. setVipType and setWXData
 * only store values: vipType is read by both pingbacks and wxData is read when the button is
 * tapped. For the show pingback to carry the VIP type, setVipType has to be called before
 * bindProduct.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.VipResultPingback;
import com.iqiyi.feeds.ShadowDrawable;
import com.iqiyi.feeds.VipExternalJumpHelper;
import com.iqiyi.pay.vip.models.ResultLocation;
import com.iqiyi.pay.vippayment.models.WXHBData;

import org.velreren.android.video.pay.R;

public class SellProductView extends RelativeLayout {

    private RelativeLayout container;
    private ImageView productImage;
    private TextView titleText;
    private TextView phoneText;
    private TextView subtitleText;
    private TextView buttonView;

    private String vipType;
    private WXHBData wxData;

    public SellProductView(Context context) {
        super(context);
        initViews(context);
    }

    public SellProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SellProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SellProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflating with this view as the root returns this view, so container is the view itself and
     * all lookups search its children.
     */
    private void initViews(Context context) {
        container = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.p_vip_sell_product_unit, this);
        productImage = (ImageView) container.findViewById(R.id.sell_Img);
        titleText = (TextView) container.findViewById(R.id.sell_title);
        phoneText = (TextView) container.findViewById(R.id.sell_title2);
        subtitleText = (TextView) container.findViewById(R.id.sell_title3);
        buttonView = (TextView) container.findViewById(R.id.sell_button);
    }

    /**
     * Nothing happens when the button text is empty, and the button keeps whatever visibility the
     * layout gave it. Styles "1" to "3" are drawable backgrounds. An unknown style hides the
     * button, though its listener is still attached.
     */
    private void bindButton(final ResultLocation location, final String fc, final boolean useCustomerCard) {
        if (buttonView != null && !CommonUtils.isEmpty(location.buttonText)) {

            buttonView.setText(location.buttonText);
            buttonView.setVisibility(View.VISIBLE);

            if("1".equals(location.buttonStyle)){
                buttonView.setTextColor(getResources().getColor(R.color.p_color_c8a06a));
                buttonView.setBackgroundResource(R.drawable.p_draw_15dp_e2bc81_stroke);
            }else if("2".equals(location.buttonStyle)){
                buttonView.setTextColor(getResources().getColor(R.color.black));
                buttonView.setBackgroundResource(R.drawable.p_draw_15dp_efcc96_to_cfaa77);
            }else if("3".equals(location.buttonStyle)){
                buttonView.setTextColor(getResources().getColor(R.color.p_color_c8a06a));
                buttonView.setBackgroundResource(R.drawable.p_draw_15dp_f9f9f9);
            }else if("4".equals(location.buttonStyle)){
                buttonView.setTextColor(getResources().getColor(R.color.black));
                int shadow = CommonUtils.dip2px(getContext(), 2f);
                int radiusShadow = CommonUtils.dip2px(getContext(), 4f);
                int height = CommonUtils.dip2px(getContext(), 30f);
                int width = CommonUtils.dip2px(getContext(), 80f);
                int radius = CommonUtils.dip2px(getContext(), 15f);

                // Style "4" makes room for the shadow. The height is 30dp plus 2×4dp, which is
                // 38dp, and the width is 80dp plus 8dp, which is 88dp. A 4dp bottom padding lifts
                // the text above the lower shadow.
                buttonView.getLayoutParams().height = height + 2 * radiusShadow;
                buttonView.getLayoutParams().width = width + 2 * radiusShadow;
                buttonView.setPadding(0, 0, 0, radiusShadow);

                ShadowDrawable shape = new ShadowDrawable();
                shape.setBackgroundGradient(Color.parseColor("#fff0c16c"), Color.parseColor("#fff0c16c"), radius);
                shape.setShadow(Color.parseColor("#fff0c16c"), shadow, radiusShadow);
                shape.build();
                ViewCompat.setBackground(buttonView, shape);
                buttonView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }else {
                buttonView.setVisibility(View.GONE);
            }

            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the button hands the location's URL type, URL, text, VIP type and
                    // the stored wxData to VipExternalJumpHelper. It then logs a click with both
                    // the location's fc and the fc passed in.
                    VipExternalJumpHelper.jumpByUrlType(view,
                            getContext(),
                            location.urlType,
                            location.url,
                            location.text,
                            location.vipType,
                            wxData);
                    VipResultPingback.sendClickPingback(vipType, location.fc, fc, location.pingBack,useCustomerCard);
                }
            });
        }
    }

    /**
     * margin works only as a style switch. Zero gives a rounded light card with 12dp left and
     * right margins and no icon. Any other value gives a white row with the icon, a 12dp left
     * margin and no right margin. The parameter is then overwritten with the dp value.
     */
    public void bindProduct(int margin, final ResultLocation location,
                            final String fc, final Activity activity, final boolean useCustomerCard) {
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
        // With an icon, the title sits 10dp from the top and left. Without one, it moves to 20dp
        // from the top and 22dp from the left, which fills the space of the hidden image.
        if (margin != 0 && !CommonUtils.isEmpty(location.icon)) {
            productImage.setTag(location.icon);
            productImage.setVisibility(VISIBLE);
            ImageLoaderHelper.loadImageFromTag(productImage);
            titleParams.topMargin = CommonUtils.dip2px(getContext(), 10f);
            titleParams.leftMargin = CommonUtils.dip2px(getContext(), 10f);
        } else {
            productImage.setVisibility(GONE);
            titleParams.topMargin = CommonUtils.dip2px(getContext(), 20f);
            titleParams.leftMargin = CommonUtils.dip2px(getContext(), 22f);
        }
        if (!CommonUtils.isEmpty(location.text))
            titleText.setText(location.text);
        // When needPhone is "1", the phone number is shown. If there is no number, a bind-phone
        // prompt with an arrow is shown instead, and tapping it opens the bind-phone page.
        if ("1".equals(location.needPhone)) {
            if (!CommonUtils.isEmpty(location.phone)) {
                phoneText.setText(location.phone);
            } else {
                phoneText.setText(getContext().getString(R.string.p_pay_go_bind_phone));
                Drawable drawable = getResources().getDrawable(R.drawable.p_arrow_1);
                // setCompoundDrawables uses the drawable's own bounds, so without this call the
                // arrow would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                phoneText.setCompoundDrawables(null, null, drawable, null);
                phoneText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no Activity the tap does nothing, and no pingback is sent.
                        if (activity != null) {
                            PassportPageUtils.toBindPhone(activity);
                            VipResultPingback.sendClickPingback(vipType, "", fc, location.pingBack, useCustomerCard);
                        }
                    }
                });
            }
            phoneText.setVisibility(VISIBLE);
        } else {
            phoneText.setVisibility(GONE);
        }
        if (!CommonUtils.isEmpty(location.subheading)) {
            subtitleText.setText(location.subheading);
            subtitleText.setVisibility(VISIBLE);
        } else
            subtitleText.setVisibility(GONE);
        // This overrides the top margin chosen in the icon branch whenever there is a phone line
        // or a subheading. In the remaining case the title is centered vertically, and the top
        // margin from the icon branch still applies.
        if ("1".equals(location.needPhone)) {
            titleParams.topMargin = CommonUtils.dip2px(getContext(), 20f);
            titleParams.bottomMargin = CommonUtils.dip2px(getContext(), 15f);
        } else if (!CommonUtils.isEmpty(location.subheading)) {
            titleParams.topMargin = CommonUtils.dip2px(getContext(), 20f);
            titleParams.bottomMargin = CommonUtils.dip2px(getContext(), 9f);
        } else {
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        titleText.setLayoutParams(titleParams);
        if (margin == 0) {
            container.setBackgroundResource(R.drawable.p_draw_10dp_fafafa);
            margin = CommonUtils.dip2px(getContext(), 12f);
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.white));
            margin = CommonUtils.dip2px(getContext(), 0f);
        }
        containerParams.rightMargin = margin;
        // The 12dp left and 10dp bottom margins apply to both styles.
        containerParams.leftMargin = CommonUtils.dip2px(getContext(), 12f);
        containerParams.bottomMargin = CommonUtils.dip2px(getContext(), 10f);
        container.setLayoutParams(containerParams);
        bindButton(location, fc, useCustomerCard);

        // Sent on every call, so binding the same view again logs another impression.
        VipResultPingback.sendShowPingback(vipType, location.fc, fc, location.pingBack,useCustomerCard);
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setWXData(WXHBData data) {
        this.wxData = data;
    }
}
