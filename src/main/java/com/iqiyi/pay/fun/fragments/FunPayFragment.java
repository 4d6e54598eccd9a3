/*
 * Runs a membership cashier page. onViewCreated reads query parameters from the "uri_data"
 * argument, binds views, creates a FunPayPresenter and asks it for cashier info. The presenter
 * answers through updateCashierInfo, which fills the user, tip-label, product, auto-renew,
 * privilege and agreement panels. Choosing a product or toggling auto-renew rebinds the list from
 * either the auto-renew or the monthly products. Paying goes from payProduct to
 * presenter.createOrder, and onOrderCreated launches the common cashier; onActivityResult then
 * reloads or queries the order. needRefreshOnResume makes onResume reload after passport pages.
 */
package com.iqiyi.pay.fun.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.basepay.base.PayBaseFragment;
import com.iqiyi.basepay.view.LinearTextView;
import com.iqiyi.feeds.CommonCashierLauncher;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.FunPayContract;
import com.iqiyi.feeds.FunPayPingback;
import com.iqiyi.feeds.FunPayPresenter;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PayPlatform;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.VipPingback;
import com.iqiyi.feeds.PrivilegeAdapter;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.pay.fun.models.FunCashierInfo;
import com.iqiyi.pay.fun.models.FunGetOrderResult;
import com.iqiyi.pay.vip.models.AutoRenewTip;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.views.VipAgreeView;
import com.iqiyi.pay.vip.views.VipAutoRenewView;
import com.iqiyi.pay.vip.views.VipPrivilegeView;
import com.iqiyi.pay.vip.views.VipProductAdapter;
import com.iqiyi.pay.vip.views.VipProductTitleView;
import com.iqiyi.pay.vip.views.VipTipLabelView;
import com.iqiyi.pay.vip.views.VipUserView;

import java.util.Collections;
import java.util.List;

import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.configuration.PayConfiguration;

public class FunPayFragment extends PayBaseFragment implements FunPayContract.IView {

    private View buttonLayout, scrollView;
    private TextView payButton;
    private VipPrivilegeView privilegeView;
    private VipAgreeView agreeView;
    private VipUserView userView;
    private VipProductAdapter productAdapter;
    private RecyclerView productRecycler;
    private VipProductTitleView productTitleView;
    private LinearTextView titleView;

    /**
     * Null until the first updateCashierInfo call; getVipTypeCode returns null before then.
     */
    private FunCashierInfo cashierInfo;

    private String platform;
    private String fromChannel;
    private String appVersion;
    private String amount;
    /**
     * Raw "vippayautorenew" query value, passed unchanged to every loadCashierInfo call.
     */
    private String autoRenewParam;
    /**
     * "1" selects the auto-renew product list, and any other value selects the monthly list;
     * switchAutoRenewType flips it between "1" and "3".
     */
    private String autoRenewType;
    private VipProduct selectedProduct;
    private VipAutoRenewView autoRenewView;
    /**
     * Kept from the last created order so onActivityResult can query its result.
     */
    private String partnerOrderNo;

    private String referPage;

    private String referSeat;

    private String productKey = "81d3d3c4a2ec32e5";
    private VipTipLabelView tipLabelView;

    private FunPayContract.IPresenter presenter;
    /**
     * Set before leaving for login, registration or account pages; onResume reloads once and
     * clears it.
     */
    private boolean needRefreshOnResume = false;

