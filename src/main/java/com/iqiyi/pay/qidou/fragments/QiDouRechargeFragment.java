/*
 * Drives a recharge screen for a virtual currency. The user picks a product amount from a grid and
 * a payment channel from a list, then submits a payment. onViewCreated loads the style first,
 * because initViews reads its colours, and reads the arguments next, because the limits and URI
 * come from them. It then either renders a RechargeInfo passed in the arguments or asks the
 * presenter for one after a 200 ms delay; either way onRechargeInfoLoaded fills the views. The
 * listeners and the submit path share the fields selectedProduct, selectedPayType and
 * rechargeInfo. Payment goes through PayTaskManager, whose callbacks reset the submit button and
 * report the result.
 */
package com.iqiyi.pay.qidou.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.PayErrorHandler;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.LoginHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.PriceFormatter;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayTypeItemAdapter;
import com.iqiyi.feeds.PayParams;
import com.iqiyi.feeds.PayResultStyleProvider;
import com.iqiyi.feeds.QiDouProductAdapter;
import com.iqiyi.feeds.QiDouRechargeContract;
import com.iqiyi.feeds.PayStyleConfig;
import com.iqiyi.feeds.QiDouPingback;
import com.iqiyi.feeds.QiDouRechargePresenter;
import com.iqiyi.pay.common.fragments.CommonBaseFragment;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.paytype.view.PayTypesView;
import com.iqiyi.pay.qidou.models.QiDouProduct;
import com.iqiyi.pay.qidou.models.RechargeInfo;
import com.iqiyi.pay.qidouphone.fragments.QiDouSmsFragment;

import java.util.ArrayList;

import org.velreren.android.video.pay.R;

/**
 * Acts as the click handler for its own views, as the PayView that PayTaskManager reports back to,
 * and as the view side of the recharge contract driven by QiDouRechargePresenter.
 */
