/*
 * Feeds a RecyclerView of VIP coupons for VipCouponListActivity, with a fixed add-coupon row at
 * position 0 followed by the coupons passed to setItems. The adapter keeps the item list and the
 * selected coupon key, and the inner holder classes read and change both directly. Binding a
 * coupon row draws its selected, frozen or unselectable state. Its click handler either hands a
 * frozen coupon to the activity or toggles the selection, after which the adapter rebinds the rows
 * whose mark changed. The add-coupon row opens the activity's exchange dialog.
 */
package com.iqiyi.pay.coupon.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.LocaleUtils;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.pay.coupon.activities.VipCouponListActivity;
import com.iqiyi.pay.coupon.models.VipCouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.pay.R;

public class VipCouponListAdapter extends RecyclerView.Adapter<VipCouponListAdapter.CouponViewHolder> {

    // View types returned by getItemViewType
    private interface ViewType {
        int COUPON = 0;
        /**
         * Only position 0 maps to this type, as getItemViewType shows; every other position is
         * COUPON.
         */
        int ADD_COUPON_ITEM = 2;
    }

    private VipCouponListActivity activity;
    /**
     * When setItems got a non-null list, index 0 holds a blank placeholder behind the add-coupon
     * row, so coupon indexes line up with adapter positions.
     */
    private List<VipCouponInfo> items = new ArrayList<>();
    /**
     * Key of the selected coupon, or null when none; rows are matched against it by
     * VipCouponInfo.key, not by position.
     */
    private String selectedKey = null;