    public static FunPayFragment newInstance(Uri vipPayUri) {
        FunPayFragment fragment = new FunPayFragment();
        Bundle bundle = new Bundle();
        // Stored as a string; parseArguments parses it back into a Uri.
        bundle.putString("uri_data", vipPayUri.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews(View rootView) {
        View titleView = rootView.findViewById(R.id.phone_pay_title);
        this.titleView = (LinearTextView) titleView.findViewById(R.id.phoneTitle);
        this.titleView.setGradientColors("#ffe9ca", "#e6af64");
        this.titleView.setText(getString(R.string.p_vipmember));
        titleView.findViewById(R.id.titleWhiteLine1).setVisibility(View.GONE);
        buttonLayout = rootView.findViewById(R.id.button_layout);
        // The empty listener makes the layout clickable, so taps on it are consumed here.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        scrollView = rootView.findViewById(R.id.sview);
        privilegeView = (VipPrivilegeView) rootView.findViewById(R.id.privilege_pannel);
        privilegeView.init(new PrivilegeAdapter.Callback() {
            @Override
            public void onItemClick(Location location, int pos) {
                // Positions are reported 1-based.
                FunPayPingback.sendPrivilegeClick(appVersion, fromChannel, getVipTypeCode(), pos+1);
                openLocation(location);
            }
        }, new VipPrivilegeView.PrivilegeClickListener() {
            @Override
            public void onPrivilegeClick(Location location, String jumpTitle) {
                if (location != null) {
                    openWebPage(jumpTitle, location.url);
                }

            }
        });
        userView = (VipUserView) rootView.findViewById(R.id.user_pannel);
        userView.setOnUserViewCallback(new VipUserView.UserViewCallback() {
            @Override
            public void onIconClick() {
                needRefreshOnResume = true;
                PassportPageUtils.toLogin(getActivity());
            }

            @Override
            public void onChangeClick() {
                needRefreshOnResume = true;
                PassportPageUtils.toChangeAccount(getActivity());
            }

            @Override
            public void onRegisterClick() {
                needRefreshOnResume = true;
                PassportPageUtils.toRegister(getActivity());
            }

            @Override
            public void onSuspendClick() {

            }

            @Override
            public void onAutoRenewClick() {

            }
        });

        productTitleView = (VipProductTitleView) rootView.findViewById(R.id.product_title);
        productRecycler = (RecyclerView) rootView.findViewById(R.id.productRecyleView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        productRecycler.setLayoutManager(llm);
        // Starts with an empty list; bindProducts fills it once cashier info arrives.
        productAdapter = new VipProductAdapter(attachedActivity, Collections.<VipProduct>emptyList(), 0, "1", productKey, null, "");
        productRecycler.setAdapter(productAdapter);
        productAdapter.setListener(new VipProductAdapter.ProductActionListener() {

            @Override
            public void onProductSelected(VipProduct product, int index) {
                selectedProduct = product;
                showAutoRenewTip();
                bindAutoRenewCallback();
                FunPayPingback.sendProductClick(appVersion, fromChannel,
                        getVipTypeCode(), index+ 1);
            }

            @Override
            public void onYearSaleClick(VipProduct product, int index) {
                // A year-sale click pays for that product directly, without changing the
                // selection.
                payProduct(product);
            }
        });
        payButton = (TextView) rootView.findViewById(R.id.do_pay_btn);
        payButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payProduct(selectedProduct);
                    }
                }
        );

        // The auto-renew view is looked up in the activity's hierarchy, not in rootView.
        initAutoRenewView();
    }

    /**
     * Checks run in order: presenter and product present, network available, user logged in. If
     * the user is not logged in, it opens the login page and flags a reload for the return.
     */
    private void payProduct(final VipProduct product) {

        if(this.presenter ==null || product == null){
            return;
        }


        if (!CommonUtils.isNetAvailable((Context) this.getActivity())) {
            ToastUtils.showToast(this.getActivity(), this.getString(R.string.p_loading_data_not_network));
            return;
        }
        if (!UserInfoHelper.isLogin()) {
            PassportPageUtils.toLogin(getActivity());
            needRefreshOnResume = true;
            ToastUtils.showToast(this.getActivity(), this.getString(R.string.p_login_toast));
            return;
        }
        FunPayPingback.sendPayClick(appVersion, fromChannel, getVipTypeCode());
        this.presenter.createOrder(appVersion, fromChannel, product);
    }

    private void openLocation(Location location) {
        if (location == null) {
            return;
        }
        openWebPage(location.text, location.url);
    }

    private void openWebPage(String title, String url) {
        if (!isActivityAvailable()) {
            return;
        }
        // Empty URLs are ignored.
        if(CommonUtils.isEmpty(url)){
            return;
        }
        PayWebConfiguration pb = new PayWebConfiguration.Builder().setUrl(url).setTitle(title).build();
        PayPlatform.openWebPage(getActivity(), pb);



    }

