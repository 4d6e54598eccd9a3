/*
 * Shows VIP coupons for a product id and amount passed in the launching intent, and returns the
 * chosen coupon key to the caller. onCreate reads the extras, wires the views and calls
 * loadCoupons. splitCoupons puts usable coupons before unusable ones, each group sorted by
 * sortCoupons, and refreshCouponViews hands the result to the adapter or shows the no-coupon
 * layout. From that layout the user can redeem a code in an exchange dialog; success shows a
 * confirmation dialog and reloads the list. The back key, the top-bar back button and the use
 * button all finish through finishWithCoupon.
 */
package com.iqiyi.pay.coupon.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.basepay.base.PayBaseActivity;
import com.iqiyi.feeds.Analytics;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.CouponApi;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.RegionHelper;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.TipPopup;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.WebConfig;
import com.iqiyi.feeds.WebLauncher;
import com.iqiyi.pay.coupon.adapters.VipCouponListAdapter;
import com.iqiyi.pay.coupon.models.CouponExchangeInfo;
import com.iqiyi.pay.coupon.models.CouponInfoList;
import com.iqiyi.pay.coupon.models.VipCouponInfo;
import com.iqiyi.pay.coupon.views.ExchangeCouponDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.velreren.android.video.pay.R;

/**
 * VIP优惠券列表
 */
public class VipCouponListActivity extends PayBaseActivity {

    /*引导*/
    private String couponGuideUrl;
    private ViewGroup listEmptyLayout = null;
    private RecyclerView couponListView;
    private TextView useCouponButton;
    private View emptyStateView;
    private VipCouponListAdapter couponAdapter = null;
    /**
     * Null until showExchangeDialog first runs, so onKeyDown and the exchange callbacks check it
     * before use.
     */
    private ExchangeCouponDialog exchangeDialog;
    private TipPopup tipPopup;

    /**
     * productId and amount come from intent extras and may be null. loadCoupons and
     * showExchangeDialog both stop when either is empty.
     */
    private String productId = "";
    private String amount = "";
    private String autoRenew = "";

    @Override
    public Resources getResources() {
        // Activity resources are loaded through ResourceLoader on every call before the base
        // resources are returned.
        ResourceLoader.loadActivityResources(this, super
                .getResources());
        return super.getResources();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_vip_coupon_list);

        // initViews must run before loadCoupons, because the request callbacks touch the list, the
        // button and the empty-state views it assigns.
        readIntentArgs();
        //初始化界面
        initViews();

