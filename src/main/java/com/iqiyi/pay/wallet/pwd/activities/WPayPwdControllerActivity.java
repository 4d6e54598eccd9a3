/*
 * Decides which wallet password page to open. onCreate stores the intent's actionId in the shared
 * WPwdActionHolder, then queryBindStatus asks the server whether the user has cards and a
 * password. A successful reply is stored in hasBindCardModel, and routeByCards picks either the
 * set-password page or, through dispatchByAction, one of three pages keyed by the action id. Each
 * failure (no network, request error, null reply, non-success code, unknown action) shows a toast
 * and finishes the activity.
 */
package com.iqiyi.pay.wallet.pwd.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.LoadingDialogHelper;
import com.iqiyi.feeds.NetworkHelper;
import com.iqiyi.feeds.PayHttpException;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.PayRequestCallback;
import com.iqiyi.feeds.ToastHelper;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.WCardPwdFragment;
import com.iqiyi.feeds.WCardPwdPresenter;
import com.iqiyi.feeds.WPwdActionHolder;
import com.iqiyi.feeds.WPwdFragment;
import com.iqiyi.feeds.WPwdPresenter;
import com.iqiyi.feeds.WPwdRequestBuilder;
import com.iqiyi.feeds.WSetPwdFragment;
import com.iqiyi.feeds.WSetPwdPresenter;
import com.iqiyi.feeds.WalletBaseActivity;
import com.iqiyi.pay.api.PayInit;
import com.iqiyi.pay.wallet.pwd.models.WVerifyHasBindBankCardModel;

import org.velreren.android.video.pay.R;

/**
 * 路由分发 设置密码，修改密码，修改卡密码  以及卡密码的跳转
 */
public class WPayPwdControllerActivity extends WalletBaseActivity {

    /**
     * Static accessor for the private hasBindCardModel, used from the request callback; it returns
     * null until a reply has been stored.
     */
    public static WVerifyHasBindBankCardModel getHasBindCardModel(WPayPwdControllerActivity activity) {
        return activity.hasBindCardModel;
    }

    /**
     * Stores the model on the given activity and returns that same model.
     */
    public static WVerifyHasBindBankCardModel setHasBindCardModel(WPayPwdControllerActivity activity, WVerifyHasBindBankCardModel model) {
        activity.hasBindCardModel = model;
        return model;
    }

    /**
     * Set only after a non-null server reply; routeByCards and showSetPwdPage read it without a
     * null check, so they must run after that point.
     */
    private WVerifyHasBindBankCardModel hasBindCardModel;
    private PayRequest<WVerifyHasBindBankCardModel> hasBindCardCall;

    /**
     * 查询用户绑卡与密码信息
     */
    private void queryBindStatus() {
        // Without a connection the activity ends at once and no request is built.
        if (!NetworkHelper.isNetAvailable(this)) {
            ToastHelper.showToast(this, getString(R.string.p_network_error));
            finish();
            return;
        }

        hasBindCardCall = WPwdRequestBuilder.getHasBindCardRequest(UserInfoHelper.getUserAuthCookie(), UserInfoHelper.getUserId(), PayInit.getInstance().getDeviceId(), "1.0.0");
        LoadingDialogHelper.getInstance().show(this);

        hasBindCardCall.sendRequest(new PayRequestCallback<WVerifyHasBindBankCardModel>() {
            @Override
            public void onErrorResponse(PayHttpException error) {
                // The loading dialog shown before sending is dismissed first in both callbacks.
                LoadingDialogHelper.getInstance().dismiss();
                ExceptionLogger.log(error);
                ToastHelper.showToast(WPayPwdControllerActivity.this, getString(R.string.p_getdata_error));
                finish();
            }

            @Override
            public void onResponse(WVerifyHasBindBankCardModel model) {
                LoadingDialogHelper.getInstance().dismiss();
                if (model != null) {
                    setHasBindCardModel(WPayPwdControllerActivity.this,model);
                    // Only the code SUC00000 leads to routing; any other code shows the server's
                    // msg and ends the activity.
                    if ("SUC00000".equals(getHasBindCardModel(WPayPwdControllerActivity.this).code)) {
                        routeByCards(WPayPwdControllerActivity.this);
                    } else {
                        ToastHelper.showToast(WPayPwdControllerActivity.this, getHasBindCardModel(WPayPwdControllerActivity.this).msg);
                        finish();
                    }
                } else {
                    ToastHelper.showToast(WPayPwdControllerActivity.this, getString(R.string.p_getdata_error));
                    finish();
                }
            }
        });
    }

