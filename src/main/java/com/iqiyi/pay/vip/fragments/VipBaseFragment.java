/*
 * Base for VIP pay pages. It holds product and attribution fields, turns a pay result into either
 * a success page or a finished activity with a result set, and shows pay errors unless they were
 * already handled. It also binds a monthly subscription through MonthlyApi and opens the returned
 * redirect through VipExternalJumpHelper. Dialogs go through showDialogAt and dismissDialogs. The
 * tag methods delegate to payActivity, so they only act while that reference is set.
 */
package com.iqiyi.pay.vip.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.base.PayBaseFragment;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.MonthlyApi;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayErrorHelper;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.VipExternalJumpHelper;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.pay.monthly.models.MonthlyBindResult;
import com.iqiyi.pay.vippayment.models.PayResultData;

import org.velreren.android.video.pay.R;

/**
 * 判读VIP购买，连续包月是否成功，显示支付成功Dialog
 */
public abstract class VipBaseFragment extends PayBaseFragment {
    /**
     * Public identifiers of the product being bought, each defaulting to an empty string.
     */
    public String pid="";
    public String groupId="";
    public String vipTypeName="";
    public String vipType="";
    public String autoRenewType="";
    public String productName="";
    /** The caller's attribution (album, source, channel codes, client version) from the page's uri. */
    public String aid = "";
    public String fr = "";
    public String fc = "";
    public String fcCode = "";
    public String fromRef = "";
    public String fv = "";
    /** An amount and auto-renew flag the caller asks to preselect. */
    public String amount = "";
    public String autoRenewFlag = "";
    /** The hosting activity, from onAttach. */
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /** Whether the page may still touch its views and dialogs. */
    public boolean isUiSafe() {
        return isActivityAvailable();
    }

    /**
     * Passes the same four arguments on to showDialogAt. dismissLoadingDialog and onCancel both
     * clear dialogs through dismissDialogs.
     */
    public void showLoadingDialog(String message, int type, int animStyle, int uiStyle) {
        showDialogAt(message, type, animStyle, uiStyle);
    }

    public void dismissLoadingDialog() {
        dismissDialogs();
    }

    /** The user closed the pay channel: its dialogs go. */
    public void onCancel() {
        dismissDialogs();
    }

    /**
     * Anything that is not a PayResultData, including null, is ignored. A success with payType
     * "326" or "327" only finishes the activity, while other successes show the success toast and
     * then the result page. UserInfoHelper.onPayFinished runs for every PayResultData, whatever
     * the outcome.
     */
    public void onPayResultEvent(Object o) {
        if (o != null  && o instanceof PayResultData) {
            PayResultData data = (PayResultData) o;
            if ( isVipPaySuccess(data)) {
                if("326".equals(data.payType) || "327".equals(data.payType))
                {
                    if(getActivity() != null)
                        getActivity().finish();
                }else{
                    showPaySuccessToast();
                    showPayResultFragment(data);
                }
            } else {
                // The failure path acts only while attached: it stores the result for the caller
                // and then finishes the activity.
                if(getActivity()!=null) {
                    this.setActivityResult(data);
                    getActivity().finish();
                }
            }
            UserInfoHelper.onPayFinished();
        }
    }

    private void showPayResultFragment(@NonNull PayResultData payResultData) {
        VipResultFragment vipResultFragment=null;
        if("af7de4c61c0a1805".equals(payResultData.pid))
        {
            vipResultFragment = null;
        }
        else
            vipResultFragment = new VipResultFragment();

        // The result page receives the PayResultData as a Serializable under the key "presult".
        Bundle bundle = new Bundle();
        bundle.putSerializable("presult", payResultData);
        vipResultFragment.setArguments(bundle);
        pushFragment(vipResultFragment, true);
    }

    private void showPaySuccessToast() {
        // Skipped when detached. Otherwise showDialogAt is called with the success text, 2000 and
        // 0.
        if (getContext() != null) {
            showDialogAt(getString(R.string.p_pay_success), R.drawable.loading_style_three, 2000, 0);
        }
    }