        loadCoupons();

    }

    /**
     * Left empty so the default back handling cannot finish without a result; back is handled in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // A visible exchange dialog takes the back press and is only hidden.
            if(exchangeDialog != null && exchangeDialog.getVisibility() == View.VISIBLE){
                exchangeDialog.hideDialog();
                return false;
            }

            // Otherwise the current selection is returned with status -1, the same as the top-bar
            // back button.
            loadingDialog.dismiss();
            String key;
            int cardStatus = -1;
            key = couponAdapter.getSelectedKey();
            finishWithCoupon(key,cardStatus);
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.sendPageShow();

        //返回键
        View backView = findViewById(R.id.phoneTopBack);
        if(backView != null){
            // The listener is set again on every resume; it returns the adapter's selected key
            // with status -1.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = "";
                    int cardStatus = -1;
                    key = couponAdapter.getSelectedKey();
                    finishWithCoupon(key,cardStatus);
                }
            });
        }
        // Without a network, the list is replaced by the retry view.
        if (!CommonUtils.isNetworkAvailable(this)) {
            //显示空白页
            hideListShowEmpty();
        }
    }

    private void readIntentArgs() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("pid");
        amount = intent.getStringExtra("amount");
        autoRenew = intent.getStringExtra("vippayautorenew");
    }

    /**
     * 隐藏列表显示空白页
     *
     */
    private void hideListShowEmpty() {
        // All three list-area views are hidden, including the no-coupon layout, because the retry
        // view shown next stands for a load failure, not for an empty coupon list.
        couponListView.setVisibility(View.GONE);
        useCouponButton.setVisibility(View.GONE);
        listEmptyLayout.setVisibility(View.GONE);
        showEmptyView();
    }
    private void initViews() {
        initGuideButton();
        useCouponButton = (TextView) findViewById(R.id.use_coupon);
        useCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 100 marks an explicit use of the selection, against -1 for leaving by
                // back.
                finishWithCoupon(couponAdapter.getSelectedKey(), 100);
            }
        });
        listEmptyLayout = (ViewGroup) findViewById(R.id.list_empty_layout);
        couponListView = (RecyclerView) findViewById(R.id.couponlist);
        couponListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new VipCouponListAdapter(this);
        couponListView.setAdapter(couponAdapter);

        // The Taiwan region swaps the title, the add-coupon text, the empty text and the button
        // label, and uses a separate guide page.
        if (RegionHelper.isTaiwan()) {
            setTitle(getString(R.string.p_vip_pay_couponlist_title_tw));
            TextView exchangeTextView = (TextView) findViewById(R.id.exchange_coupon_tv);
            exchangeTextView.setText(getString(R.string.p_vipcoupon_addcoupon_tw));
            TextView emptyTextView = (TextView) findViewById(R.id.txt_ept_p2);
            emptyTextView.setText(getString(R.string.p_vipcoupon_nocoupon_tw));
            useCouponButton.setText(R.string.p_ok);
            couponGuideUrl = "http://vip-tw.coupons.example/coupon-use-guide.html";
        } else {
            setTitle(getString(R.string.p_vip_pay_couponlist_title));
            couponGuideUrl = "https://vip.coupons.example/coupon-use-guide.html";
        }

    }

    /**
     * 界面上点击按钮和退出时的操作
     *
     * @param key          选中的优惠券key
     */
    private void finishWithCoupon(String key, int cardStatus) {
        //把返回值返回调用处
        Intent data = new Intent();
        data.putExtra("couponKey", key);
        data.putExtra("unUseCoupon", cardStatus);
        // The result is RESULT_OK in every case; callers tell use from back by the "unUseCoupon"
        // extra.
        setResult(RESULT_OK, data);
        finish();
    }
    private void loadCoupons() {
        // Without a product id or amount the activity closes without setting any result.
        if (CommonUtils.isEmpty(productId) || CommonUtils.isEmpty(amount)) {
            finish();
            return;
        }
        showDefaultLoadingDialog();
        CouponApi.fetchCoupons(productId, amount, autoRenew).enqueue(
                new HttpRequestCallback<CouponInfoList>() {
                @Override
                public void onSuccess(CouponInfoList result) {
                    CouponInfoList couponInfoList = result;
                    if(result != null){
                        // Only a non-empty list is split; refreshCouponViews then chooses between
                        // the list and the empty layout from coupons.
                        if (couponInfoList.mArrayList != null && !couponInfoList.mArrayList.isEmpty()) {
                            splitCoupons(couponInfoList.mArrayList);
                         }
                        refreshCouponViews();
                        loadingDialog.dismiss();
                    }else{
                        loadingDialog.dismiss();
                        hideListShowEmpty();
                    }

                }
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    hideListShowEmpty();
                }
            });
    }

    /***问号帮助***/
    private void initGuideButton(){
        // Opens the page in couponGuideUrl, which initViews chose by region.
        ImageView rightButton = (ImageView) findViewById(R.id.phoneRightImg);
        if(rightButton != null){
            rightButton.setBackgroundResource(R.drawable.p_question_1);
            rightButton.setVisibility(View.VISIBLE);
            //跳转到优惠券使用说明
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebConfig config = new WebConfig.Builder()
                            .url(couponGuideUrl)
                            .title(getString(R.string.p_vipcoupon_user_guide))
                            .build();
                    WebLauncher.launch(VipCouponListActivity.this, config);
                    Analytics.sendClick();
                }
            });
        }
    }

    /**
     * Ordered list handed to the adapter: usable coupons first, then unusable ones. Null means
     * nothing to show.
     */
    private List<VipCouponInfo> coupons = null;

    private void clearCoupons() {
        if (coupons != null) {
            coupons.clear();
            coupons = null;
        }
    }

    /**
     * 刷新
     */
    private void refreshCouponViews() {
        if (coupons != null && !coupons.isEmpty()) {
            couponListView.setVisibility(View.VISIBLE);
            useCouponButton.setVisibility(View.VISIBLE);
            listEmptyLayout.setVisibility(View.GONE);

            // The preselected key from the intent is set before the items are given to the
            // adapter.
            applyExpCard();

            couponAdapter.setItems(coupons);

            couponAdapter.notifyDataSetChanged();
        } else {
            couponListView.setVisibility(View.GONE);
            useCouponButton.setVisibility(View.GONE);
            listEmptyLayout.setVisibility(View.VISIBLE);
            // The add button in the no-coupon layout opens the exchange dialog.
            View addView = findViewById(R.id.add);
            if(addView != null){
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExchangeDialog();
                    }
                });
            }

        }
    }

    private void splitCoupons(List<VipCouponInfo> couponInfo) {
        // The previous list is dropped first, so a reload never mixes old and new coupons.
        clearCoupons();

        if (couponInfo == null || couponInfo.isEmpty()) {
            return;
        }

        ArrayList<VipCouponInfo> temps = new ArrayList<VipCouponInfo>();
        ArrayList<VipCouponInfo> tempt = new ArrayList<VipCouponInfo>();

        for (VipCouponInfo coupon : couponInfo) {
            // Partitions by isUsable; input order is kept within each group until the sort.
            if (coupon.isUsable()) {
                temps.add(coupon);
            } else {
                tempt.add(coupon);
            }

        }

        if(!temps.isEmpty()){
            coupons = sortCoupons(temps);
        }

        // Unusable coupons go after usable ones; for example, usable [A, B] and unusable [C]
        // become [A, B, C] after each group is sorted on its own.
        if (!tempt.isEmpty()) {
            //将失效的排在有效的后面
            if(coupons != null){
                coupons.addAll(sortCoupons(tempt));
            }else{
                coupons = sortCoupons(tempt);
            }

        }
     }

    /**
     * ①按照面额由大到小进行排序
     * 如：30元>15元>10元>1元
     *
     * ②在优惠券面额一致的前提下按照有效期由近到远进行排序
     */
    private List<VipCouponInfo> sortCoupons(List<VipCouponInfo> coupons) {
        // Null gives a new empty list, and a single item comes back unchanged. Any other list is
        // sorted in place, and the same list is returned.
        if (coupons == null) {
            return  new ArrayList<VipCouponInfo>();
        }
        if (coupons.size() == 1) {
            return coupons;
        }
        Collections.sort(coupons, new Comparator<VipCouponInfo>() {
            private int compareCoupons(VipCouponInfo c1, VipCouponInfo c2) {
                // The arguments are swapped to sort by fee in descending order: for 30 against 15,
                // compare(15, 30) is negative, so 30 comes first.
                int medcmp = Double.compare(c2.getFeeValue(), c1.getFeeValue());

                if (medcmp != 0) {
                    return medcmp;
                }

                // For equal fees the earlier deadline comes first. The long difference is reduced
                // to its sign instead of being cast to int, so large gaps cannot overflow. For
                // deadlines 100 and 200 the difference is -100, giving -1.
                long datecmp = c1.deadlineTime - c2.deadlineTime;

                if (datecmp != 0) {
                    return datecmp > 0 ? 1 : -1;
                }

                return 0;
            }
            @Override
            public int compare(VipCouponInfo c1, VipCouponInfo c2) {
                return compareCoupons(c1, c2);
            }
        }); // sort by value
        return coupons;
    }

    private void applyExpCard() {
        // The "expCard" extra, when non-empty, preselects that coupon key in the adapter.
        String key = getIntent().getStringExtra("expCard");
        if (!CommonUtils.isEmpty(key)) {
            couponAdapter.setSelectedKey(key);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        TextView tv = (TextView)findViewById(R.id.phoneTitle);
        if(tv != null){
            tv.setText(title);
        }
    }

    /*****************************************显示兑换券成功对话框******************************************/
    /**
     * 兑换券成功对话框
     * @param exchangeInfo
     */
    private void showExchangeSuccess(CouponExchangeInfo exchangeInfo) {
        View view =View.inflate(this, R.layout.p_vip_coupon_add_coupon_success, null);
        if(view != null){
            //创建对话框
            loadingDialog = PayDialog.create(this, view);
            loadingDialog.show();

            TextView msgTextView = (TextView)view.findViewById(R.id.p_vipcoupon_success_message);
            TextView ensureView = (TextView)view.findViewById(R.id.p_vipcoupon_success_btn);
            // An empty message keeps the layout's default text.
            if (!CommonUtils.isEmpty(exchangeInfo.getMsg())) {
                msgTextView.setText(exchangeInfo.getMsg());
            }
            ensureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener is removed first. Otherwise the dismiss below would run
                    // handleExchangeResult a second time.
                    loadingDialog.setOnDismissListener(null);
                    loadingDialog.dismiss();
                    handleExchangeResult(exchangeInfo);
                }
            });

            // Any other dismissal of the dialog still handles the result once.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    handleExchangeResult(exchangeInfo);
                }
            });
        }
    }

    /**
     * 重新获取刷新优惠券列表==手动刷新
     * 兑换码兑换优惠券成功，成功提示
     * @param value
     */
    private void handleExchangeResult(Object value) {
        // value must be a CouponExchangeInfo. The list is reloaded only when the redeemed coupon
        // comes back with a non-empty key.
        CouponExchangeInfo couponExchangeInfo = (CouponExchangeInfo) value;
        ToastUtils.showToast(VipCouponListActivity.this,couponExchangeInfo.getMsg());
        if (!CommonUtils.isEmpty(couponExchangeInfo.getVipCouponInfo().key)) {
            loadCoupons();
        }

    }

    /**
     * Confirming the tip popup reloads the coupon list.
     */
    private TipPopup.Callback reloadCallback = new TipPopup.DefaultCallback() {
        @Override
        public void onConfirm(String data) {
            loadCoupons();
        }
    };
    public void showTip(String msg) {
        if (CommonUtils.isEmpty(msg)) {
            return;
        }

        // Empty messages are ignored and tips never stack. The popup is created once, on first
        // use, and is anchored at the list.
        if (tipPopup != null && tipPopup.isShowing()) {
            return;
        }

        if (tipPopup == null) {
            tipPopup = new TipPopup(this, reloadCallback);
        }

        tipPopup.showAt(couponListView, msg);
    }

    /*******************************显示空视图********************************************************/

    /**
     * Show empty state layout
     */
    public void showEmptyView() {
        //重新获取空视图
        if (emptyStateView == null || emptyStateView.getId() != -1) {
            // The empty view is looked up again when nothing is cached or when the cached view has
            // an id.
            emptyStateView = findViewById(R.id.tk_empty_layout);
        }
        if(emptyStateView != null){
            TextView textView = (TextView) emptyStateView.findViewById(R.id.phoneEmptyText);
            // The text tells a failed load apart from having no network.
            textView.setText(getString(CommonUtils.isNetworkAvailable(this) ? R.string.p_loading_data_fail
                    : R.string.p_loading_data_not_network));
            emptyStateView.setVisibility(View.VISIBLE);
            //点击重新刷新
            emptyStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyStateView != null) {
                        emptyStateView.setVisibility(View.GONE);
                    }
                    loadCoupons();
                }
            });
        }

    }

    public void showExchangeDialog() {
        // Exchange needs the same product id and amount as loading.
        if (CommonUtils.isEmpty(productId) || CommonUtils.isEmpty(amount)) {
            return;
        }
        // The dialog is a view in this layout; it is looked up and given a new callback on each
        // call.
        exchangeDialog = (ExchangeCouponDialog) findViewById(R.id.exchangedialog);
        exchangeDialog.showDialog();
        exchangeDialog.setExchangeCallback(new ExchangeCouponDialog.Callback() {
            @Override
            public void onExchange(String key, String platform) {
                exchangeCoupon(key, platform);
            }

            @Override
            public void onCancel() {
                CommonUtils.isNetworkAvailable(VipCouponListActivity.this);
            }
        });
    }

    /**
     * 兑换优惠券
     * @param key
     * @param platform
     */
    private void exchangeCoupon(String key, String platform) {
        showDefaultLoadingDialog();
        CommonUtils.closeKeyboard(this);
        // The request carries the product, the amount and the auto-renew flag together with the
        // entered code and platform.
        CouponApi.exchange(productId, amount, key, platform, autoRenew).enqueue(new HttpRequestCallback<CouponExchangeInfo>() {
            @Override
            public void onSuccess(CouponExchangeInfo response) {
                loadingDialog.dismiss();
                if (response != null) {
                    // Either code counts as success: the exchange dialog and keyboard close, then
                    // the success dialog is shown.
                    if ("A00000".equals(response.getCode()) || "Q00302".equals(response.getCode())) {
                        //关闭兑换对话框
                        if (exchangeDialog != null) {
                            exchangeDialog.hideDialog();
                        }
                        CommonUtils.closeKeyboard(VipCouponListActivity.this);

                        showExchangeSuccess(response);
                    } else {
                        // The server message is shown when present, otherwise a generic error; the
                        // dialog is told the exchange failed.
                        if (!CommonUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showToast(VipCouponListActivity.this,response.getMsg());
                        } else {
                            ToastUtils.showToast(VipCouponListActivity.this,getString(R.string.p_coupon_change_error));
                        }
                        if (exchangeDialog != null) {
                            exchangeDialog.onExchangeFailed();
                        }
                    }
                } else {
                    ToastUtils.showToast(VipCouponListActivity.this,getString(R.string.p_coupon_change_error));
                    if (exchangeDialog != null) {
                        exchangeDialog.onExchangeFailed();
                    }
                }
            }
            @Override
            public void onError(Exception exception) {
                // Request errors show a network error and leave the dialog open for another try.
                loadingDialog.dismiss();
                ToastUtils.showToast(VipCouponListActivity.this,getString(R.string.p_network_error));
                if (exchangeDialog != null) {
                    exchangeDialog.onExchangeFailed();
                }
            }
        });

    }

}