    /**
     * 显示设置密码页面
     *
     * @param from 页面标题来源
     */
    private void showSetPwdPage(int from) {
        // The presenter is constructed with the activity and fragment, and no reference to it is
        // kept here.
        WSetPwdFragment setPwdFragment = new WSetPwdFragment();
        new WSetPwdPresenter(WPayPwdControllerActivity.this, setPwdFragment);
        Bundle bundle = new Bundle();
        // isSetPwd mirrors hasPwd directly: true for a user who already has a password, false
        // otherwise.
        if(hasBindCardModel.hasPwd){
            bundle.putBoolean("isSetPwd", true);
        }else{
            bundle.putBoolean("isSetPwd", false);
        }
        bundle.putInt("from_for_title", from);
        setPwdFragment.setArguments(bundle);
        replaceFragment(setPwdFragment, true, false);
    }

    /**
     * 路由函数 根据是否有卡
     */
    private void routeByCards() {

        // Defaults to -1 when the intent has no from_for_title extra, and that value is passed on
        // unchanged.
        int from = getIntent().getIntExtra("from_for_title", -1);
        //先判断卡
        if (hasBindCardModel.hasCards && WPwdActionHolder.getActionId() != 1001) {
            // Reached when cards are bound and the action is not 1001. For example, hasCards true
            // with actionId -1 opens this page, while hasCards false with actionId -1 falls
            // through to the error branch.
            showSetPwdPage(from);
        } else {
            //跳转各个页面--分发
            dispatchByAction();
        }
    }

    /**
     * Static entry used by the request callback to run the private routing on the given activity.
     */
    public static void routeByCards(WPayPwdControllerActivity context) {
        context.routeByCards();
    }

    /**
     * 页面分发器
     */
    private void dispatchByAction() {
        // Actions 1000 and 1002 both open WPwdFragment and 1001 opens the card password page; any
        // other value, including -1 from a missing actionId extra, ends with a parameter error
        // toast.
        switch (WPwdActionHolder.getActionId()) {
            case 1000:
                showPwdPageWithFrom();
                break;
            case 1001:
                showCardPwdPage();
                break;
            case 1002:
                showPwdPageFixedSource();
                break;
            default:
                ToastHelper.showToast(this, getString(R.string.p_w_req_param_error));
                finish();
                break;
        }
    }

    /**
     * 页面入口，设置密码，修改密码页面
     */
    private void showPwdPageWithFrom() {

        WPwdFragment pwdFragment = new WPwdFragment();

        // Arguments are attached only when the intent has a non-empty from extra; otherwise the
        // fragment gets no bundle at all, not even PWD_FROM.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            Bundle bundle = new Bundle();
            bundle.putString("from", getIntent().getStringExtra("from"));
            bundle.putInt("PWD_FROM", 2000);
            pwdFragment.setArguments(bundle);
        }

        new WPwdPresenter(this, pwdFragment);
        replaceFragment(pwdFragment, true, false);
    }

    /**
     * 页面入口，卡密码页面
     */
    private void showCardPwdPage() {
        WCardPwdFragment cardPwdFragment = new WCardPwdFragment();
        new WCardPwdPresenter(this, cardPwdFragment);
        replaceFragment(cardPwdFragment, true, false);
    }

    /**
     * 页面入口，固定来源的密码管理
     */
    private void showPwdPageFixedSource() {
        WPwdFragment pwdFragment = new WPwdFragment();

        Bundle bundle = new Bundle();
        // Unlike showPwdPageWithFrom, PWD_FROM 2000 is always set here and no from value is
        // passed.
        bundle.putInt("PWD_FROM", 2000);
        pwdFragment.setArguments(bundle);

        new WPwdPresenter(this, pwdFragment);
        replaceFragment(pwdFragment, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action id must be stored before queryBindStatus runs, because routing reads it once
        // the reply arrives; a missing extra stores -1.
        WPwdActionHolder.setActionId(getIntent().getIntExtra("actionId", -1));
        queryBindStatus();
    }
}
