/*
 * Gives every cashier page one way to finish and one way to show the submit spinner. onPayResult
 * hands a result to showPayResult. That method either pushes a result fragment or calls
 * finishWithState, which reaches finishWithResult. finishWithResult sets RESULT_OK with the state
 * codes and data in the extras, then finishes the host activity. The submitting flag belongs to
 * the spinner helpers, which set and clear it together with the submitLoading view. The two order
 * builders read the cashier link from the fragment arguments.
 */
package com.iqiyi.pay.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.basepay.base.PayBaseFragment;
import com.iqiyi.feeds.AnimationFactory;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PayParams;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.ResourceIdUtils;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.qidou.fragments.QiDouRechargeFragment;
import com.iqiyi.pay.qidou.fragments.QiDouRechargeResultFragment;

import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.common.models.CashierPayResultInternal;

public abstract class CommonBaseFragment extends PayBaseFragment {
    public String partner = "";
    protected String rpage = "", block = "", rseat = "";
    protected String platform = "";
    /**
     * Set to true by startSubmitLoading and back to false by resetSubmitState or
     * updateSubmitButton. Subclasses read it to tell whether their own spinner is already showing.
     */
    protected boolean submitting = false;
    /**
     * The result page is used only when the result asks for it and the activity is available. Any
     * other case toasts the result message, or the default success text when the message is empty,
     * and finishes with code 610001.
     */
    private void showPayResult(CashierPayResultInternal payResult) {
        if (payResult.isShowResultPage && isActivityAvailable()) {
            if(getActivity() == null){
                return;
            }

            // The host must be a QYCommonPayActivity, otherwise the cast throws. Concatenating
            // with "" turns a null link into the string "null".
            Uri uri = ((QYCommonPayActivity)getActivity()).getCashierUri();
            PayBaseFragment fragment = null;
            // QiDouRechargeFragment subclasses get their own result page; every other subclass
            // shares CommonPayResultFragment.
            if(this instanceof QiDouRechargeFragment){
                fragment = QiDouRechargeResultFragment.newInstance(payResult,uri+"");
            }else{
                fragment = CommonPayResultFragment.newInstance(payResult,uri+"");
            }
            pushFragment(fragment,true);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtils.show(activity, !CommonUtils.isEmpty(payResult.getMessage()) ? payResult.getMessage() : activity.getString(R.string.p_pay_success));
            }
            finishWithState(payResult, 610001);
        }
    }

    /**
     * Called after a pay type is chosen. Card payment shows the "next step" label and every other
     * type shows the given string resource. The button and spinner are restored as in
     * resetSubmitState. A null pay type changes nothing.
     */
    public void updateSubmitButton(TextView button, PayType selectedPayType, int res) {
        if (selectedPayType == null) {
            return;
        }
        button.setText("CARDPAY".equals(selectedPayType.payType) ? getString(R.string.p_next_step) : getString(res));
        button.setVisibility(View.VISIBLE);
        submitting = false;
        ImageView loadingView = (ImageView) getActivity().findViewById(R.id.submitLoading);
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
    }

    /**
     * Card payment never starts the spinner, so it returns early here as well; that keeps its
     * button label unchanged.
     */
    public void resetSubmitState(PayType selectedPayType, TextView button) {
        if (selectedPayType == null || "CARDPAY".equals(selectedPayType.payType)) {
            return;
        }
        submitting = false;
        ImageView loadingView = (ImageView) getActivity().findViewById(R.id.submitLoading);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
        if (button != null) {
            button.setText(getString(R.string.p_vip_paysubmit));
        }
    }

    /**
     * The button text is cleared so that only the rotating spinner shows. Card payment skips all
     * of this and leaves submitting false.
     */
    public void startSubmitLoading(final PayType selectedPayType, final TextView button, String loadingText) {
        if (selectedPayType == null || "CARDPAY".equals(selectedPayType.payType)) {
            return;
        }
        submitting = true;
        ImageView loadingView = (ImageView) getActivity().findViewById(R.id.submitLoading);
        if(loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // loadingText names a drawable. When the lookup gives no positive id, the default
            // p_animation_1 is used.
            int loadingRes = ResourceIdUtils.getResourceId(loadingText);
            loadingView.setBackgroundResource(loadingRes > 0 ? loadingRes : R.drawable.p_animation_1);
            AnimationFactory.startRotation(loadingView);
        }
        if (button != null) {
            button.setText("");
        }
    }

    /**
     * Shortcut for finishWithResult with sub code 0.
     */
    protected void finishWithState(CashierPayResultInternal payResult, int resultCode) {
        finishWithResult(payResult, resultCode, 0);
    }

    /**
     * Returns early once the activity is gone or finishing, so a second call cannot overwrite the
     * result already set. The outcome is carried in PAY_RESULT_STATE and PAY_RESULT_SUB_STATE,
     * never in the result code, which is always RESULT_OK.
     */
    public void finishWithResult(CashierPayResultInternal payResult, int resultCode, int subCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putInt("PAY_RESULT_STATE", resultCode);
        args.putInt("PAY_RESULT_SUB_STATE", subCode);
        args.putSerializable("PAY_RESULT_DATA", payResult != null ? payResult.generatePayResult() : null);
        intent.putExtras(args);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * null, or any object that is not a CashierPayResultInternal, counts as success without data.
     * The page finishes with 610001 and the default success text is shown as a toast.
     */
    public void onPayResult(Object result) {
        if (result != null && result instanceof CashierPayResultInternal) {
            CashierPayResultInternal internalResult = (CashierPayResultInternal) result;
            showPayResult(internalResult);
        } else {
            finishWithState(null, 610001);
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtils.show(activity, activity.getString(R.string.p_pay_success));
            }
        }
    }

    /**
     * Returns null when the arguments hold no link, or when the link's scheme differs from the one
     * checked here. Query parameters missing from the link stay null on the order.
     */
    protected PayRequest buildPartnerOrder(String bizExtendParams) {
        Uri cashierUri = UriUtils.parseUriFromBundle(getArguments());
        PayRequest order = null;
        if (cashierUri != null && "iqiyi".equals(cashierUri.getScheme())) {
            order = new PayRequest();
            order.partnerOrderNo = cashierUri.getQueryParameter("partner_order_no");
            order.partner = cashierUri.getQueryParameter("partner");
            order.extra = bizExtendParams;
            order.platform = cashierUri.getQueryParameter("platform");
            order.cashierType = cashierUri.getQueryParameter("cashierType");
        }
        return order;
    }

    /**
     * A coin recharge order of the amount (in fen) for the cashier link's partner; null without a
     * link.
     */
    protected PayParams createPayParams(String amount) {
        Uri cashierUri = UriUtils.parseUriFromBundle(getArguments());
        if (cashierUri == null) {
            return null;
        }
        PayParams params = new PayParams();
        // The amount text is parsed with 0 given as the fallback argument.
        params.amount = ColorUtils.parseInt(amount, 0);
        params.partner = cashierUri.getQueryParameter("partner");
        params.partnerOrderNo = cashierUri.getQueryParameter("partner_order_no");
        params.platform = cashierUri.getQueryParameter("platform");
        // The cashier type is fixed here and not read from the link, unlike buildPartnerOrder.
        params.cashierType = "qidou";
        return params;
    }
}
