package com.iqiyi.feeds;

import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.vip.models.CouponInfo;
import com.iqiyi.pay.vip.models.MoreVipData;
import com.iqiyi.pay.vip.models.RetainData;
import com.iqiyi.pay.vip.models.VipPayData;

import java.util.List;

/**
 * The VIP cashier: the page ({@link IView}) and what loads and keeps its data and choices
 * ({@link IPresenter}).
 */
public interface VipPayContract {

    interface IView {
        void setPresenter(IPresenter presenter);

        void showPayData();

        void dismissLoadingIfShown();

        void updatePayTypes(List<PayType> payTypes);

        void showMoreVipData(MoreVipData data);

        void showLoadError(String errorMessage);

        void showReloadView();

        void closePage();
    }

    interface IPresenter {
        void init();

        void requestData(VipPayParams params, boolean showGuide);

        VipPayData getPayData();

        /** The products of the current renew mode. */
        List<VipProduct> getProducts();

        void selectProduct(int position);

        VipProduct getSelectedProduct();

        void setAutoRenew(String renewMode);

        /** Hands the view the pay types of the current renew mode. */
        void loadPayTypes();

        void selectPayType(PayType payType);

        PayType getCurrentPayType();

        void setStorePayMode(boolean storePay);

        CouponInfo getCouponInfo();

        VipUserInfo getUserInfo();

        String getAmount();

        String getProductCode();

        PayRequest buildPayParams(String aid, String fr, String fc, String fv, String test, String regionTag);

        void loadMoreVip(String vipType);

        RetainData getRetainData();

        void onRetainConfirm();
    }
}
