/*
 * A fragment for buying a single item. On view creation it reads aid, pid, fr and fc from an
 * "iqiyi" scheme URI in its arguments, picks a cashier type by region and a cashier key by
 * singleCashierType, wires up views, and creates the presenter and PayTaskManager. onResume asks
 * the presenter for data when no pay types are cached and otherwise redraws from the cached data.
 * The presenter answers through showData, showError and showLoading. The pay button passes the
 * task, the data, the selected pay type and the cashier type back to the presenter.
 */
package com.iqiyi.pay.single.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.PayTypeItemAdapter;
import com.iqiyi.feeds.RegionHelper;
import com.iqiyi.feeds.SinglePayContract;
import com.iqiyi.feeds.SinglePayPresenter;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.VipJumper;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.paytype.view.PayTypesView;
import com.iqiyi.pay.single.models.SinglePayData;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;

import org.velreren.android.video.pay.R;

public class SinglePayFragment extends VipBaseFragment implements PayView, SinglePayContract.View {
    private String productId;
    private String cashierType = "";
    private String cashierKey;
    private SinglePayData payData;
    private String selectedPayType;
    private PayTaskManager payTask;
    private SinglePayContract.Presenter presenter;
    private PayTypesView payTypesView;
    private TextView titleText, subtitleText, submitText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_single_pay_page, container, false);
    }


    /**
     * The title and subtitle views are looked up in the host activity, not in this fragment's
     * view, so they may be null; updateTitleAndPrice checks for that.
     */
    private void initViews(View self) {
        // The experience-code entry is shown only outside Taiwan.
        if (!RegionHelper.isTaiwan()) {
            TextView exp = self.findViewById(R.id.exp_code_tv);
            if (exp != null) {
                exp.setText(getString(R.string.p_exp_code_pay));
                exp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses productId at tap time; payWithCode does nothing until data has
                        // arrived.
                        payWithCode(productId);
                    }
                });
                exp.setVisibility(View.VISIBLE);
            }
        }

        titleText = getActivity().findViewById(R.id.title1);
        subtitleText = getActivity().findViewById(R.id.title2);

        submitText = self.findViewById(R.id.submitBtn);
        ImageView closeBtn = self.findViewById(R.id.closeBtn);

        payTypesView = self.findViewById(R.id.paymentInfo);
        payTypesView.setPayTypeItemAdapter(new PayTypeItemAdapter());

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter and payTask are created in onViewCreated after this listener is set;
                // selectedPayType may still be null if no type was chosen.
                presenter.pay(payTask, payData, selectedPayType, cashierType);
            }
        });

        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePage();
                }
            });
        }

        payTypesView.setOnPayTypeSelectedCallback(new PayTypesView.PayTypeSelectGuard() {
            @Override
            public boolean canSelectPayType(PayType payType, int position) {
                // The guard always allows the selection and records its pay type code; a null pay
                // type clears the selection.
                selectedPayType = payType == null ? null : payType.payType;
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be parsed first, because the presenter below is built from aid, fr and
        // fc.
        parseArguments();

        initViews(view);

        // Content stays hidden until showData runs.
        setViewVisible(R.id.sview, false);

        presenter = new SinglePayPresenter(this, aid, fr, fc);
        payTask = PayTaskManager.create(1, activity, this);
    }

    private void parseArguments() {
        Uri uri = UriUtils.getUri(getArguments());
        // With a null URI or another scheme, nothing is set: cashierType stays "" and cashierKey
        // stays null.
        if (uri != null && "iqiyi".equals(uri.getScheme())) {
            aid = uri.getQueryParameter("aid");
            productId = uri.getQueryParameter("pid");
            fr = uri.getQueryParameter("fr");
            fc = uri.getQueryParameter("fc");
            cashierType = RegionHelper.isTaiwan() ? "twsingle" : "mainlandsingle";
            // educate 与其他类型使用不同的收银台参数
            cashierKey = "educate".equals(uri.getQueryParameter("singleCashierType"))
                    ? "YOUR_EDUCATE_CASHIER_KEY" : "YOUR_SINGLE_CASHIER_KEY";
        }
    }

    /**
     * True when there is no data, no pay-type list, or an empty list.
     */
    private boolean hasNoPayTypes() {
        return payData == null || payData.payTypes == null || payData.payTypes.size() <= 0;
    }

    @Override
    public void onPayStateChanged(int state) {
        if (!isUiSafe()) {
            return;
        }
        // Only state 4 shows the verifying dialog; every other state dismisses loading.
        if (state == 4) {
            showLoadingDialog(getString(R.string.pay_verifying), R.drawable.loading_style_ten,
                    0, 0);
        } else {
            dismissLoading();
        }
    }

    public void payWithCode(String productCode) {
        if (payData == null) {
            return;
        }
        // Sends the service code from the loaded data, together with the given product code, aid
        // and fc, to the service page.
        VipJumper.toServicePage(this,
                payData.serviceCode,
                productCode,
                aid,
                "PAY-JMP-0102",
                fc);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The task is released and nulled before the superclass teardown.
        if (payTask != null) {
            payTask.release();
            payTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached data is redrawn without a new request, for example after returning from another
        // page; the data is fetched again only when no pay types are present.
        if (hasNoPayTypes()) {
            presenter.requestData(aid, productId,cashierKey, cashierType);
        } else {
            showData(payData);
        }
        payTask.resume();
    }

    @Override
    public void onPayResult(Object result) {
        onPayResultEvent(result);
    }

    @Override
    public void closeActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The price is shown only when it is zero or more; region decides both the currency symbol and
     * the formatter.
     */
    private void updateTitleAndPrice() {
        if (payData == null) {
            return;
        }
        String title = payData.contentName;
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(getString(R.string.p_buy_title, title));
        }
        int price = payData.price;
        if (subtitleText != null && price >= 0) {
            subtitleText.setText(RegionHelper.isTaiwan() ? getString(R.string.p_usd_fuhao)
                    + MoneyFormatUtils.formatUsdPrice(price) : getString(R.string.p_cny_fuhao)
                    + MoneyFormatUtils.formatCnyPrice(price));
        }
    }

    private void refreshPayTypes() {
        if (!isUiSafe()) {
            return;
        }
        if (payData == null) {
            return;
        }
        // 刷新支付方式
        payTypesView.setPayTypes(payData.payTypes, selectedPayType);
        PayType payType = payTypesView.getSelectedPayType();
        if ( payType != null) {
            selectedPayType = payType.payType;
        }
    }

    /**
     * An error hides the content and closes the page, then shows the given message or a default
     * data-error text.
     */
    @Override
    public void showError(String msg) {
        setViewVisible(R.id.sview, false);
        closePage();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(getActivity(), msg);
        } else {
            ToastUtils.showMessageRes(getActivity(), R.string.p_getdata_error);
        }
    }


    @Override
    public void onCancel() {
        super.onCancel();
        closePage();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showLoading(String loadingString) {
        showLoadingDialog(loadingString, R.drawable.loading_style_four, 2000,
                1);

    }

    /**
     * The presenter is built directly in onViewCreated, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(SinglePayContract.Presenter p) {

    }

    @Override
    public void showData(SinglePayData data) {
        // Data is stored even when the UI is not safe, so the next onResume redraws from it
        // instead of fetching again.
        this.payData = data;

        if (isUiSafe()) {
            setViewVisible(R.id.sview, true);
            updateTitleAndPrice();
            refreshPayTypes();
        }
    }


    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }
}