    private void updateConfirmButton(boolean isAutoRenew) {
        if (!isActivityAvailable()) {
            return;
        }
        // Users who are already auto-renewing get the other button label.
        if (isAutoRenew) {
            payButton.setText(R.string.p_vip_autorenew_panel_btn2);
        } else {
            payButton.setText(R.string.p_vip_autorenew_panel_btn);
        }
    }

    /**
     * Reads cashierInfo, so it needs updateCashierInfo to have set it first. The adapter picks the
     * default index, and selectedProduct follows only when that index is in range, so an empty
     * list keeps the earlier selection.
     */
    private void bindProducts(List<VipProduct> products) {
        if (!isActivityAvailable()) {
            return;
        }
        productTitleView.bind(cashierInfo.vipTypeName, cashierInfo.subTitle, null);
        productAdapter.setProducts(products);
        productAdapter.setSelectedPosition(findDefaultProductIndex(products));
        productAdapter.setReportParam2(getVipTypeCode());
        productAdapter.notifyDataSetChanged();
        int selectPosition = productAdapter.getSelectedPosition();
        if(products != null && selectPosition >=0 && selectPosition < products.size()){
            selectedProduct = products.get(productAdapter.getSelectedPosition());
        }

    }

    /**
     * Returns the first product whose defaultSelected is "1". With products flagged "0","0","1" it
     * returns 2; with none flagged, or an empty list, it returns 0.
     */
    private int findDefaultProductIndex(List<VipProduct> products) {
        if (products == null || products.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < products.size(); i++) {
            VipProduct product = products.get(i);
            if ("1".equals(product.defaultSelected)) {
                return i;
            }
        }
        return 0;
    }

    private void initAutoRenewType(String cashierAutoRenewType) {
        // Fills the type only when none is set yet, so a value chosen earlier survives reloads.
        if (CommonUtils.isEmpty(autoRenewType)) {
            this.autoRenewType = cashierAutoRenewType;
        }
    }

    private List<VipProduct> getProductsByType(String type) {
        if ("1".equals(type)) {
            // Any type other than "1", including null, falls to the monthly list.
            return cashierInfo.autoProductList;
        } else {
            return cashierInfo.monthProducts;
        }
    }

