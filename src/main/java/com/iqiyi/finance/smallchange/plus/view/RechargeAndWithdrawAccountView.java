/*
 * Vertical list of single-choice account rows for recharge and withdraw. setAccounts builds one
 * row per RechargeAndWithdrawProductModel, tags each row with its model and draws the radio from
 * the model's checked string, where "1" means selected. Tapping an unchecked row sets its model to
 * "1", selectProduct redraws every radio and sets the other models to "0", and then the caller's
 * listener gets the click. The models passed in are changed in place, so the caller's list
 * reflects the selection.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.finance.smallchange.R;
import com.iqiyi.finance.smallchange.plus.model.RechargeAndWithdrawProductModel;

import java.util.List;

/**
 * 充值和提现的账户信息
 */

public class RechargeAndWithdrawAccountView extends LinearLayout {
    private OnClickListener itemClickListener;

    public RechargeAndWithdrawAccountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setRadioChecked(TextView view, boolean isSelected) {
        view.setCompoundDrawablesWithIntrinsicBounds(isSelected ?
                R.drawable.f_plus_radio_account_selected : R.drawable.f_plus_ic_unselect, 0, 0, 0);
    }

    /**
     * Matches rows by productId: the matching row shows selected, and each other row shows
     * unselected with its model reset to "0"; the matching model is left for the click handler to
     * set.
     */
    private void selectProduct(RechargeAndWithdrawProductModel product) {
        int childCount = getChildCount();
        if (childCount <=0){
            return;
        }
        for (int i=0;i<childCount;i++){
            View child = getChildAt(i);
            TextView radioTV = child.findViewById(R.id.account_radio_tv);
            RechargeAndWithdrawProductModel childProduct = (RechargeAndWithdrawProductModel) child.getTag();
            // Two models sharing a productId would both show as selected.
            if (childProduct.productId.equals(product.productId)) {
                setRadioChecked(radioTV, true);
            }else{
                setRadioChecked(radioTV, false);
                childProduct.checked = "0";
            }
            if (i == (childCount - 1)){
                // The last row's divider is hidden here as well as in setAccounts.
                child.findViewById(R.id.divide_lin).setVisibility(GONE);
            }
        }
    }


    private void refreshRadio(RechargeAndWithdrawProductModel product, TextView radioTV) {
        // Only the exact string "1" counts as selected; any other value draws the row unselected.
        setRadioChecked(radioTV, product.checked.equals("1") ? true : false);

    }

    public void setAccounts(List<RechargeAndWithdrawProductModel> list, boolean displayChannelDesc, final OnClickListener listener) {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        // For a null or empty list the view stays empty and the listener is not stored.
        if (list == null || list.size() == 0) {
            return;
        }
        this.itemClickListener = listener;
        for (int i = 0; i < list.size(); i++) {
            final RechargeAndWithdrawProductModel product = list.get(i);
            // Inflated without attaching, so the addView below is what adds the row.
            View singleAccountView = LayoutInflater.from(getContext()).inflate(R.layout.f_plus_single_select_account_view, this, false);
            singleAccountView.setTag(product);
            singleAccountView.findViewById(R.id.account_rel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeAndWithdrawProductModel product = ((RechargeAndWithdrawProductModel) view.getTag());
                    // A tap on the row that is already selected does nothing, and the listener is
                    // not called.
                    if (product.checked.equals("1")){
                        return;
                    }
                    product.checked = "1";
                    selectProduct(product);
                    // The listener runs after the models and radios are updated, so it sees the
                    // new checked values.
                    listener.onClick(view);
                }
            });
            TextView radioTV = (TextView) singleAccountView.findViewById(R.id.account_radio_tv);
            radioTV.setText(product.productName);
            if (displayChannelDesc) {
                TextView channelDesc = (TextView) singleAccountView.findViewById(R.id.account_desc_tv);
                channelDesc.setVisibility(View.VISIBLE);
                channelDesc.setText(product.productDesc);
            }
            addView(singleAccountView);
            refreshRadio(product, radioTV);
            // Hides the divider under the last row only, for example the third row of three.
            if (i == list.size() - 1) {
                singleAccountView.findViewById(R.id.divide_lin).setVisibility(GONE);
            }
        }
    }
}
