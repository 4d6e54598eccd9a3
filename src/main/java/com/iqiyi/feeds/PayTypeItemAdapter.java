/*
 * Builds and fills the rows of a cashier's pay-type list. buildItem inflates a row layout and
 * wraps it in an Item, which looks up its four child views once; bindItem then fills those views
 * from the row's pay type and its selected flag. The coupon code and the two colours are state
 * shared by every row this adapter binds, and they only affect rows bound after they are set.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.paytype.view.PayTypesView;

import org.velreren.android.video.pay.R;

/**
 * One row of a cashier's pay types: icon, name, promotion text and a check mark for the chosen
 * one.
 */
public class PayTypeItemAdapter {
    /**
     * Never null: it starts as "" and setCouponCode turns null into "".
     */
    private String couponCode = "";
    private String mainColor;
    private String secondaryColor;

    static class Item extends PayTypesView.PayTypeItem {
        final ImageView icon;
        final TextView name;
        final TextView promotion;
        final ImageView check;

        Item(View v, PayType pt, int i) {
            super(v, pt, i);
            icon = v.findViewById(R.id.pay_type_icon);
            name = v.findViewById(R.id.pay_type_name);
            promotion = v.findViewById(R.id.pay_type_promotion);
            check = v.findViewById(R.id.pay_type_check);
        }
    }

    /**
     * attachToRoot is false, so the row gets the parent's layout params but is not added to the
     * parent here.
     */
    public PayTypesView.PayTypeItem buildItem(Context context, PayType payType, int index, PayTypesView parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.p_pay_type_item, parent, false);
        return new Item(view, payType, index);
    }

    public void bindItem(PayTypesView.PayTypeItem payTypeItem, PayTypesView parent) {
        // This cast only holds for items made by buildItem; any other PayTypeItem throws
        // ClassCastException.
        Item item = (Item) payTypeItem;
        item.name.setText(item.payType.name);
        item.promotion.setText(item.payType.promotion);
        // A chosen coupon replaces the pay types' own promotions.
        boolean showPromotion = !CommonUtils.isEmpty(item.payType.promotion) && CommonUtils.isEmpty(couponCode);
        // For example, a promotion text with no coupon code shows; the same row with a coupon code
        // set is GONE and takes no space.
        item.promotion.setVisibility(showPromotion ? View.VISIBLE : View.GONE);
        // The URL is set as the tag first because loadImage is given only the view.
        item.icon.setTag(item.payType.iconUrl);
        ImageLoaderHelper.loadImage(item.icon);
        item.check.setImageResource(item.selected ? R.drawable.p_checked_3 : R.drawable.p_payment_unchecked);
        // A cashier's own colours, when it gives them: the chosen type's name in the main colour.
        if (mainColor != null && secondaryColor != null) {
            // The colours are used only when both are set; otherwise the name keeps the layout's
            // text colour.
            item.name.setTextColor(ColorUtils.parseColor(item.selected ? mainColor : secondaryColor));
        }
    }

    public void setColors(String mainColor, String secondaryColor) {
        this.mainColor = mainColor;
        this.secondaryColor = secondaryColor;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode == null ? "" : couponCode;
    }
}
