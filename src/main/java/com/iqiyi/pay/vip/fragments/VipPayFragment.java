/*
 * Drives a membership checkout page. On creation it reads the launch URI to pick the product id,
 * group, membership type and region. It then asks the presenter for page data, and when the data
 * arrives through the IView callbacks it draws each section in a fixed order. Picked products and
 * pay types are remembered separately for each renew mode, so switching modes or reloading can
 * restore them. A pay tap passes through login, account and price checks before going to web pay,
 * third-party pay or a PayTaskManager. Lifecycle hooks reload data after a login change, a coupon
 * result or a cancelled subscription.
 */
package com.iqiyi.pay.vip.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.DelayTimer;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayConfig;
import com.iqiyi.feeds.PayEnv;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayPlatform;
import com.iqiyi.feeds.PayPreferences;
import com.iqiyi.feeds.PayStateView;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.PayTypeItemAdapter;
import com.iqiyi.feeds.PayUtils;
import com.iqiyi.feeds.PrivilegeAdapter;
import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.VipJumper;
import com.iqiyi.feeds.VipPayContract;
import com.iqiyi.feeds.VipPayParams;
import com.iqiyi.feeds.VipPayPresenter;
import com.iqiyi.feeds.VipPingback;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.feeds.VipUserInfo;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.paytype.view.PayTypesView;
import com.iqiyi.pay.vip.models.CouponInfo;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.models.MoreVipData;
import com.iqiyi.pay.vip.models.RetainData;
import com.iqiyi.pay.vip.views.MoreVipAdapter;
import com.iqiyi.pay.vip.views.VipAgreeView;
import com.iqiyi.pay.vip.views.VipAutoRenewView;
import com.iqiyi.pay.vip.views.VipCommodityView;
import com.iqiyi.pay.vip.views.VipCouponView;
import com.iqiyi.pay.vip.views.VipPriceCard;
import com.iqiyi.pay.vip.views.VipPrivilegeView;
import com.iqiyi.pay.vip.views.VipProductAdapter;
import com.iqiyi.pay.vip.views.VipProductTitleView;
import com.iqiyi.pay.vip.views.VipTipLabelView;
import com.iqiyi.pay.vip.views.VipTitleBar;
import com.iqiyi.pay.vip.views.VipUserView;
import com.iqiyi.pay.vip.views.VipYouthView;

import java.util.List;

import org.velreren.android.video.pay.R;

/**
 * Acts as the IView the presenter pushes data into (showPayData, updatePayTypes, showMoreVipData,
 * showReloadView) and as the PayStateView handed to PayTaskManager.create in initPayManager.
 */
public class VipPayFragment extends VipBaseFragment implements PayStateView, VipPayContract.IView {
    /**
     * Set only by checkOverseas. When true, the pay-type title can switch region and the pay-type
     * list gets a region title.
     */
    private boolean isOverseas = false;
    private PayTypeItemAdapter payTypeAdapter;
    /**
     * Starts as "cn". checkOverseas can change it to "oversea", and the pay-type title click
     * toggles it. It is sent with every pingback and every data request.
     */
    private String region = "cn"; //cn or oversea

    protected String pid = "";
    protected String groupId = "";
    protected String vipTypeName = "";  //会员名称
    /**
     * The launch URI sets the first value, and setupTitleBar later overwrites it with the server's
     * vipType on each render.
     */
    protected String vipType = "1";//购买的会员类型
    public String testParam = "";//测试参数
    public String expCard = "";//切换pid的expcard
    private String renewMode;//续费方式
    public String regionTag;//业务埋点值
    /**
     * True while the more-membership panel is meant to be visible. It decides what back presses do
     * and whether onResume reloads the main data or the panel.
     */
    private boolean isMoreVipShown = false;
    /**
     * Stays false until the first loading cycle ends, through the 500 ms timer, a back key, an
     * error or destroy. While false, showSecurityOrLoading shows the security dialog rather than
     * the plain loading dialog.
     */
    public boolean securityDialogDone = false;
    /**
     * handleCouponResult and handleLoginResult set it, and every onResume clears it at its end, so
     * it suppresses the reload in just the next onResume.
     */
    private boolean couponResultPending = false; //为true时onResume不再重新加载
    /**
     * -1 means no product is picked. Besides loadProducts and selectProduct, it is the item
     * applyPayTypeState refreshes and the index saved as pending on a logged-out pay tap.
     */
    private int selectedProductIndex = -1;//上一次选中的产品
    /**
     * Filled in onResume from the presenter's cancel result. In Taiwan it replaces the amount in
     * every later data request.
     */
    private String cancelledProduct = null;    //已经取消的包月
    /**
     * updatePayTypes only restores a remembered pay type while this is false, which happens only
     * during the refreshPayTypes call.
     */
    private boolean initialLoad = true;

    /**
     * Remembered while renewMode is "3". normalProductIndex holds the index for any other mode.
     * loadPayData resets both to -1.
     */
    private int autoRenewProductIndex = -1;  //自动续费记住上一次选中的档位
    private String normalPayType = "";  //普通续费 跟自动续费 记住上一次选中的支付方式
    private int normalProductIndex = -1;  //普通产品曾选中的Position

    /**
     * Remembered while renewMode is "1", and normalPayType holds the pay type for any other mode.
     * The pay-type memory is keyed on "1", while the product memory above is keyed on "3".
     */
    private String autoRenewPayType = "";      //自动续费选中的支付方式
    /**
     * Set by a logged-out pay tap, and loadProducts uses it once when it falls inside the new
     * list. onResume and handleLoginResult clear it if the user is still logged out.
     */
    private int pendingProductIndex = -1; //旁路登录需要恢复的产品
    private String pendingRenewMode = "";//旁路登录续费方式

    private VipUserView userView;
    private VipTipLabelView tipLabelView;
    private RecyclerView productRecycler;
    private VipProductAdapter productAdapter;
    private VipAutoRenewView autoRenewView;
    private VipCouponView couponView;
    private PayTypesView payTypesView;
    private VipCommodityView upGoodsView;
    private VipCommodityView downGoodsView;
    private VipPriceCard priceCard;
    private VipProductTitleView productTitleView;
    private VipPrivilegeView privilegeView;
    private VipYouthView youthView;
    private VipAgreeView agreeView;
    private VipTitleBar titleBar;
    private RelativeLayout moreVipPanel;
    private RecyclerView moreVipRecycler;
    private MoreVipAdapter moreVipAdapter;

    /**
     * setPresenter assigns it, replacing null with a new VipPayPresenter. It holds the page data,
     * the selected product and the current pay type that every section reads.
     */
    private VipPayContract.IPresenter dataSource;
    /**
     * The id of the logged-in user when last checked, or "" when logged out. onResume compares the
     * current user against it to spot a login or account switch.
     */
    private String userId = "";
    private PayTaskManager payManager;
    private PayConfig payConfig;