public class  QiDouRechargeFragment extends CommonBaseFragment
        implements View.OnClickListener, PayView, QiDouRechargeContract.IView {
    /**
     * Pingback labels that replace "CARDPAY" in resolvePayType and getRecommendedPayType. The
     * card-pay channel is reported as new or bound depending on whether a cardId is present.
     */
    private final String NEW_CARD_TYPE = "new_cardpay";
    private final String BINDED_CARD_TYPE = "binded_cardpay";

    /**
     * Created once in onViewCreated. The delayed initial load and the empty-state retry both use
     * it.
     */
    private QiDouRechargePresenter presenter;
    private Uri uriData = null;
    private RelativeLayout loginLayout = null;
    private RelativeLayout payLayout = null;
    private GridView orderGrid = null;
    private QiDouProductAdapter productAdapter = null;
    /**
     * Comes from the arguments or from onRechargeInfoLoaded, and stays null until one of them
     * supplies it. The submit path refuses to pay while it is null.
     */
    protected RechargeInfo rechargeInfo = null;
    private TextView priceView = null;
    private TextView countView = null;
    private PayTypesView payTypesView;
    /**
     * Written both by the pay-type guard callback and by addPayTypes, which reads back whatever
     * the list selected.
     */
    protected PayType selectedPayType = null;
    private QiDouProduct selectedProduct;
    private PayStyleConfig styleConfig;
    /**
     * Created at the end of onViewCreated and released in onDestroy. onResume skips its work while
     * this is still null.
     */
    private PayTaskManager payTaskManager;
    private TextView submitView = null;
    protected View smsEntryView;
    /**
     * Both limits hold the recharge limits divided by 100 (see getMinAmountLimit). They feed the
     * adapter's limits and the out-of-range toasts.
     */
    private int minAmount; // 最小充值虚拟币数
    private int maxAmount; // 最大充值虚拟币数

    /**
     * The URI must be non-null because toString is called on it. readArguments later reads it back
     * from the same "uri_data" key.
     */
    public static QiDouRechargeFragment newInstance(Uri uri) {
        QiDouRechargeFragment fragment = new QiDouRechargeFragment();
        Bundle args = new Bundle();
        args.putString("uri_data", uri.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing the info here lets onViewCreated render at once instead of requesting it from the
     * presenter.
     */
    public static QiDouRechargeFragment newInstanceWithInfo(RechargeInfo info, Uri uri) {
        QiDouRechargeFragment fragment = new QiDouRechargeFragment();
        Bundle args = new Bundle();
        args.putString("uri_data", uri.toString());
        args.putSerializable("arg_recharge_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the channel in channel_list whose payType equals the argument's. It returns that
     * payType, except that CARDPAY becomes a new-card or bound-card label depending on the
     * argument's own cardId. For example, a CARDPAY argument with an empty cardId gives
     * "new_cardpay". It returns "" when the list is missing or empty or nothing matches.
     */
    private String resolvePayType(PayType paytype) {
        if (rechargeInfo != null && rechargeInfo.channel_list != null && rechargeInfo.channel_list.size() > 0) {
            for (PayType channel : rechargeInfo.channel_list) {
                if (channel.payType.equals(paytype.payType)) {
                    if ("CARDPAY".equals(channel.payType)) {
                        return CommonUtils.isEmpty(paytype.cardId) ? NEW_CARD_TYPE : BINDED_CARD_TYPE;
                    } else {
                        return channel.payType;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Needs styleConfig to be set already and an attached activity. The pay-type list is looked up
     * in the activity's layout, not in this fragment's view.
     */
    private void initViews(View view) {
        loginLayout = view.findViewById(R.id.qdloginlayoutview);
        payLayout = view.findViewById(R.id.qdpayview);
        orderGrid = view.findViewById(R.id.qd_orders);
        priceView = view.findViewById(R.id.price1);
        view.findViewById(R.id.devmsg).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.price2)).setVisibility(View.INVISIBLE);
        countView = view.findViewById(R.id.qd_count);
        countView.setTextColor(ColorUtils.parseColor(styleConfig.mainColor));
        countView.setOnClickListener(this);
        view.findViewById(R.id.loginBtn).setOnClickListener(this);
        submitView = view.findViewById(R.id.txt_submit);
        submitView.setTextColor(ColorUtils.parseColor(styleConfig.buttonTextColor));
        submitView.setBackgroundColor(ColorUtils.parseColor(styleConfig.mainColor));
        submitView.setOnClickListener(this);
        smsEntryView = view.findViewById(R.id.qd_phone_pay_tv);
        smsEntryView.setOnClickListener(this);
        payTypesView = getActivity().findViewById(R.id.page_linear_p2);

        productAdapter = new QiDouProductAdapter(payActivity);
        productAdapter.setColors(styleConfig.mainColor, styleConfig.buttonTextColor, styleConfig.productTextColor);
        productAdapter.setProductType("qidou");
        // The product passed in may be null, which applyProduct treats as a reset. The click
        // pingback is sent only when selected is true and reports a one-based position.
        productAdapter.setOnProductSelectListener(new QiDouProductAdapter.OnProductSelectListener() {
            @Override
            public void onProductSelected(QiDouProduct product, boolean selected) {
                selectedProduct = product;
                applyProduct(selectedProduct);
                if(selectedProduct != null && selected){
                    QiDouPingback.sendProductClick(String.valueOf(selectedProduct.index + 1),
                            partner);
                }

            }

            @Override
            public void onAmountOutOfLimit() {
                ToastUtils.showToast(payActivity, getString(R.string.p_qd_limit_toast, String.valueOf(minAmount), String.valueOf(maxAmount)));
            }
        });
        orderGrid.setAdapter(productAdapter);
        PayTypeItemAdapter payTypeAdapter = new PayTypeItemAdapter();
        payTypeAdapter.setColors(styleConfig.mainColor, styleConfig.payTypeColor);
        payTypesView.setPayTypeItemAdapter(payTypeAdapter);
        // Always returns true, so every tap is accepted. The submit button is updated from the
        // tapped type before the field is overwritten.
        payTypesView.setOnPayTypeSelectedCallback(new PayTypesView.PayTypeSelectGuard() {
            @Override
            public boolean canSelectPayType(PayType paytype, int index) {
                updateSubmitButton(submitView, paytype, R.string.pay_vip_paynow_nor);
                selectedPayType = paytype;
                QiDouPingback.sendPayTypeClick(resolvePayType(paytype), String.valueOf(index + 1),
                        partner);
                return true;
            }
        });
    }

    /**
     * Appends the unit string and styles only the final character of the result with a 12 dp size
     * and a grey colour. For example, "30" plus a one-character unit is three characters, and both
     * spans cover index 2 to 3.
     */
    private void setPriceText(TextView textView, String str) {
        String priceText = str + getString(R.string.p_qd_unit_yuan);
        char[] textArray = priceText.toCharArray();
        Spannable span = new SpannableString(priceText);
        span.setSpan(new AbsoluteSizeSpan(CommonUtils.dipToPx(getContext(), 12.0f)), textArray.length - 1, textArray.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p_color_333333)), textArray.length - 1, textArray.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Has three outcomes. If the product has an amount that formats, its price is shown in the
     * main colour. If the formatted amount comes back empty, the selection is cleared and a grey 0
     * is shown. If the product is null, the same grey reset happens. A non-null product with an
     * empty amount is stored, but the price text is left as it was. The submit button is refreshed
     * in every case.
     */
    private void applyProduct(QiDouProduct product) {
        if (product != null) {
            selectedProduct = product;
            if (!CommonUtils.isEmpty(product.amount)) {
                String formatPrice = formatAmount(product.amount);
                if (!CommonUtils.isEmpty(formatPrice)) {
                    priceView.setTextColor(ColorUtils.parseColor(styleConfig.mainColor));
                    setPriceText(priceView, formatPrice);
                } else {
                    selectedProduct = null;
                    priceView.setTextColor(getResources().getColor(R.color.p_color_C8C8C8));
                    setPriceText(priceView, "0");
                }
            }
        } else {// 为空时重置
            selectedProduct = null;
            priceView.setTextColor(getResources().getColor(R.color.p_color_C8C8C8));
            setPriceText(priceView, "0");
        }

        updateSubmitButton(submitView, selectedPayType, R.string.pay_vip_paynow_nor);
    }

    /**
     * Builds a title row and shows the banner line only when the data has one. It then hands the
     * channels to the list, passing the previous selection's payType so that selection can be
     * kept.
     */
    private void addPayTypes(RechargeInfo paidData, boolean savedCard) {
        RelativeLayout layoutPayTypesTitle = (RelativeLayout) View.inflate(getActivity(), R.layout.p_vip_title_commonpay, null);
        ((TextView) layoutPayTypesTitle.findViewById(R.id.txt_p1)).setText(getString(R.string.pay_vip_selectpm));
        if (!CommonUtils.isEmpty(paidData.banner)) {
            ((TextView) layoutPayTypesTitle.findViewById(R.id.txt_p2)).setText(paidData.banner);
            layoutPayTypesTitle.findViewById(R.id.txt_p2).setVisibility(View.VISIBLE);
        } else {
            layoutPayTypesTitle.findViewById(R.id.txt_p2).setVisibility(View.GONE);
        }

        payTypesView.setPayTypes(paidData.channel_list, selectedPayType != null ? selectedPayType.payType : null);
        // The title is inserted at index 0 after the items are set, so it sits above them.
        payTypesView.addView(layoutPayTypesTitle, 0);

        // The list may have picked a default, so the field is read back rather than kept.
        selectedPayType = payTypesView.getSelectedPayType();
    }

    /**
     * Old tips are removed on every call. With no data or no description list the container is
     * hidden, and empty strings in the list are skipped.
     */
    private void showPayTips(RechargeInfo data) {
        LinearLayout tipsLayout = getActivity().findViewById(R.id.pay_tips_content);
        tipsLayout.removeAllViews();
        if (data == null || data.product_description == null) {
            tipsLayout.setVisibility(View.GONE);
            return;
        }

        tipsLayout.setVisibility(View.VISIBLE);
        for (String tip : data.product_description) {
            if (!CommonUtils.isEmpty(tip)) {
                TextView item = (TextView) View.inflate(getActivity(), R.layout.p_qd_pay_tip_item, null);
                item.setText(tip);
                tipsLayout.addView(item);
            }
        }
    }

    private void initStyle() {
        styleConfig = PayResultStyleProvider.getStyleConfig();
    }

    /**
     * The limits are computed even when no info was passed, which gives the defaults 1 and
     * 1000000.
     */
    private void readArguments() {
        if (getArguments() != null) {
            rechargeInfo = (RechargeInfo) getArguments().getSerializable("arg_recharge_info");
            minAmount = getMinAmountLimit(rechargeInfo);
            maxAmount = getMaxAmountLimit(rechargeInfo);
            uriData = UriUtils.getUriData(getArguments());
            // The tracking fields are overwritten only for a URI with this scheme. Otherwise they
            // keep whatever values the base class holds.
            if (uriData != null && "iqiyi".equals(uriData.getScheme())) {
                partner = uriData.getQueryParameter("partner");
                rpage = uriData.getQueryParameter("rpage");
                block = uriData.getQueryParameter("block");
                rseat = uriData.getQueryParameter("rseat");
            }
        }
    }

    /**
     * Keeps an existing selection. Otherwise it takes the first product whose checked flag is "1",
     * falling back to the first product. For example, with flags "0","1","1" the second product
     * wins. A missing or empty list leaves the selection null.
     */
    private void selectDefaultProduct() {
        if (selectedProduct != null)
            return;

        if (rechargeInfo == null || rechargeInfo.amount_list == null || rechargeInfo.amount_list.isEmpty()) {
            return;
        }

        for (QiDouProduct product : rechargeInfo.amount_list) {
            if ("1".equals(product.checked)) {
                selectedProduct = product;
                break;
            }
        }

        if (selectedProduct == null) {
            selectedProduct = rechargeInfo.amount_list.get(0);
        }
    }

    private void showSmsFragment() {
        QiDouSmsFragment fragment = QiDouSmsFragment.newInstance(uriData);
        pushFragmentWithAnimation(fragment, true, false);
    }

    /**
     * Checks run in a fixed order: network, then the selection, then the amount range. The
     * pingback and payment happen only if all three pass.
     */
    private void submitOrder() {
        if (!CommonUtils.isNetAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.p_net_error2));
            return;
        }

        if (checkSelection()) {
            return;
        }

        if (selectedProduct != null && rechargeInfo != null) {
            int amount = getSelectedAmount();
            // The range check uses getMinLimit and getMaxLimit, while the toast prints minAmount
            // and maxAmount. For example, minLimit 500 gives a check bound of 500 and a displayed
            // minimum of 5. An amount of -1 fails because getMinLimit is always positive.
            if (amount < getMinLimit() || amount > getMaxLimit() || selectedPayType == null) {
                ToastUtils.showToast(getActivity(), getString(R.string.p_qd_inputerror1) + minAmount + getString(R.string.p_qd_inputerror2) + maxAmount + getString(R.string.p_qd_inputerror3));
                return;
            }
        } else {
            return;
        }

        QiDouPingback.sendSubmitClick(resolvePayType(selectedPayType), partner, rpage, block, rseat);
        doPay();
    }

    /**
     * If createPayParams returns null, nothing happens. Otherwise the loading state starts before
     * pay is called, and both callbacks undo it before doing anything else.
     */
    private void doPay() {
        final PayParams product = createPayParams(selectedProduct.amount);
        if (product != null) {
            startSubmitLoading(selectedPayType, submitView, styleConfig.loadingColor);
            product.payType = selectedPayType.payType;
            product.cardId = selectedPayType.cardId;
            // The fingerprint flag is copied only when wallet info is present. Otherwise the
            // params keep their own value.
            if (rechargeInfo != null && rechargeInfo.mWalletInfo != null) {
                product.isFingerprintOpen = rechargeInfo.mWalletInfo.isFingerprintOpen;
            }
            PayTaskManager.checkNotNull(payTaskManager);
            payTaskManager.pay(selectedPayType.payType, product, new PayTask.PayCallback() {
                @Override
                public void onFailure(Object s, PayError result) {
                    resetSubmitState(selectedPayType, submitView);
                    dismissDialogs();
                    Activity act = getActivity();
                    // Errors are shown only while the activity is still alive. PayErrorHandler
                    // gets the first chance to handle the code, and a generic failure text
                    // replaces an empty message.
                    if (act != null && !act.isFinishing() && result != null) {
                        String code = result.getCode();
                        if (!PayErrorHandler.handle(getActivity(), code)) {
                            ToastUtils.showToast(getActivity(), CommonUtils.isEmpty(result.getMessage()) ? getString(R.string.p_pay_fail) : result.getMessage());
                        }
                    }
                }

                @Override
                public void onSuccess(Object s, Object result) {
                    resetSubmitState(selectedPayType, submitView);
                    dismissDialogs();
                    QiDouRechargeFragment.this.onPayResult(result);
                }
            });
        }
    }

    /**
     * Gives -1 when no product is selected, and passes -1 as the parse fallback for the amount
     * string.
     */
    private int getSelectedAmount() {
        if (selectedProduct != null ) {
            return ColorUtils.parseInt(selectedProduct.amount, -1);
        }
        return -1;
    }

    /**
     * Uses integer division by 100, and any result of 0 or less becomes 1. For example, minLimit
     * 150 gives 1, 50 gives 0 and so 1, and missing data gives 1.
     */
    public int getMinAmountLimit(RechargeInfo data) {
        return data == null || data.rechargeLimit == null || (data.rechargeLimit.minLimit / 100) <= 0 ? 1 : (data.rechargeLimit.minLimit / 100);
    }

    /**
     * For example, maxLimit 250000 gives 2500, while missing data or a result of 0 or less gives
     * 1000000.
     */
    public int getMaxAmountLimit(RechargeInfo data) {
        return data == null || data.rechargeLimit == null || (data.rechargeLimit.maxLimit / 100) <= 0 ? 1000000 : (data.rechargeLimit.maxLimit / 100);
    }

    /**
     * Returns the undivided limit. The default of 100000000 equals 1000000 times 100.
     */
    protected int getMaxLimit() {
        return rechargeInfo == null || rechargeInfo.rechargeLimit == null || rechargeInfo.rechargeLimit.maxLimit <= 0 ? 100000000 : rechargeInfo.rechargeLimit.maxLimit;
    }

    /**
     * Returns the undivided minimum, defaulting to 100 when it is missing or not positive.
     */
    protected int getMinLimit() {
        return rechargeInfo == null || rechargeInfo.rechargeLimit == null || rechargeInfo.rechargeLimit.minLimit <= 0 ? 100 : rechargeInfo.rechargeLimit.minLimit;
    }

    /**
     * Returns true when submission must stop. The pay type is checked first, so at most one toast
     * is shown.
     */
    private boolean checkSelection() {
        if (selectedPayType == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.p_select_paymethod));
            return true;
        }

        if (selectedProduct == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.pay_vip_input_amount));
            return true;
        }

        return false;
    }

    /**
     * Reports the first channel flagged recommend "1". Unlike resolvePayType, the card label here
     * depends on that channel's own cardId. It returns "" when no channel is flagged.
     */
    private String getRecommendedPayType() {
        if (rechargeInfo != null && rechargeInfo.channel_list != null && rechargeInfo.channel_list.size() > 0) {
            for (PayType paytype : rechargeInfo.channel_list) {
                if ("1".equals(paytype.recommend)) {
                    if ("CARDPAY".equals(paytype.payType)) {
                        return CommonUtils.isEmpty(paytype.cardId) ? NEW_CARD_TYPE : BINDED_CARD_TYPE;
                    } else {
                        return paytype.payType;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAuxResult(QiDouRechargeContract.IPresenter result) {

    }

    /**
     * The limits are refreshed before the activity check, so they match the latest info even when
     * rendering is skipped. Branches are ordered so that a logged-out user sees the login layout
     * even when the data is empty.
     */
    @Override
    public void onRechargeInfoLoaded(RechargeInfo info) {
        rechargeInfo = info;
        maxAmount = getMaxAmountLimit(rechargeInfo);
        minAmount = getMinAmountLimit(rechargeInfo);
        if (!isActivityAvailable()) {
            QiDouPingback.sendLoadFailed(partner);
            return;
        }

        if (!UserInfoHelper.isLogin()) {
            QiDouPingback.sendLoadFailed(partner);
            showLoginLayout();
        } else if (info == null || info.amount_list == null || info.amount_list.isEmpty()) {
            QiDouPingback.sendLoadFailed(partner);
            showEmptyState();
        } else {
            // Order matters here: setProducts picks the default product and addPayTypes sets
            // selectedPayType before applyProduct refreshes the price and the submit button.
            showPayLayout();
            setProducts(info.amount_list);
            addPayTypes(info, true);
            countView.setText(info.rest_balance);
            applyProduct(selectedProduct);
            showPayTips(info);
            updateSmsEntry();
            QiDouPingback.sendPageShow(getRecommendedPayType(), partner, rpage, block, rseat);
        }
    }

    @Override
    public void showEmptyState() {
        // A tap retries only with a network connection and a URI. Otherwise it does nothing and
        // the empty view stays visible.
        showEmptyView(R.id.tk_empty_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetAvailable(getActivity()) && uriData != null) {
                    presenter.requestRechargeInfo(uriData);
                    hideEmptyView();
                }
            }
        });
    }

    protected String formatAmount(String str) {
        return PriceFormatter.format(str);
    }

    /**
     * Card pay shows a protection tip. Other types show a verifying dialog unless a submission is
     * already in progress. With no pay type selected, the default loading dialog is shown.
     */
    @Override
    public void showPayingState() {
        if (selectedPayType != null) {
            if ("CARDPAY".equals(selectedPayType.payType)) {
                showTipDialog(getString(R.string.p_pay_protecting));
            } else if (!submitting) {
                showLoadingDialog(getString(R.string.pay_verifying_other));
            }
        } else {
            showDefaultLoadingDialog();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The limits go to the adapter before its data, and the default product is chosen before it is
     * marked as selected.
     */
    protected void setProducts(ArrayList<QiDouProduct> amount_list) {
        productAdapter.setLimit(minAmount, maxAmount);
        selectDefaultProduct();
        productAdapter.setData(amount_list);
        productAdapter.setSelectedProduct(selectedProduct);
    }

    protected void showLoginLayout() {
        if (!isActivityAvailable()) {
            return;
        }
        loginLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        hideEmptyView();
    }

    @Override
    public void onPayStateChanged(int state) {
        showPayingState();
    }

    protected void showPayLayout() {
        if (!isActivityAvailable()) {
            return;
        }
        loginLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        hideEmptyView();
    }

    /**
     * Needs rechargeInfo to be non-null. It is called only from the loaded branch, where the info
     * has a non-empty product list.
     */
    protected void updateSmsEntry() {
        smsEntryView.setVisibility(rechargeInfo.show_mobile_recharge == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissDialogs();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the activity is gone or finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (v.getId() == R.id.loginBtn) {
            if (getActivity() != null) {
                LoginHelper.toLogin(getActivity());
            }
        } else if (v.getId() == R.id.txt_submit) {
            submitOrder();
        } else if (v.getId() == R.id.qd_phone_pay_tv) {
            showSmsFragment();
            QiDouPingback.sendSmsClick(partner);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_qd_recharge_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payTaskManager != null) {
            payTaskManager.release();
        }
        // The page-duration pingback is sent after the pay manager is released, using the
        // visibleDuration value held by the base class.
        QiDouPingback.sendPageDuration(Long.toString(visibleDuration), partner);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from deactivating input is logged and does not stop the pause.
        try {
            productAdapter.setInputActive(false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialogs are dismissed before the manager resumes, so a pending task can show its own
        // state again.
        if (payTaskManager != null) {
            dismissDialogs();
            payTaskManager.resume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStyle();
        readArguments();
        initViews(view);
        setTitleBar(getString(R.string.p_qd_title), styleConfig.titleBgColor, styleConfig.titleTextColor, styleConfig.titleIcon);
        // The presenter is kept across view recreation instead of being rebuilt.
        if (presenter == null) {
            presenter = new QiDouRechargePresenter(this);
        }
        if (rechargeInfo != null) {
            onRechargeInfoLoaded(rechargeInfo);
        } else {
            // The request is posted on the view with a 200 ms delay rather than run during view
            // creation.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.requestRechargeInfo(uriData);
                }
            }, 200L);
        }
        // Created last, after the initial load is rendered or scheduled.
        payTaskManager = PayTaskManager.create(2, attachedActivity, this);
    }
}