    protected void openPayPage(Activity activity,String url,int type) {
        // openType 2 goes to launchAlipay and 3 to launchWechat. Any other value opens nothing.
        if(2==type)
            VipExternalJumpHelper.launchAlipay(activity, url);
        else if(3==type)
            VipExternalJumpHelper.launchWechat(activity, url);
    }

    /**
     * 显示全局异常提示
     */
    public void handlePayError(PayError error) {
        // Does nothing when detached or when error is null. The dialog appears only if
        // shouldShowError is true and PayErrorHelper has not already handled the error's code. An
        // empty message falls back to the pay_failed string.
        if (!isActivityAvailable()) {
            return;
        }
        String message;
        if (error!=null && error.shouldShowError() && !PayErrorHelper.isErrorHandled(getActivity(), error.getCode())) {
            message = !CommonUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.pay_failed);
            showDialogAt(message, R.drawable.loading_style_four, 4000, 1);
        }

    }

    /**
     * Returns early if the activity is absent or finishing. The result code is always RESULT_OK,
     * and the outcome travels in PAY_RESULT_DATA with PAY_RESULT_STATUS set to 50000. A null
     * payResultData is still put into the bundle; only a non-null one gets the status.
     */
    protected void setActivityResult(PayResultData payResultData) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent resultData = new Intent();
        Bundle bundle = new Bundle();
        if(null != payResultData) {
            payResultData.setPayResultStatus(50000);
        }
        bundle.putSerializable("PAY_RESULT_DATA", payResultData);
        bundle.putInt("PAY_RESULT_STATUS", 50000);
        resultData.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, resultData);
    }

    /**
     * 绑定连续包月，成功后按 openType 打开返回的跳转地址
     */
    public void bindMonthlyAndRedirect(String queryCode,int openType) {
        // An empty queryCode shows the bind-failed toast without sending any request.
        if (CommonUtils.isEmpty(queryCode)) {
            ToastUtils.showToastSafe(getContext(), getString(R.string.p_vip_bind_failed));
            return;
        }
        showDefaultLoadingDialog();
        MonthlyApi.bindMonthly(queryCode).enqueue(new HttpRequestCallback<MonthlyBindResult>() {
            @Override
            public void onSuccess(MonthlyBindResult value) {
                // Both callbacks dismiss the loading dialog first. Success requires code "A00000"
                // and a non-empty redirect_url; anything else shows the same toast as a network
                // error.
                dismissDialogs();
                if (value != null && !CommonUtils.isEmpty(value.code) && "A00000".equals(value.code)
                        && !CommonUtils.isEmpty(value.redirect_url)) {
                    openPayPage(getActivity(),value.redirect_url,openType);
                } else {
                    ToastUtils.showToastSafe(getContext(), getString(R.string.p_vip_bind_failed));
                }
            }

            @Override
            public void onError(Exception exception) {
                dismissDialogs();
                ToastUtils.showToastSafe(getContext(), getString(R.string.p_vip_bind_failed));
            }
        });
    }

    /**
     * payResultData must be non-null, because its pid is read directly, and an empty pid gives
     * false. The result is true for that one pid with payType "6", or for vipType "1", "6" or "7"
     * with any non-empty pid. For example, pid "x" with vipType "6" gives true, but payType "6"
     * with another pid and vipType "2" gives false.
     */
    protected boolean isVipPaySuccess(PayResultData payResultData) {
        String pid = payResultData.pid;
        if (CommonUtils.isEmpty(pid)) {
            return false;
        }
        if (("ad283c876955473f".equals(pid) && "6".equals(payResultData.payType)) || "1".equals(payResultData.vipType) || "6".equals(payResultData.vipType) ||
                "7".equals(payResultData.vipType)) {
            return true;
        }

        return false;
    }

    /**
     * The three tag methods work on payActivity's current tag. With payActivity unset they do
     * nothing, and getPresenterData returns null.
     */
    public void notifyPresenter(String key) {
        if (payActivity != null) {
            payActivity.setCurrentTag(key);
        }
    }

    public String getPresenterData() {
        if (payActivity != null) {
            return payActivity.getCurrentTag();
        }
        return null;
    }

    public void resetPresenter() {
        if (payActivity != null) {
            payActivity.clearCurrentTag();
        }
    }
}