    /**
     * 获取参数避免反复解析uri
     */
    private void initCommonArguments() {
        // The presenter is initialised only if setPresenter ran before onCreate.
        VipPayContract.IPresenter iDataSource = this.dataSource;
        if (iDataSource != null) {
            iDataSource.init();
        }
        //记住登录状态，每次页面恢复时 判断如果状态不一致则需要重新加载一次数据。
        userId = UserInfoHelper.isLogin() ? UserInfoHelper.getUserId() : "";

        // With no URI every branch below is skipped, so pid and groupId stay "" and regionTag
        // stays unset. The pay manager is still created.
        Uri uri = UriUtils.getUri(getArguments());

        if (uri != null) {
            //获取外部传入的埋点值
            fc = uri.getQueryParameter("fc");
            fv = uri.getQueryParameter("fv");
            // If the URI has no fv, the client version stored in preferences is used.
            if (PayUtils.isEmpty(fv)) {
                fv = PayPreferences.getClientVersion();
            }
            expCard = uri.getQueryParameter("expCard");
            aid = uri.getQueryParameter("aid");
            //获取外部传入的埋点值
            fr = uri.getQueryParameter("fr");
            testParam = uri.getQueryParameter("test");
            //传入金额
            amount = uri.getQueryParameter("amount");
            autoRenewFlag = uri.getQueryParameter("vippayautorenew");

            // Must run before the product choice below, because the overseas override reads the
            // region it sets.
            checkOverseas();
            String vipCashierType = uri.getQueryParameter("vipCashierType");
            // vipCashierType picks the product set. For example, "tennis" gives vipType "7", which
            // onPayClick later checks against the vip_sports preference. Any other value,
            // including a missing one, takes the default branch.
            if ("allvips".equals(vipCashierType)) {
                vipType = "1";
                pid = "a0226bd958843452";
                groupId = "lyksc7aq36aedndk";
                isMoreVipShown = true;
            } else if ("tennis".equals(vipCashierType)) {
                vipType = "7";
                pid = "8f1952f47854f13b";
                groupId = "b380f1a101b99400";
                isMoreVipShown = false;
            } else {
                // In the default branch, Taiwan gets its own vipType "6" and pid. Everyone else
                // gets vipType "1".
                if (PayEnv.isTaiwan()) {//台湾会员
                    vipType = "6";
                    pid = "af7de4c61c0a1805";
                } else {
                    vipType = "1";
                    pid = "a0226bd958843452";
                }
                isMoreVipShown = false;
                groupId = "lyksc7aq36aedndk";
            }

            // For overseas users this overrides the pid chosen above, even for the "allvips" and
            // "tennis" cases, according to the region set by checkOverseas.
            if (isOverseas) {
                if (region.equals("cn")) {
                    pid = "a0226bd958843452";
                } else if (region.equals("oversea")) {
                    pid = "a3888a40254e0dd5";
                }
            }

            // The tracking tag depends on Taiwan first and then on region. For example, a
            // mainland-platform user whose cached mainland_ip flag is "false" gets "overseavip".
            if (PayEnv.isTaiwan()) {
                regionTag = "twvip";
            } else {
                regionTag = (region.equals("oversea")) ? "overseavip" : "mainlandvip";
            }
        }
        // Runs whether or not a URI was present, so payManager exists before onResume calls resume
        // on it.
        initPayManager();
    }

    /**
     * 检测是否是海外
     */
    private void checkOverseas() {
        // Only platform type 1 outside Taiwan can be overseas, and only when the cached
        // "mainland_ip" value equals "false", ignoring case. Any other value, including none,
        // counts as mainland.
        if (PayPlatform.getPlatformType() == 1 && !PayEnv.isTaiwan()) {
            if ("false".equalsIgnoreCase(PayPreferences.getCachedString(getActivity(), "mainland_ip", true, true))) {
                isOverseas = true;
            } else {
                isOverseas = false;
            }
        } else {
            isOverseas = false;
        }
        // Only moves region to "oversea". It never resets it to "cn", so an earlier switch stays.
        if (isOverseas) {
            region = "oversea";
        }
    }

    private void initPayManager() {
        // Passes this fragment as the state view, so PayTaskManager can call back showPayLoading
        // and the other PayStateView methods.
        payConfig = new PayConfig(payActivity);
        payManager = PayTaskManager.create(1, getActivity(), this, payConfig);
    }