    public VipCouponListAdapter(VipCouponListActivity activity) {
        this.activity = activity;
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType.COUPON:
                return new CouponItemHolder(LayoutInflater.from(activity), parent);
            case ViewType.ADD_COUPON_ITEM:
                return new AddCouponHolder(LayoutInflater.from(activity), parent);
            default:
                // Reached only for a view type other than the two declared in ViewType.
                throw new RuntimeException("Invalid view type: " + viewType);
        }
    }

    @Nullable
    public VipCouponInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position >= 0 && position < getItemCount()) ? items.get(position) : null;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void bindCouponViewHolder(CouponViewHolder holder, int position) {
        VipCouponInfo item = getItem(position);
        // For the add-coupon row the item is the blank placeholder, and the base bind ignores it.
        holder.bind(activity, position, item);
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setItems(List<VipCouponInfo> items) {
        this.items.clear();
        if (items != null) {
            // Placeholder that fills position 0, which AddCouponHolder draws, so the real coupons
            // start at index 1.
            this.items.add(new VipCouponInfo());
            this.items.addAll(items);
        }
        // Auto-selection runs only when nothing is selected yet. The loop walks the caller's list,
        // not this.items, so the placeholder is never picked and the first selectable coupon wins.
        // Example: [frozen X, normal usable Y] selects Y. A key kept from an earlier call is not
        // checked against the new list.
        if (selectedKey == null && items != null && !items.isEmpty()) {
            for (VipCouponInfo item : items) {
                boolean isSelectable = item.isSelectable();
                if (isSelectable) {
                    selectedKey = item.key;
                    return;
                }
            }
        }
    }

    public int countItems() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewType.ADD_COUPON_ITEM;
        } else {
            return ViewType.COUPON;
        }
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        bindCouponViewHolder(holder, position);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        CouponViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default, which is all the add-coupon row needs since its content is
         * fixed.
         */
        void bind(Context context, int position, VipCouponInfo item) {

        }
    }

    class AddCouponHolder extends CouponViewHolder {

        private View root;

        AddCouponHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.p_vip_coupon_add_coupon_item, container, false));

            // In Taiwan mode the label is replaced with a locale-specific string.
            if (LocaleUtils.isTaiwanMode()) {
                TextView tv = (TextView) itemView.findViewById(R.id.exchange_coupon_tv);
                tv.setText(R.string.p_vipcoupon_addcoupon_tw);
            }

            root = itemView;
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showExchangeDialog();
                }
            });
        }
    }

    class CouponItemHolder extends CouponViewHolder {

        private View container;
        private TextView feeView;
        private TextView unitView;
        private TextView nameView;
        private TextView suitableAmountView;
        private TextView conditionView;
        private TextView deadlineView;
        private TextView remindView;
        private View lockMarkView;
        private ImageView selectedMarkView;

        CouponItemHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.p_vip_coupon_item, container, false));
            this.container = itemView.findViewById(R.id.p_vipcoupon_item_container);
            this.feeView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_coupon_fee);
            this.unitView = (TextView) itemView.findViewById(R.id.p_vip_coupon_unit);
            this.nameView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_coupon_name);
            this.suitableAmountView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_suitable_amount);
            this.conditionView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_condition_des);
            this.deadlineView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_deadline);
            this.remindView = (TextView) itemView.findViewById(R.id.p_vipcoupon_item_reminder);
            this.lockMarkView = itemView.findViewById(R.id.p_vipcoupon_item_lock_mark);
            this.selectedMarkView = (ImageView) itemView.findViewById(R.id.p_vipcoupon_item_selected_mark);
        }

        /**
         * Selectable coupons get the darker text color and fee color; every other coupon gets the
         * lighter pair.
         */
        private void applyTextColors(Context context, boolean selectable) {
            final int textColor, feeColor;
            if (selectable) {
                textColor = context.getResources().getColor(R.color.p_color_666666);
                feeColor = context.getResources().getColor(R.color.p_color_b27a5c);

            } else {
                textColor = context.getResources().getColor(R.color.p_color_bbbbbb);
                feeColor = context.getResources().getColor(R.color.p_color_cccccc);
            }
            nameView.setTextColor(textColor);
            suitableAmountView.setTextColor(textColor);
            conditionView.setTextColor(textColor);
            deadlineView.setTextColor(textColor);
            feeView.setTextColor(feeColor);
            unitView.setTextColor(feeColor);
        }

        @Override
        public void bind(final Context context, final int position, final VipCouponInfo info) {
            // A null or empty selectedKey never marks a row, so the placeholder's empty key cannot
            // match it.
            boolean selected = !CommonUtils.isEmpty(selectedKey) && selectedKey.equals(info.key);
            // Frozen coupons stay enabled although they are never selectable, so a tap can still
            // reach the frozen branch of the click handler.
            boolean clickable = info.isSelectable() || info.isFrozen();
            if (selected) {
                selectedMarkView.setSelected(true);
            } else {
                selectedMarkView.setSelected(false);
            }
            container.setSelected(selected);
            container.setEnabled(clickable);

            feeView.setText(info.fee);
            nameView.setText(info.name);
            suitableAmountView.setText(info.suitableAmount);
            conditionView.setText(info.conditionDes);
            deadlineView.setText(context.getString(R.string.p_coupon_item_deadline, info.startTime, info.deadline));
            if (!CommonUtils.isEmpty(info.remind)) {
                remindView.setText(info.remind);
                remindView.setVisibility(View.VISIBLE);
            } else {
                remindView.setVisibility(View.GONE);
            }

            // The font is loaded from the assets again on every bind.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/p_impact_custom.ttf");
            if(tf !=null){
                feeView.setTypeface(tf);
                unitView.setTypeface(tf);
            }


            // Frozen rows show the lock mark instead of the selection mark.
            if (info.isFrozen()) {
                lockMarkView.setVisibility(View.VISIBLE);
                selectedMarkView.setVisibility(View.GONE);
                // A frozen coupon's status is not STATUS_NORMAL, so isSelectable is false here and
                // the lighter colors always apply.
                applyTextColors(context, info.isSelectable());
            } else {
                lockMarkView.setVisibility(View.GONE);
                if (info.isSelectable()) {
                    // Only selectable coupons show the selection mark; its selected state was
                    // already set above.
                    selectedMarkView.setVisibility(View.VISIBLE);
                } else {
                    selectedMarkView.setVisibility(View.GONE);
                }
                applyTextColors(context, info.isSelectable());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The frozen check comes first; a tap on a row that is neither frozen nor
                    // selectable does nothing.
                    if (info.isFrozen()) {
                        if (LocaleUtils.isTaiwanMode())
                            ToastUtils.showToast(activity, R.string.p_vipcoupon_unfreeze_notice_tw);
                        else
                            activity.showTip(info.key);
                    } else if (info.isSelectable()) {
                        // position is the value captured when this row was bound.
                        toggleSelection(info.key, position);
                    }

                }
            });
        }

        /**
         * Tapping the selected coupon clears the selection. Tapping another coupon selects it and
         * rebinds both the previously selected row and the new one. An empty key is ignored.
         */
        public void toggleSelection(String key, int position) {
            if (items.isEmpty()) return;
            if (!CommonUtils.isEmpty(key)) {
                if (key.equals(selectedKey)) {
                    selectedKey = null;
                    notifyItemChanged(position);
                } else {
                    int markToChange = -1;
                    int markSwitch = -1;
                    // One pass finds the new row, only if selectable, and the old selected row.
                    // Example: selectedKey "A" at index 1 and a tap on "B" at index 3 give
                    // markToChange 1 and markSwitch 3.
                    for (int i = 0; i < items.size(); ++i) {
                        VipCouponInfo item = items.get(i);
                        if (key.equals(item.key)) {
                            if (item.isSelectable()) {
                                markSwitch = i;
                            }
                        } else if (item.key.equals(selectedKey)) {
                            markToChange = i;
                        }
                    }
                    // selectedKey is set before the notifications, so the rebinds see the new
                    // value; it changes even if markSwitch stays -1.
                    selectedKey = key;
                    if (markToChange >= 0) {
                        notifyItemChanged(markToChange);
                    }
                    if (markSwitch >= 0) {
                        notifyItemChanged(markSwitch);
                    }
                }
            }
        }
    }
}