    private void parseArguments() {
        Uri uri = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String uriStr = arguments.getString("uri_data");
            if (!CommonUtils.isEmpty(uriStr)) {
                uri = Uri.parse(uriStr);
            }
        }
        // With no arguments or an empty string, every parameter stays null and is still passed to
        // the presenter.
        if (uri != null) {
            platform = uri.getQueryParameter("platform");
            fromChannel = uri.getQueryParameter("fc");
            appVersion = uri.getQueryParameter("fv");
            referPage = uri.getQueryParameter("rpage");
            referSeat = uri.getQueryParameter("rseat");
            amount = uri.getQueryParameter("amount");
            autoRenewParam = uri.getQueryParameter("vippayautorenew");
        }
    }

    private void initAgreeView() {
        List<Location> agreements = cashierInfo.agreementList;
        Location extraAgreement = cashierInfo.commonQuesData;
        agreeView = (VipAgreeView) getActivity().findViewById(R.id.agree_pannel);
        agreeView.showAgreements(agreements, extraAgreement);
        agreeView.setOnClickListener(new VipAgreeView.AgreementListener() {
            @Override
            public void onAgreementClick(String title, String url) {
                openWebPage(title, url);
            }

            @Override
            public void onExtraAgreementClick(String title, String url) {
                openWebPage(title, url);
            }
        });
    }

    private String getVipTypeCode() {
        // Concatenating with "" turns vipType into its string form.
        return cashierInfo == null ? null : (cashierInfo.vipType + "");
    }

    private void initAutoRenewView() {
        autoRenewView = (VipAutoRenewView) getActivity().findViewById(R.id.auto_renew_line);
        autoRenewView.initViews();
    }

    private void bindAutoRenewCallback() {
        if (autoRenewView == null || !isActivityAvailable()) {
            return;
        }
        // The view's updateState result, based on the selected product's tip, replaces the current
        // type.
        autoRenewType = autoRenewView.updateState(selectedProduct.autoRenewTip, autoRenewType);
        autoRenewView.setmOnAutoRenewCallback(new VipAutoRenewView.AutoRenewCallback() {
            @Override
            public void onTextLineClick() {
                switchAutoRenewType();
                refreshAfterAutoRenew();
            }

            @Override
            public void onInfoClick() {
                showAutoRenewDialog();
            }
        });
    }

    private void switchAutoRenewType() {
        // Only "1" and "3" are toggled; null or any other value stays unchanged.
        if ("1".equals(autoRenewType)) {
            autoRenewType = "3";
        } else if ("3".equals(autoRenewType)) {
            autoRenewType = "1";
        }
    }

    private void refreshAfterAutoRenew() {
        // Rebinding resets the selection to the new list's default, so the tip and callback are
        // refreshed for that product.
        bindProducts(getProductsByType(autoRenewType));
        showAutoRenewTip();
        bindAutoRenewCallback();
        VipPingback.sendAutoRenewSwitch(productKey, getVipTypeCode(), "cn");
    }

    private void showAutoRenewDialog() {
        View view = View.inflate(getActivity(), R.layout.p_vip_auto_renew_dialog, null);
        AutoRenewTip tip = getAutoRenewTip();
        if (view == null || tip == null || CommonUtils.isEmpty(tip.text)) {
            return;
        }

        TextView titleTxt;
        TextView contentTxt;
        // The first line of the tip is the title, the rest is the content.
        int position = tip.text.indexOf("\n");
        titleTxt = (TextView) view.findViewById(R.id.autodialog_title);
        if (titleTxt != null) {
            // With "Title\nBody", position is 5, giving title "Title" and content "Body". With no
            // newline, position is -1, so the title is empty and substring(0) puts the whole text
            // in the content.
            titleTxt.setText(position < 0 ? "" : tip.text.substring(0, position));
        }
        contentTxt = (TextView) view.findViewById(R.id.content_txt_1);
        if (contentTxt != null) {
            contentTxt.setText(tip.text.substring(1 + position));
        }

        TextView closeDialog = (TextView) view.findViewById(R.id.close_button);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingDialog is read at click time, after it is assigned below.
                loadingDialog.dismiss();
            }
        });

        loadingDialog = PayDialog.create(getActivity(), view);
        loadingDialog.show();
    }

    private AutoRenewTip getAutoRenewTip() {
        // Null when nothing is selected or the product has no tip.
        return selectedProduct == null || selectedProduct.autoRenewTip == null ? null : selectedProduct.autoRenewTip;
    }

    private void showAutoRenewTip() {
        // The tip text changes only when the tip has a non-empty autorenewTip; otherwise the
        // earlier text stays shown.
        if (selectedProduct.autoRenewTip != null && !CommonUtils.isEmpty(selectedProduct.autoRenewTip.autorenewTip)) {
            autoRenewView.setTipText(selectedProduct.autoRenewTip);
        }
    }

    @Override
    public void showLoading() {
        if (isActivityAvailable()) {
            showDefaultLoadingDialog();
        }
    }

    @Override
    public void setPresenter(FunPayContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderCreated(@NonNull VipProduct product, @NonNull FunGetOrderResult orderResult) {
        // Saved so onActivityResult can query this order's result.
        partnerOrderNo = orderResult.partnerOrderNo;

        PayConfiguration configuration = new PayConfiguration.Builder()
                .setCommonCashierType("common")
                .setPackageName(GlobalContext.getInstance().context.getPackageName())
                .setAmount(product.amount+"")
                .setPartnerOrderNo(orderResult.partnerOrderNo)
                .setFromtype(1100)
                .setPartner(cashierInfo.partner)
                .setPlatform(platform)
                .setRpage(referPage)
                .setRseat(referSeat).build();
        CommonCashierLauncher.launch(attachedActivity, this, configuration);
    }

    @Override
    public void updateCashierInfo(@NonNull FunCashierInfo cashierInfo) {
        // A late response after the activity is gone is dropped.
        if (!isActivityAvailable()){
            return;
        }

        this.cashierInfo = cashierInfo;
        FunPayPingback.sendPageShow(appVersion, fromChannel, getVipTypeCode());

        hideEmptyView();
        scrollView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        titleView.setText(cashierInfo.vipTypeName == null ? "" : cashierInfo.vipTypeName);
        userView.updateUserInfo(cashierInfo.userInfo, cashierInfo.vipTypeName);
        showTipLabels(cashierInfo.mResourceLocationGroups);
        // The first bind uses the server's showAutoRenew. When auto-renew products exist, the list
        // is bound again by autoRenewType, which differs if the user toggled earlier. For example,
        // showAutoRenew "1" with a stored type of "3" ends on the monthly list.
        bindProducts(getProductsByType(this.cashierInfo.showAutoRenew));
        if (cashierInfo.autoProductList == null || cashierInfo.autoProductList.isEmpty()) {
            autoRenewView.setVisibility(View.GONE);
        } else {
            autoRenewView.setVisibility(View.VISIBLE);
            initAutoRenewType(this.cashierInfo.showAutoRenew);
            bindProducts(getProductsByType(autoRenewType));
            if (selectedProduct != null) {
                showAutoRenewTip();
                bindAutoRenewCallback();
            }
        }

        String jumpTitle = cashierInfo.vipTypeName + getString(R.string.more_privilege2);
        privilegeView.setData(jumpTitle, cashierInfo.privilegeList, cashierInfo.morePrivilege);
        // Only the exact string "true" counts as auto-renewing.
        updateConfirmButton("true".equals(cashierInfo.userInfo.isAutoRenewing));
        initAgreeView();
    }

    protected void showTipLabels(List<ResourceLocationGroup> resourceLocationGroups) {
        // A null or empty list hides and resets any label view already created.
        if (resourceLocationGroups == null
                || resourceLocationGroups.size() == 0 ) {
            if (null != this.tipLabelView) {
                this.tipLabelView.reset();
                this.tipLabelView.setVisibility(View.GONE);
            }
            return;
        }
        if (this.tipLabelView == null) {
            // Looked up once, on first use.
            this.tipLabelView = (VipTipLabelView) getView().findViewById(R.id.tip_label);
        }
        this.tipLabelView.setVisibility(View.VISIBLE);
        this.tipLabelView.setContentList(resourceLocationGroups);
        this.tipLabelView.setClickListener(new VipTipLabelView.TipClickListener() {
            @Override
            public void onItemClick(String url, String jumpTitle) {
                openWebPage(jumpTitle, url);
                FunPayPingback.sendTipLabelClick(getVipTypeCode(), appVersion, fromChannel);
            }
        });
        this.tipLabelView.refresh();
    }

    @Override
    public void showReloadView() {
        if (!isActivityAvailable()){
            return;
        }
        buttonLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        showEmptyView(R.id.tk_empty_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null){
                    // Retrying reloads with the same parameters as the first load.
                    presenter.loadCashierInfo(appVersion, fromChannel, amount, autoRenewParam);
                }
            }
        });
    }

    public void resetContentViews() {
        if (!isActivityAvailable()) {
            return;
        }
        hideEmptyView();
        buttonLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 1100 that carry data are handled.
        if (requestCode != 1100 || resultCode != Activity.RESULT_OK || data == null){
            return;
        }
        int paystate = data.getIntExtra("PAY_RESULT_STATE", 0);
        // State 610001 reloads the cashier info; any other state queries the saved order's result.
        if (paystate == 610001) {
            if(presenter != null){
                presenter.loadCashierInfo(appVersion, fromChannel, amount, autoRenewParam);
            }
        } else {
            if(presenter != null){
                presenter.queryPayResult(partnerOrderNo);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_vip_fun, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipLabelView != null){
            tipLabelView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // User info is refreshed on every resume while logged in.
        if (UserInfoHelper.isLogin()) {
            PassportPageUtils.refreshUserInfo();
        }

        if(needRefreshOnResume
                && presenter != null){
            // Cleared before reloading so later resumes don't reload again.
            needRefreshOnResume = false;
            presenter.loadCashierInfo(appVersion, fromChannel, amount, autoRenewParam);
        }

    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed before the presenter is made and asked to load, because
        // loadCashierInfo sends those fields. resetContentViews hides content until data arrives.
        parseArguments();
        bindViews(view);
        presenter = new FunPayPresenter(this);
        resetContentViews() ;
        presenter.loadCashierInfo(appVersion, fromChannel, amount, autoRenewParam);
    }

}