    private void setupTitleBarView() {
        // Both views are looked up in the hosting activity, not in this fragment's view, so the
        // activity's layout must contain these ids.
        moreVipPanel = (RelativeLayout) getActivity().findViewById(R.id.moreVipPannel);
        titleBar = (VipTitleBar) getActivity().findViewById(R.id.phone_pay_title);
        titleBar.inflateViews();

        // Chooses the initial title state. Taiwan hides the More entry. The More entry shows only
        // when the feature is on and the region is not "oversea". setupTitleBar refines this after
        // data loads.
        if (PayEnv.isTaiwan()) {
            titleBar.setLeftText(getString(R.string.p_pay_vip_title));
            titleBar.setDarkTheme(true);
            titleBar.hideMore();
        } else if (PayEnv.isMoreVipEnabled() && !region.equals("oversea")) {
            titleBar.showMore();
            titleBar.setLeftText(getString(R.string.p_vipmember));
            titleBar.setDarkTheme(true);
        } else {
            titleBar.setLeftText(getString(R.string.p_vipmember));
            titleBar.setDarkTheme(true);
            titleBar.hideMore();
        }

        titleBar.setOnClickListener(new VipTitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                // Same flow as a back press with the panel open: re-render from cached products if
                // any exist, otherwise hide the content and reload.
                hideMoreVip();
                if (dataSource != null && dataSource.getProducts() != null && dataSource.getProducts().size() > 0) {
                    showPayData();
                } else {
                    setViewVisible(R.id.sview, false);
                    // expCard goes in as the coupon text, so buildPayRequest sends it as
                    // couponKey. When it is non-empty, the launch amount and auto-renew flag are
                    // also cleared.
                    loadPayData("yes", false, expCard, true);
                }
            }

            @Override
            public void onMoreClick() {
                showMoreVip();
                VipPingback.sendMoreVipClick(pid, vipType, region);
            }

            @Override
            public void onLocationClick(String urlString) {
                PayEnv.openUrl(getActivity(), urlString);
                VipPingback.sendTitleLocationClick(pid, vipType, region);
            }
        });
    }

    private void loadProductTitle() {
        productTitleView = (VipProductTitleView) getActivity().findViewById(R.id.product_title);
        productTitleView.initView();
        productTitleView.setExpcodeCallback(new VipProductTitleView.TitleClickListener() {
            @Override
            public void onTitleClick(String text, String url) {
                // Type 1 goes to the service page, which needs no text or URL, so empty strings
                // are passed. Other types pass the clicked text and URL.
                if (productTitleView.getType() == 1) {
                    handleProductTitleClick(productTitleView.getType(), "", "");
                } else {
                    handleProductTitleClick(productTitleView.getType(), text, url);
                }
            }
        });

        if (dataSource != null && dataSource.getPayData() != null) {
            productTitleView.bind(vipTypeName, dataSource.getPayData().productTitleData, dataSource.getPayData().expcodeData);
        }
    }

    private void loadProducts() {
        if (!isActivityAvailable() || dataSource == null || dataSource.getPayData() == null) {
            return;
        }

        // Callers are expected to have checked for a non-empty list. renderContent does so before
        // it calls this.
        List<VipProduct> productList = dataSource.getProducts();
        int productIndex = 0;

        // A pending index from a logged-out pay tap wins only if it is within the new list. For
        // example, pending 2 with 4 products gives 2, but pending 5 falls through to the index
        // remembered for the current renew mode, which may be -1.
        if (pendingProductIndex >= 0 && pendingProductIndex < productList.size()) {
            productIndex = pendingProductIndex;
        } else if ("3".equals(renewMode)) {
            productIndex = autoRenewProductIndex;
        } else {
            productIndex = normalProductIndex;
        }
        // Cleared even when it was out of range, so a stale index never applies to a later load.
        pendingProductIndex = -1;//只在旁路登录一次有效

        productRecycler = (RecyclerView) getActivity().findViewById(R.id.productRecyleView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(mLinearLayoutManager);

        // A new adapter is built on each call. The requested index is only a hint, and the
        // adapter's own selected position is read back below.
        productAdapter = new VipProductAdapter(getContext(), productList, productIndex, dataSource.getPayData().productStyle, pid, vipType, region);
        productRecycler.setAdapter(productAdapter);

        selectedProductIndex = productAdapter.getSelectedPosition();
        // Keeps the presenter's selected product in step with what the adapter actually
        // highlights, since the price card and coupon read it from there.
        dataSource.selectProduct(selectedProductIndex);

        productAdapter.setListener(new VipProductAdapter.ProductActionListener() {
            @Override
            public void onProductSelected(VipProduct product, int position) {
                selectProduct(position);
                if (dataSource.getSelectedProduct() != null) {
                    autoRenewView.setTipText(dataSource.getSelectedProduct().autoRenewTip);
                }
                // This calls loadPayTypes directly rather than refreshPayTypes, so initialLoad
                // stays true and the pay-type list is shown without restoring the remembered type.
                resetPayState();

                if (dataSource.getCurrentPayType() != null) {
                    applyPayTypeState(dataSource.getCurrentPayType().payType);
                }

                loadPriceCard();
                setupCoupon(dataSource.getCouponInfo());
            }

            @Override
            public void onYearSaleClick(VipProduct product, int position) {
                if (dataSource != null) {
                    dataSource.selectProduct(position);
                    fc = "a34bd61b4fcc67c1";
                    onPayClick();
                }
            }
        });
    }

    private void refreshPayTypes() {
        // Lowers initialLoad just for the loadPayTypes call, so an updatePayTypes that runs inside
        // it restores the pay type remembered for the current renew mode.
        initialLoad = false;
        resetPayState();
        initialLoad = true;
    }

    private void resetPayState() {
        dataSource.loadPayTypes();
    }

    private void setupAutoRenew() {
        if (autoRenewView != null && isActivityAvailable()) {
            String displayMode;
            // A mode saved before login wins over the view's own state. Otherwise the view works
            // out the mode from the product's tip and the current mode. With no selected product,
            // renewMode is left as it is.
            if (!PayUtils.isEmpty(pendingRenewMode)) {
                displayMode = pendingRenewMode;
                setRenewMode(displayMode);
            } else {
                if (dataSource.getSelectedProduct() != null) {
                    displayMode = autoRenewView.updateState(dataSource.getSelectedProduct().autoRenewTip, renewMode);
                    setRenewMode(displayMode);
                }
            }

            // Used once, then cleared. The chosen mode is always passed to the presenter, even
            // when it did not change.
            pendingRenewMode = "";
            dataSource.setAutoRenew(renewMode);

            autoRenewView.setmOnAutoRenewCallback(new VipAutoRenewView.AutoRenewCallback() {
                @Override
                public void onTextLineClick() {
                    // Toggles only between "1" and "3". Any other mode stays the same, but the
                    // refresh below still runs.
                    if ("1".equals(renewMode)) {
                        setRenewMode("3");
                    } else if ("3".equals(renewMode)) {
                        setRenewMode("1");
                    }
                    refreshAfterRenewChange();
                }

                @Override
                public void onInfoClick() {
                    showAutoRenewDialog();
                }
            });
        }
    }

    private void refreshAfterRenewChange() {
        // Does nothing when renewMode is empty. Otherwise it rebuilds the products for the new
        // mode, with the selection reset so the per-mode index is used, then redraws the coupon,
        // pay types and price.
        if (!PayUtils.isEmpty(renewMode)) {
            setupAutoRenew();
            selectedProductIndex = -1;
            loadProducts();

            if (dataSource.getSelectedProduct() != null) {
                autoRenewView.setTipText(dataSource.getSelectedProduct().autoRenewTip);
            }
            setupCoupon(dataSource.getCouponInfo());
            refreshPayTypes();
            loadPriceCard();
            VipPingback.sendAutoRenewSwitch(pid, vipType, region);
        }
    }

    private void showAutoRenewDialog() {
        View dailog = View.inflate(getActivity(), R.layout.p_vip_auto_renew_dialog, null);
        if (dailog != null && dataSource != null && dataSource.getSelectedProduct() != null
                && dataSource.getSelectedProduct().autoRenewTip != null
                && !PayUtils.isEmpty(dataSource.getSelectedProduct().autoRenewTip.text)) {
            TextView title = (TextView) dailog.findViewById(R.id.autodialog_title);
            TextView contentTxt = (TextView) dailog.findViewById(R.id.content_txt_1);

            // The tip's first line is the title and the rest is the body. For example, "Auto
            // renew\nCharged monthly" gives the title "Auto renew" and the body "Charged monthly".
            // With no newline the index is -1, so the title is "" and the body is the whole text.
            int titleIndex = dataSource.getSelectedProduct().autoRenewTip.text.indexOf("\n");
            if (title != null) {
                title.setText(dataSource.getSelectedProduct().autoRenewTip.text.substring(0, Math.max(titleIndex, 0)));
            }
            if (contentTxt != null) {
                contentTxt.setText(dataSource.getSelectedProduct().autoRenewTip.text.substring(titleIndex + 1));
            }

            TextView close = (TextView) dailog.findViewById(R.id.close_button);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the shared loadingDialog field, which holds this dialog once it is
                    // assigned below and before any click can happen.
                    loadingDialog.dismiss();
                }
            });
            loadingDialog = PayDialog.create(getActivity(), dailog);
            loadingDialog.show();
        }
    }

    private void showMoreVip() {
        if (moreVipPanel != null) {
            isMoreVipShown = true;
            // The title turns light while the panel is shown. The data arrives later through
            // showMoreVipData, which also closes the loading dialog.
            titleBar.setDarkTheme(!isMoreVipShown);
            showSecurityOrLoading();
            moreVipPanel.setVisibility(View.VISIBLE);
            dataSource.loadMoreVip(vipType);
        }
    }

    protected void setupCoupon(CouponInfo couponInfo) {
        if (isActivityAvailable() && dataSource != null && dataSource.getPayData() != null) {
            couponView = (VipCouponView) getActivity().findViewById(R.id.coupon_pannel);
            if (couponView != null) {
                couponView.initViews();
                // Hidden when there is no coupon info, or when the page data's showCoupon is "1".
                // Otherwise the view is bound, and a tap opens the coupon page.
                if (couponInfo == null || "1".equals(dataSource.getPayData().showCoupon)) {
                    couponView.hide();
                } else {
                    couponView.setCouponInfo(couponInfo);
                    couponView.bind();
                    couponView.setOnCouponCallback(new VipCouponView.CouponCallback() {
                        @Override
                        public void onCouponClick() {
                            openCouponPage();
                        }
                    });
                }
            }
        }
    }

    private void openCouponPage() {
        // Needs a login and an unblocked account. It also needs coupon info, a pid, an amount and
        // a selected product, and otherwise does nothing. The request code 1050 is the one
        // onActivityResult sends to handleCouponResult.
        if (UserInfoHelper.isLogin()) {
            if (UserInfoHelper.isAccountBlocked()) {
                PayEnv.showAccountBlockedTip();
            } else if (dataSource != null && dataSource.getCouponInfo() != null && !PayUtils.isEmpty(pid)
                    && !PayUtils.isEmpty(dataSource.getAmount()) && dataSource.getSelectedProduct() != null) {
                VipJumper.toCouponPage(getActivity(), this, pid, dataSource.getAmount(),
                        dataSource.getCouponInfo().couponCode, dataSource.getSelectedProduct().autoRenew, 1050);
            }
        } else {
            PassportPageUtils.toLogin(getActivity());
        }
    }

    private void loadAgreement() {
        if (dataSource == null || dataSource.getPayData() == null) {
            return;
        }

        // The general agreements and the highlighted common-questions link go into one view. Only
        // the extra link sends a pingback when tapped.
        List<Location> agreeList = dataSource.getPayData().agreementList;
        Location highlightAgreement = dataSource.getPayData().commonQuesData;

        agreeView = (VipAgreeView) getActivity().findViewById(R.id.agree_pannel);
        agreeView.showAgreements(agreeList, highlightAgreement);
        agreeView.setOnClickListener(new VipAgreeView.AgreementListener() {
            @Override
            public void onAgreementClick(String title, String url) {
                openWebUrl(title, url);
            }

            @Override
            public void onExtraAgreementClick(String title, String url) {
                openWebUrl(title, url);
                VipPingback.sendAgreementClick(pid, vipType, region);
            }
        });
    }

    private void loadUpGoods() {
        // The same guard as loadDownGoods: nothing is drawn until the presenter has page data.
        if (!isActivityAvailable() || dataSource == null || dataSource.getPayData() == null) {
            return;
        }

        upGoodsView = (VipCommodityView) getActivity().findViewById(R.id.up_goods);
        if (upGoodsView != null) {
            upGoodsView.setData(dataSource.getPayData().upGoodsTitleData, dataSource.getPayData().upGoodsList);
        }
    }

    private void loadDownGoods() {
        if (!isActivityAvailable() || dataSource == null || dataSource.getPayData() == null) {
            return;
        }

        downGoodsView = (VipCommodityView) getActivity().findViewById(R.id.down_goods);
        if (downGoodsView != null) {
            downGoodsView.setData(dataSource.getPayData().downGoodsTitleData, dataSource.getPayData().downGoodsList);
        }
    }

    private void loadPriceCard() {
        // Needs both a selected product and a current pay type, so it does nothing until
        // updatePayTypes or a pay-type tap has set one.
        if (!isActivityAvailable() || dataSource == null || dataSource.getSelectedProduct() == null
                || dataSource.getCurrentPayType() == null) {
            return;
        }

        priceCard = (VipPriceCard) getActivity().findViewById(R.id.price_card);
        if (priceCard != null) {
            priceCard.initViews();
            priceCard.setOnPriceCallback(new VipPriceCard.PriceCallback() {
                @Override
                public void onSubmitClick() {
                    onPayClick();
                }
            });

            // Promotion products show the promotion info, plus a savings text only if the adapter
            // still considers the promotion valid. Other products show price, original price, fee
            // and privilege.
            if (dataSource.getSelectedProduct().isPromotion) {
                String promotionSave = "";
                // Relies on productAdapter, which loadProducts creates. renderContent runs
                // loadProducts before this call.
                if (productAdapter.isPromotionValid(dataSource.getSelectedProduct())) {
                    promotionSave = productAdapter.getSaveText(dataSource.getSelectedProduct());
                }
                priceCard.bindPrice(dataSource.getCurrentPayType().payType, dataSource.getSelectedProduct().promotionInfo, promotionSave);

            } else {
                priceCard.bindCard(dataSource.getCurrentPayType().payType, dataSource.getSelectedProduct().price,
                        dataSource.getSelectedProduct().originPrice, dataSource.getCurrentPayType().needPayFee,
                        dataSource.getCurrentPayType().privilege, dataSource.getSelectedProduct().unitText, vipTypeName,
                        dataSource.getSelectedProduct().promotionText);
            }
        }
    }

    /**
     * 续费提交按钮点击
     */
    private void onPayClick() {
        // Checks run in a fixed order, and each failing check stops the payment with a toast or a
        // redirect. The order is: the tennis block, then the network, login, blocked account, zero
        // price, Taiwan verification, and finally a chosen pay type.
        if (vipType.equals("7") && "1".equals(PayPreferences.getString(getActivity(), "vip_sports", "0", false))) {
            ToastUtils.show(getActivity(), getString(R.string.p_no_tennis));
            return;
        }
        if (!PayUtils.isNetworkAvailable((Context) getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.p_loading_data_not_network));
            return;
        }

        if (!UserInfoHelper.isLogin()) {
            // Only modes "1" and "3" are saved, together with the current product. They are
            // restored by setupAutoRenew and loadProducts after login reloads the page.
            if (renewMode.equals("1") || renewMode.equals("3")) {  //续约操作记住
                pendingRenewMode = renewMode;
                pendingProductIndex = selectedProductIndex;
            }
            PassportPageUtils.toLogin(getActivity());
            ToastUtils.show(getActivity(), getString(R.string.p_login_toast));
            VipPingback.sendPassportClick(pid, "passport_pay_un", fc, fr, vipType, region);
            return;
        }

        if (UserInfoHelper.isAccountBlocked()) {
            PayEnv.showAccountBlockedTip();
            return;
        }
        VipPingback.sendPassportClick(pid, "passport_pay", fc, fr, vipType, region);

        if (dataSource != null && dataSource.getSelectedProduct() != null) {
            if (PayEnv.isTaiwan()) {
                // In Taiwan any price of zero or less is refused. Elsewhere it is refused only
                // when the amount is positive. For example, price 0 with amount 0 passes outside
                // Taiwan.
                if (dataSource.getSelectedProduct().price <= 0) {
                    ToastUtils.show(getActivity(), getString(R.string.p_need_fee_0));
                    return;
                }
            } else {
                if (dataSource.getSelectedProduct().price <= 0 && dataSource.getSelectedProduct().amount > 0) {
                    ToastUtils.show(getActivity(), getString(R.string.p_need_fee_0));
                    return;
                }
            }

            // Taiwan users must verify their account before buying a product whose autoRenew is
            // "2" or "3", but only when verifyState is "false".
            if (PayEnv.isTaiwan() &&
                    dataSource.getUserInfo() != null &&
                    ("2".equals(dataSource.getSelectedProduct().autoRenew) || "3".equals(dataSource.getSelectedProduct().autoRenew)) &&
                    "false".equalsIgnoreCase(dataSource.getUserInfo().verifyState)) {
                PassportPageUtils.toVerifyAccount(getActivity());
                return;
            }

            // Refused only when a pay type object exists with an empty code. If there is no pay
            // type object at all, startPay returns without any message.
            if (dataSource.getCurrentPayType() != null && PayUtils.isEmpty(dataSource.getCurrentPayType().payType)) {
                ToastUtils.show(getActivity(), R.string.p_select_paymethod);
                return;
            }
            startPay();
        }
    }

    private void startPay() {
        if (dataSource == null || dataSource.getPayData() == null || dataSource.getCurrentPayType() == null) {
            return;
        }

        if (!PayEnv.isTaiwan()) {
            VipPingback.sendPayClick(pid, dataSource.getPayData().suiteABTestGroupId, dataSource.getCurrentPayType().payType, vipType, region);
        }

        // The pay-type code picks the path. "310" and "312" go to web pay with the full request
        // params, "70" goes to the third-party pay page, and any other code goes through the
        // PayTaskManager.
        if ("310".equals(dataSource.getCurrentPayType().payType) || "312".equals(dataSource.getCurrentPayType().payType)) {
            VipJumper.toWebPay(this, dataSource.buildPayParams(aid, fr, fc, fv, testParam, regionTag));
        } else if ("70".equals(dataSource.getCurrentPayType().payType)) {
            VipJumper.toThirdPartyPay(this, dataSource.getAmount(), dataSource.getProductCode(),
                    dataSource.getCurrentPayType().promotion, aid, fr, fc, pid, dataSource.getPayData().serviceCode);
        } else {
            payWithManager();
        }
    }

    private void payWithManager() {
        // onDestroy nulls the manager, so it is created again here if needed.
        if (payManager == null) {
            initPayManager();
        }
        // Prepared before every payment. Errors and results come back through the callback to
        // handlePayError and onPayResultEvent.
        PayTaskManager.prepare(payManager);
        payManager.pay(dataSource.getCurrentPayType().payType, dataSource.buildPayParams(aid, fr, fc, fv, testParam, regionTag),
                new PayTask.PayCallback() {
            @Override
            public void onPayError(Object o, PayError payError) {
                handlePayError(payError);
            }

            @Override
            public void onPayResult(Object o, Object result) {
                onPayResultEvent(result);
            }
        });
    }

    private void showSecurityOrLoading() {
        // The security dialog appears only until securityDialogDone is set. After that, loads show
        // the default loading dialog.
        if (!securityDialogDone) {
            showScanSecurityDialog();
        } else {
            showDefaultLoadingDialog();
        }
    }

    /**
     * 安全弹窗
     */
    private void showScanSecurityDialog() {
        if (isActivityAvailable()) {
            View dailog = LayoutInflater.from(getActivity()).inflate(R.layout.p_vip_scan_security_dialog, null);
            loadingDialog = PayDialog.create(getActivity(), dailog);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A back press while the security dialog is showing ends the loading phase. It
                    // stops the pending timer and leaves the page.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        loadingDialog.dismiss();
                        securityDialogDone = true;
                        DelayTimer.cancel();
                        goBack();
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        }
    }

    @Override
    public void showPayLoading(int type) {
        if (isActivityAvailable()) {
            // PayStateView callback from the pay manager. It shows a verifying dialog only while
            // the activity is available.
            showDialogAt(getActivity().getString(R.string.pay_verifying), R.drawable.loading_style_ten, 0, 0);
        }
    }

    protected void setupTipLabels(List<ResourceLocationGroup> labels) {
        // No labels, or an empty list, resets and hides any existing view and stops there.
        if (labels == null || labels.size() == 0) {
            if (tipLabelView != null) {
                tipLabelView.reset();
                tipLabelView.setVisibility(View.GONE);
            }
            return;
        }

        if (tipLabelView == null) {
            // Looked up once from this fragment's view and reused afterwards.
            tipLabelView = (VipTipLabelView) getView().findViewById(R.id.tip_label);
        }
        tipLabelView.setVisibility(View.VISIBLE);
        tipLabelView.setContentList(labels);
        tipLabelView.setClickListener(new VipTipLabelView.TipClickListener() {
            @Override
            public void onItemClick(String url, String title) {
                if (PayUtils.isEmpty(url)) {
                    return;
                }
                PayWebConfiguration webQy = new PayWebConfiguration.Builder().setUrl(url).setTitle(title).build();
                PayPlatform.openWebPage(getActivity(), webQy);
                if (PayEnv.isTaiwan()) {
                    VipPingback.sendTwTipLabelClick(pid, region);
                } else {
                    VipPingback.sendTipLabelClick(pid, vipType, region);
                }
            }
        });
        tipLabelView.refresh();
    }

    @Override
    public boolean consumeBackPress() {
        return true;
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressConsumed() {
        super.onBackPressConsumed();
        // With the more-membership panel open, back returns to the main content, reloading if no
        // products are cached. Otherwise it shows the retain dialog, which may go back.
        if (isMoreVipShown) {
            hideMoreVip();
            if (dataSource != null && dataSource.getProducts() != null && dataSource.getProducts().size() > 0) {
                showPayData();
            } else {
                setViewVisible(R.id.sview, false);
                loadPayData("yes", false, expCard, true);
            }
        } else {
            showRetainDialog();
        }
    }

    @Override
    public void showPayData() {
        // Drawing happens at once. During the first load it also starts a 500 ms timer, so the
        // security dialog stays up at least that long before it closes.
        if (!securityDialogDone) {
            showLoadingDelayed();
        }
        renderContent();
    }


    @Override
    public void dismissLoadingIfShown() {
        // Ignored during the first load, leaving the delayed timer to close the security dialog.
        if (securityDialogDone) {
            dismissDialogs();
        }
    }

    private void showLoadingDelayed() {
        int delayTime = 500;
        // The Handler is bound to the main looper, so the dismissal runs on the UI thread after
        // the delay.
        DelayTimer.start(delayTime, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dismissDialogs();
                securityDialogDone = true;
                DelayTimer.finish();
            }
        });
    }

    private void renderContent() {
        if (!isActivityAvailable()) {
            return;
        }

        // Missing data or an empty product list shows the retry view instead of partial content.
        if (dataSource == null || dataSource.getPayData() == null || dataSource.getProducts() == null
                || dataSource.getProducts().size() <= 0) {
            showReloadView();
            return;
        }

        // The server's pid replaces the one from the URI or the more-membership choice for all
        // later pingbacks and requests.
        pid = dataSource.getPayData().pid;
        setViewVisible(R.id.sview, true);

        // Must run before the user view and the privilege section, since it sets vipTypeName,
        // which they display.
        setupTitleBar();

        if (dataSource.getUserInfo() != null) {
            setupUserView(dataSource.getUserInfo());
        }

        setupTipLabels(dataSource.getPayData().mResourceLocationGroups);
        // Must come before loadProducts, whose index choice reads renewMode. It only takes the
        // server default when no mode is set yet.
        initRenewMode(dataSource.getPayData().showAutoRenew);
        loadProductTitle();
        loadYouthView();
        loadProducts();

        // Runs after loadProducts because the mode shown depends on the selected product's tip.
        setupAutoRenew();
        if (autoRenewView != null && dataSource.getSelectedProduct() != null) {
            autoRenewView.setTipText(dataSource.getSelectedProduct().autoRenewTip);
        }

        setupCoupon(dataSource.getCouponInfo());
        refreshPayTypes();
        loadUpGoods();
        showPaySuccessToast();
        loadAgreement();
        loadDownGoods();
        // Comes last because it needs the current pay type that the pay-type refresh may have just
        // picked.
        loadPriceCard();

        if (isMoreVipShown && moreVipAdapter != null) {
            // Refreshes the first row of the more-membership list with a payload when the panel is
            // open.
            moreVipAdapter.notifyItemChanged(0, "payload");
        }
    }

    private void loadYouthView() {
        if (dataSource == null || dataSource.getPayData() == null) {
            return;
        }

        // The three youth locations are passed straight to the view, which decides what to show.
        youthView = (VipYouthView) getActivity().findViewById(R.id.youth_title);
        Location youthGuide = dataSource.getPayData().youngVipShowLocation1;
        Location freeData = dataSource.getPayData().youngVipShowLocation2;
        Location openDetail = dataSource.getPayData().youngVipShowLocation3;
        youthView.setYouthInfo(youthGuide, freeData, openDetail);
    }

    private void setupTitleBar() {
        if (dataSource != null && dataSource.getPayData() != null) {
            // The server's name and type replace the launch values. Title text, pingbacks and
            // later pay checks use these from now on.
            vipTypeName = dataSource.getPayData().vipTypeName;
            vipType = dataSource.getPayData().vipType;

            titleBar.showLocation(dataSource.getPayData().customServiceData);
        }

        // Taiwan keeps the title from setupTitleBarView. Elsewhere the More entry never shows for
        // "oversea", and it only shows for other regions while the panel is closed.
        if (!PayEnv.isTaiwan()) {
            if (!PayEnv.isMoreVipEnabled()) {
                titleBar.setLeftText(vipTypeName);
            } else {
                if (region.equals("oversea")) {
                    titleBar.setLeftText(vipTypeName);
                    titleBar.setDarkTheme(!isMoreVipShown);
                    titleBar.hideMore();
                } else {
                    titleBar.setLeftText(vipTypeName);
                    titleBar.setDarkTheme(!isMoreVipShown);
                    if (!isMoreVipShown) {
                        titleBar.showMore();
                    }
                }
            }
        }
    }

    private void setupPayTypes() {
        payTypesView = (PayTypesView) getActivity().findViewById(R.id.paymethod_line);
        payTypeAdapter = new PayTypeItemAdapter();
        payTypesView.setPayTypeItemAdapter(payTypeAdapter);

        payTypesView.setOnPayTypeSelectedCallback(new PayTypesView.PayTypeSelectGuard() {
            @Override
            public boolean canSelectPayType(PayType payType, int position) {
                // Returning false rejects the tap, and the view keeps its current selection.
                if (isPayTypeBlocked(payType)) {
                    return false;
                }
                dataSource.selectPayType(payType);
                // The pay type is remembered under renewMode "1" or under normal. For example,
                // choosing a type while the mode is "3" stores it in normalPayType.
                if (renewMode.equals("1")) {
                    autoRenewPayType = payType.payType;
                } else {
                    normalPayType = payType.payType;
                }

                applyPayTypeState(payType.payType);
                loadPriceCard();
                return true;
            }
        });

        // Only overseas users get a clickable pay-type title. Tapping it toggles region and pid
        // between the two markets and clears all launch parameters. It then reloads with no coupon
        // key.
        if (isOverseas) {
            payTypesView.setOnPayTitleClickCallback(new PayTypesView.OnPayTitleClickListener() {
                @Override
                public boolean onTitleClicked() {
                    if (region.equals("cn")) {
                        region = "oversea";
                        pid = "a3888a40254e0dd5";
                    } else if (region.equals("oversea")) {
                        region = "cn";
                        pid = "a0226bd958843452";
                    }
                    setViewVisible(R.id.sview, false);

                    fr = "";
                    fc = "";
                    amount = "";
                    autoRenewFlag = "";
                    aid = "";
                    testParam = "";
                    expCard = "";
                    loadPayData("yes", false, "", true);
                    return true;
                }
            });
        }
    }

    private void setupAutoRenewView() {
        autoRenewView = (VipAutoRenewView) getActivity().findViewById(R.id.auto_renew_line);
        autoRenewView.initViews();
    }


    private void selectProduct(int position) {
        // Saves the index for the current mode and updates the presenter, so a later mode switch
        // or reload can restore it.
        if ("3".equals(renewMode)) {
            autoRenewProductIndex = position;
        } else {
            normalProductIndex = position;
        }
        selectedProductIndex = position;
        dataSource.selectProduct(position);
    }

    /**
     * 选中支付方式
     *
     * @param payType ，支付方式
     */
    public void applyPayTypeState(String payType) {
        // Only applies in Taiwan or overseas. Pay types "326" and "327" turn on the presenter's
        // store-pay mode, and any other type turns it off. The selected product card is then
        // rebound with a payload.
        if (!PayUtils.isEmpty(payType) && (PayEnv.isTaiwan() || isOverseas)) {
            if (payType.equals("326")
                    || payType.equals("327")) {
                dataSource.setStorePayMode(true);
            } else {
                dataSource.setStorePayMode(false);
            }
            productAdapter.notifyItemChanged(selectedProductIndex, "payload");
        }
    }

    /**
     * 服务条款的点击事件
     *
     * @param title ，要展示的title
     * @param url   ，跳转的url
     */
    private void openWebUrl(String title, String url) {
        PayWebConfiguration webQy = new PayWebConfiguration.Builder().setUrl(url).setTitle(title).build();
        PayPlatform.openWebPage(getActivity(), webQy);
    }

    /**
     * 点击跳转到客服页面
     */
    private void jumpToService() {
        // Needs page data for the service code. The fixed code string is passed through as it is.
        if (dataSource == null || dataSource.getPayData() == null) {
            return;
        }
        VipJumper.toServicePage(this, dataSource.getPayData().serviceCode, pid, aid, "PAY-JMP-0102", fc);
    }


    private void handleProductTitleClick(int type, String text, String url) {

        // Logged-out users are sent to login, and blocked accounts get a tip. The click pingback
        // is sent in every case.
        if (UserInfoHelper.isLogin()) {
            if (UserInfoHelper.isAccountBlocked()) {
                PayEnv.showAccountBlockedTip();
            } else {
                //type = 1：客服  type = 2：网页
                if (type == 1) {
                    jumpToService();
                } else if (type == 2) {
                    PayWebConfiguration webQy = new PayWebConfiguration.Builder().setUrl(url).setTitle(text).build();
                    PayPlatform.openWebPage(getActivity(), webQy);
                }
            }
        } else {
            PassportPageUtils.toLogin(getActivity());
        }
        VipPingback.sendProductTitleClick(pid, vipType, region);
    }

    /**
     * 加载页面数据
     */
    private void loadPayData(String fromInit, boolean useCouponKey, String couponText, boolean showGuide) {
        // Clears all remembered selections and the renew mode first, so the new data starts fresh
        // and initRenewMode takes the server's default.
        resetSelection();
        showSecurityOrLoading();

        if (dataSource != null) {
            // fromInit becomes couponFlag and couponText becomes couponKey. showGuide goes to the
            // presenter along with the request.
            dataSource.requestData(buildPayRequest(fromInit, useCouponKey, couponText), showGuide);
        }
    }

    private void resetSelection() {
        autoRenewProductIndex = -1;
        normalProductIndex = -1;
        normalPayType = "";
        autoRenewPayType = "";
        renewMode = "";
        selectedProductIndex = -1;
    }

    private VipPayParams buildPayRequest(String fromInit, boolean useCouponKey, String couponText) {
        VipPayParams payment = new VipPayParams();
        payment.pid = pid;
        payment.groupId = groupId;
        payment.aid = aid;
        payment.fc = fc;
        payment.fr = fr;
        payment.fv = fv;
        payment.test = testParam;
        payment.vipType = vipType;
        payment.regionTag = regionTag;
        payment.couponKey = couponText;

        // A non-empty coupon key clears the launch amount and auto-renew flag for good, so later
        // requests stop sending them.
        if (!PayUtils.isEmpty(couponText)) {
            amount = "";
            autoRenewFlag = "";
        }

        payment.couponFlag = fromInit;
        // For coupon reloads, the current product's autoRenew and the presenter's amount are used
        // when present. Otherwise the launch values are sent only as a pair. For example, amount
        // "12" with an empty auto-renew flag sends both as "".
        if (useCouponKey) {
            if (dataSource != null && dataSource.getSelectedProduct() != null) {
                payment.autoRenew = dataSource.getSelectedProduct().autoRenew;
            }
            if (dataSource != null && !PayUtils.isEmpty(dataSource.getAmount())) {
                payment.amount = dataSource.getAmount();
            }
        } else {
            if (!PayUtils.isEmpty(amount) && !PayUtils.isEmpty(autoRenewFlag)) {
                payment.amount = amount;
                payment.autoRenew = autoRenewFlag;
            } else {
                payment.amount = "";
                payment.autoRenew = "";
            }
        }

        // In Taiwan a cancelled product's value replaces the amount and clears autoRenew,
        // overriding both branches above.
        if (PayEnv.isTaiwan() && !PayUtils.isEmpty(cancelledProduct)) {
            payment.amount = cancelledProduct;
            payment.autoRenew = "";
        }
        payment.region = region;

        return payment;
    }

    private void handleCouponResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }

        String key = data.getStringExtra("couponKey");
        int unUseCoupon = data.getIntExtra("unUseCoupon", -1);
        String targetKey;

        // A returned key reloads with flag "yes" and that key. With no key, flag "yes" is used
        // when unUseCoupon is absent (-1), and "no" for any other value. In every case the next
        // onResume is told not to reload again.
        if (!PayUtils.isEmpty(key)) {
            couponResultPending = true;
            targetKey = "yes";
        } else {
            if (unUseCoupon == -1) {
                couponResultPending = true;
                targetKey = "yes";
            } else {
                couponResultPending = true;
                targetKey = "no";
            }
            key = "";
        }

        loadPayData(targetKey, true, key, false);
    }

    public void initRenewMode(String mode) {
        // Keeps a mode the user already chose across re-renders. Only an empty mode, as left by
        // loadPayData, takes the given value.
        if (PayUtils.isEmpty(renewMode)) {
            renewMode = mode;
        }
    }

    public void setRenewMode(String mode) {
        renewMode = mode;
    }

    @Override
    public void closePage() {
        if (isActivityAvailable()) {
            getActivity().finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the launch arguments and builds the pay manager before any view exists, so
        // onResume can call payManager.resume.
        initCommonArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_vip_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done once per view. renderContent relies on titleBar, autoRenewView and payTypesView
        // created here.
        setupTitleBarView();
        setupAutoRenewView();
        setupPayTypes();
    }

    @Override
    public void setPresenter(VipPayContract.IPresenter dataSource) {
        // A null presenter is replaced by a VipPayPresenter bound to this view.
        this.dataSource = dataSource == null ? new VipPayPresenter(getActivity(), this) : dataSource;
    }

    /**
     * @param fromInit 获取initData扩展信息
     */
    protected void setupUserView(VipUserInfo fromInit) {
        // Called only when the presenter has user info. Each account action opens the matching
        // passport page and sends a pingback with the current tracking values.
        userView = (VipUserView) getView().findViewById(R.id.user_pannel);
        userView.setOnUserViewCallback(new VipUserView.UserViewCallback() {
            @Override
            public void onIconClick() {
                PassportPageUtils.toLogin(getActivity());
                VipPingback.sendPassportClick(pid, "passport_signin", fc, fr, vipType, region);
            }

            @Override
            public void onRegisterClick() {
                PassportPageUtils.toRegister(getActivity());
                VipPingback.sendPassportClick(pid, "passport_register", fc, fr, vipType, region);
            }

            @Override
            public void onChangeClick() {
                PassportPageUtils.toChangeAccount(getActivity());
                VipPingback.sendPassportClick(pid, "passport_change", fc, fr, vipType, region);
            }

            @Override
            public void onSuspendClick() {
                PayEnv.openUrl(getActivity(), "https://support.example/mobile/app.html?app=client&bu=vip&entry=vip_cashier");
            }

            @Override
            public void onAutoRenewClick() {
                // Opens the auto-renew management page through openLogin.
                openLogin();
                VipPingback.sendUserIconClick();
            }
        });

        userView.updateUserInfo(fromInit, vipTypeName);
    }

    private void openLogin() {
        VipJumper.toAutoRenewManage(this);
    }

    @Override
    public void showMoreVipData(MoreVipData data) {
        // Only a non-empty type list opens the panel. Otherwise the flag is cleared and an error
        // toast shows, and the loading dialog closes in both cases.
        if (data != null && data.vipTypeInfoList != null && data.vipTypeInfoList.size() > 0) {
            isMoreVipShown = true;
            moreVipRecycler = (RecyclerView) getActivity().findViewById(R.id.moreView);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            moreVipRecycler.setLayoutManager(mLinearLayoutManager);
            dismissDialogs();

            moreVipAdapter = new MoreVipAdapter(getActivity(), data);
            moreVipRecycler.setAdapter(moreVipAdapter);
            moreVipAdapter.setVipTypeListener(new MoreVipAdapter.VipTypeListener() {
                @Override
                public void onVipTypeSelected(String vipType, String pid, String groupId) {
                    hideMoreVip();
                    setTitleText(getString(R.string.p_vipmember));
                    setViewVisible(R.id.sview, false);

                    // The callback parameters shadow the fields, so the fields are set through the
                    // outer instance. All launch parameters are then cleared so the new type loads
                    // without stale coupon or amount values.
                    VipPayFragment.this.vipType = vipType;
                    VipPayFragment.this.pid = pid;
                    VipPayFragment.this.groupId = groupId;
                    fr = "";
                    fc = "";
                    amount = "";
                    autoRenewFlag = "";
                    aid = "";
                    testParam = "";
                    expCard = "";
                    loadPayData("yes", false, "", true);
                    VipPingback.sendVipTypeSelect(pid, vipType, region);
                }
            });
        } else {
            isMoreVipShown = false;
            dismissDialogs();
            ToastUtils.show(getActivity(), R.string.p_getdata_error);
        }
    }

    /**
     * Does nothing before setupTitleBarView has found the panel. Otherwise it clears the flag and
     * turns the title dark again.
     */
    public void hideMoreVip() {
        if (moreVipPanel != null) {
            isMoreVipShown = false;
            titleBar.setDarkTheme(!isMoreVipShown);
            moreVipPanel.setVisibility(View.GONE);
        }
    }

    public void showRetainDialog() {
        View dialog = View.inflate(getActivity(), R.layout.p_vip_retain_dialog, null);

        // The Google Play channel in Taiwan uses its own layout. Elsewhere the default layout is
        // used.
        if (PayPlatform.isGooglePlayChannel() && PayEnv.isTaiwan()) {
            dialog = View.inflate(getActivity(), R.layout.p_vip_international_retain_dialog, null);
        }

        RetainData originData = dataSource.getRetainData();

        // Each level of the retain data must be present. A missing level at any depth skips the
        // dialog and simply goes back.
        if (originData == null) {
            goBack();
            return;
        }

        RetainData.Content data = originData.mData;
        if (data == null) {
            goBack();
            return;
        }
        RetainData.Strategy localStrategy = data.strategy;
        if (localStrategy == null) {
            goBack();
            return;
        }

        RetainData.SubStrategy networkStrategy = localStrategy.subStrategy;
        if (networkStrategy == null) {
            goBack();
            return;
        }

        RetainData.Plan networkPlan = networkStrategy.plan;
        if (networkPlan == null) {
            goBack();
            return;
        }

        RetainData.PlanDetail plan;
        plan = networkPlan.detail;

        if (plan == null) {
            goBack();
            return;
        }

        ImageView xiaoluIcon = (ImageView) dialog.findViewById(R.id.xiaolu_icon);
        if (xiaoluIcon != null && !PayUtils.isEmpty(plan.iconUrl)) {
            xiaoluIcon.setTag(plan.iconUrl);
            ImageLoaderHelper.load(xiaoluIcon);
        }

        String code;
        // Taiwan takes the tracking code from the plan, and other regions take it from the plan
        // detail. Both buttons send and use this code.
        if (PayEnv.isTaiwan()) {
            code = networkPlan.twFc;
        } else {
            code = plan.fc;
        }

        // Tracking ids join the content, strategy and plan codes. For example, codes "A", "B" and
        // "C" give "A_B_C_block" and "A_B_C_rseat".
        String block = data.code + "_" + networkStrategy.code + "_" + networkPlan.code + "_" + "block";
        String rSeat = data.code + "_" + networkStrategy.code + "_" + networkPlan.code + "_" + "rseat";

        TextView ok = (TextView) dialog.findViewById(R.id.ok_button);
        if (ok != null) {
            ok.setText(plan.confirmText);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String backtodetail = code;
                    dismissDialogs();
                    VipPingback.sendRetainConfirm(vipType, backtodetail, region, block, rSeat);
                    // Confirming keeps the user on the page with fc set to the retain code, so
                    // later pay pingbacks carry it. A logged-out user is sent to login before the
                    // presenter handles the confirm.
                    fc = backtodetail;
                    if (!UserInfoHelper.isLogin()) {
                        PassportPageUtils.toLogin(getActivity());
                    }
                    dataSource.onRetainConfirm();
                }
            });
        }

        TextView no = (TextView) dialog.findViewById(R.id.no_button);
        if (no != null) {
            no.setText(plan.cancelText);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String retain = code;
                    dismissDialogs();
                    // Cancelling leaves the page, then records the cancel pingback.
                    goBack();
                    VipPingback.sendRetainCancel(vipType, retain, region, block, rSeat);
                }
            });
        }

        TextView title1 = (TextView) dialog.findViewById(R.id.content_title1);
        if (title1 != null) {
            if (!PayUtils.isEmpty(plan.title1)) {
                title1.setText(plan.title1);
                int color = ColorUtils.parseColor(plan.title1Color);
                // The parsed colour is applied only when it is greater than zero. Otherwise the
                // layout's colour stays.
                if (color > 0) {
                    title1.setTextColor(color);
                }
                title1.setVisibility(View.VISIBLE);
            } else {
                title1.setVisibility(View.GONE);
            }
        }

        TextView title2 = (TextView) dialog.findViewById(R.id.content_title2);
        if (title2 != null) {
            if (!PayUtils.isEmpty(plan.title2)) {
                title2.setText(plan.title2);
                int color = ColorUtils.parseColor(plan.title2Color);
                if (color > 0) {
                    title2.setTextColor(color);
                }
                title2.setVisibility(View.VISIBLE);
            } else {
                title2.setVisibility(View.GONE);
            }
        }

        TextView title3 = (TextView) dialog.findViewById(R.id.content_title3);
        if (title3 != null) {
            if (!PayUtils.isEmpty(plan.title3)) {
                title3.setText(plan.title3);
                int color = ColorUtils.parseColor(plan.title3Color);
                if (color > 0) {
                    title3.setTextColor(color);
                }

                title3.setVisibility(View.VISIBLE);
            } else {
                title3.setVisibility(View.GONE);
            }
        }

        VipPingback.sendRetainShow(vipType, fc, region, block);
        loadingDialog = PayDialog.create(getActivity(), dialog);
        // Not cancelable, so only the two buttons close it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    protected void showPaySuccessToast() {
        // Despite the name, it sets up the privilege section. Item and privilege taps open web
        // pages, and only privilege taps send a pingback.
        privilegeView = (VipPrivilegeView) getActivity().findViewById(R.id.privilege_pannel);
        privilegeView.init(new PrivilegeAdapter.Callback() {
            @Override
            public void onItemClick(Location data, int position) {
                if (data != null) {
                    openWebUrl(data.text, data.url);
                }
            }
        }, new VipPrivilegeView.PrivilegeClickListener() {
            @Override
            public void onPrivilegeClick(Location location, String title) {
                openWebUrl(title, location.url);
                VipPingback.sendPrivilegeClick(pid, vipType, region);
            }
        });

        // The header is vipTypeName followed by a fixed string. It relies on setupTitleBar having
        // set vipTypeName earlier in renderContent.
        String moreStr = vipTypeName.concat(getContext().getString(R.string.more_privilege2));
        if (dataSource != null && dataSource.getPayData() != null) {
            privilegeView.setData(moreStr, dataSource.getPayData().privilegeList, dataSource.getPayData().morePrivilegeData);
        }
    }

    @Override
    public void updatePayTypes(List<PayType> payList) {
        if (!isActivityAvailable()) {
            return;
        }

        String selectPayType = "";
        // The remembered pay type is passed only inside refreshPayTypes. Otherwise "" is passed
        // and the view picks its own default.
        if (!initialLoad) {
            if (renewMode.equals("1")) {
                selectPayType = autoRenewPayType;
            } else {
                selectPayType = normalPayType;
            }
        }

        if (dataSource != null && dataSource.getCouponInfo() != null) {
            payTypeAdapter.setCouponCode(dataSource.getCouponInfo().couponCode);
        }

        String title = "";
        // Overseas users see a title naming the other market's list. Outside the Google Play
        // channel, types "326" and "327" are removed.
        if (isOverseas) {
            if (region.equals("cn")) {
                title = getString(R.string.p_oversea_paytype_list);
            } else if (region.equals("oversea")) {
                title = getString(R.string.p_dalu_paytype_list);
            }

            if (!PayPlatform.isGooglePlayChannel()) {
                if (payList != null && !payList.isEmpty()) {
                    for (int i = 0; i < payList.size(); i++) {
                        PayType payType = payList.get(i);
                        if ("326".equals(payType.payType) || "327".equals(payType.payType)) {
                            // Decrementing i after a removal keeps the next item from being
                            // skipped. For example, in [A, 326, B], removing at i=1 moves i back
                            // to 0, and the loop then reaches B at 1.
                            payList.remove(payType);
                            i--;
                        }
                    }
                }
            }
        }

        payTypesView.setPayTypesWithFold(payList, selectPayType, true, title);

        // Whatever the view ended up selecting becomes the presenter's current pay type. It is
        // also remembered for the current renew mode.
        if (dataSource != null && payTypesView.getSelectedPayType() != null) {
            dataSource.selectPayType(payTypesView.getSelectedPayType());
            if (renewMode.equals("1")) {
                autoRenewPayType = payTypesView.getSelectedPayType().payType;
            } else {
                normalPayType = payTypesView.getSelectedPayType().payType;
            }
        }
    }

    @Override
    public void showLoadError(String errorMessage) {
        // A load error ends the loading phase, shows the server message or a default one, and then
        // closes the page.
        dismissDialogs();
        securityDialogDone = true;
        DelayTimer.cancel();
        setViewVisible(R.id.sview, false);
        if (PayUtils.isEmpty(errorMessage)) {
            ToastUtils.show(getActivity(), R.string.p_getdata_error);
        } else {
            ToastUtils.show(getActivity(), errorMessage);
        }
        closePage();
    }

    @Override
    public void showReloadView() {
        dismissDialogs();
        securityDialogDone = true;
        DelayTimer.cancel();

        showEmptyView(R.id.tk_empty_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing without a network. With the panel open it only hides the
                // empty view and does not reload the main data.
                if (PayUtils.isNetworkAvailable((Context) getActivity())) {
                    hideEmptyView();
                    if (!isMoreVipShown) {
                        loadPayData("yes", false, "", true);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1050 is the request code openCouponPage uses.
        if (requestCode == 1050) {
            handleCouponResult(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the loading phase and stops the pending timer. It then releases the views, and
        // payManager is nulled so payWithManager builds a new one.
        dismissDialogs();
        securityDialogDone = true;
        DelayTimer.cancel();
        if (autoRenewView != null) {
            autoRenewView.release();
        }
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
        if (tipLabelView != null) {
            tipLabelView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String currentUserId = "";
        if (UserInfoHelper.isLogin()) {
            // A new or switched user triggers a full reload through handleLoginResult(1060). That
            // call usually sets couponResultPending, so the reload below is skipped.
            if (!UserInfoHelper.getUserId().equals(userId)) {
                handleLoginResult(1060);
            }
            currentUserId = UserInfoHelper.getUserId();
        }
        // A logged-out user is stored as "", so a later login is seen as a change.
        userId = currentUserId;

        if (!couponResultPending) {
            if (UserInfoHelper.isLogin()) {
                PassportPageUtils.refreshUserInfo();
            } else {
                pendingRenewMode = "";
                pendingProductIndex = -1;
            }

            if (dataSource != null) {
                // A non-empty presenter value means a subscription was cancelled. "-111" still
                // shows the toast, but it is not stored as the cancelled product.
                if (!PayUtils.isEmpty(getPresenterData())) {
                    ToastUtils.show(getActivity(), getString(R.string.p_vip_month_cancle_success));
                    if (!"-111".equals(getPresenterData())) {
                        cancelledProduct = getPresenterData();
                    }
                    resetPresenter();
                    handleLoginResult(1091);
                } else if (dataSource.getProducts() != null && dataSource.getProducts().size() > 0) {
                    setViewVisible(R.id.sview, true);
                    showPayData();
                } else {
                    setViewVisible(R.id.sview, false);

                    if (isMoreVipShown) {
                        showMoreVip();
                    } else {
                        loadPayData("yes", false, expCard, true);
                    }
                }
            }
        }
        couponResultPending = false;
        // payManager is created in onCreate, so it exists here unless onDestroy has run.
        payManager.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The on-screen back button differs from the hardware back: with the panel open it leaves
        // the page instead of returning to the main content.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMoreVipShown) {
                    showRetainDialog();
                } else {
                    goBack();
                }
            }
        });
    }

    /**
     * 处理登录结果
     *
     * @param requestCode
     */
    private void handleLoginResult(int requestCode) {
        if (UserInfoHelper.isLogin()) {
            // A code-1060 login onto a blocked account only shows the tip and allows normal resume
            // handling. Any other logged-in case reloads, with the guide shown only for 1060, and
            // reopens the panel if it was open.
            if (requestCode == 1060 && UserInfoHelper.isAccountBlocked()) {
                PayEnv.showAccountBlockedTip();
                couponResultPending = false;
            } else {
                couponResultPending = true;
                if (requestCode == 1060) {
                    loadPayData("yes", false, "", true);
                } else {
                    loadPayData("yes", false, "", false);
                }

                if (isMoreVipShown) {
                    showMoreVip();
                }
            }
        } else {
            pendingRenewMode = "";
            pendingProductIndex = -1;
        }
    }

    private boolean isPayTypeBlocked(PayType payType) {
        // No coupon info means nothing is blocked. With a coupon code, "302" is blocked when it
        // does not support purchase, and "326" and "327" are always blocked. Each block shows its
        // own toast.
        if (dataSource == null || dataSource.getCouponInfo() == null) {
            return false;
        }

        if ("302".equals(payType.payType) && !payType.supportPurchase && !PayUtils.isEmpty(dataSource.getCouponInfo().couponCode)) {
            ToastUtils.show(getActivity(), getString(R.string.p_tw_store_title));
            return true;
        }

        if ("326".equals(payType.payType) || "327".equals(payType.payType)) {
            if (!PayUtils.isEmpty(dataSource.getCouponInfo().couponCode)) {
                ToastUtils.show(getActivity(), getString(R.string.p_tw_store_title2));
                return true;
            }
        }
        return false;
    }

}
