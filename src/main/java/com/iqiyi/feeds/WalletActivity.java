/*
 * Runs the wallet screen: a header showing the wallet summary with a coin-exchange entry, a tabbed
 * pager of detail pages, and a withdrawal-progress list. onCreate binds the views, reads the
 * wallet key and the pingback extras, and creates a WithdrawHelper tied to this activity's task
 * id. Each onResume asks that helper to refresh. EventBus subscribers on the main thread handle
 * summary and exchange events. Summary events rebuild the pager and the header, and exchange
 * events close or reset the header's dialog and show a toast.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.feeds.score.event.WalletSummaryEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.PagerSlidingTabStrip;
import org.teldetix.android.widgets.TextToast;

/**
 * Registered with ARouter under this path, and the route's extras carry FLAG_ACTIVITY_NEW_TASK.
 */
@Route(path = "/score/1006", extras = Intent.FLAG_ACTIVITY_NEW_TASK)
public class WalletActivity extends BaseFeedsActivity {

    public static final String scoreListToWalletKey = "SCORELIST_TOWALLET";

    /**
     * Intent extra key that readWalletKey reads into walletKey.
     */
    public static final String walletKeyExtra = "WALLETKEY";

    public static final String helpUrl = "http://help.example/top_12rarffrbi.html";
    public static final String ruleUrl = "http://rules.example/yjvfn";
    /**
     * Page name returned by getRpage and used as rpage in this screen's show pingbacks; it is
     * static, so every instance shares it.
     */
    public static String rpage="wallet";
    public static final int requestCode = 10;

    public static int instanceCount;
    /**
     * Starts empty, but becomes null when the launching intent has no WALLETKEY extra, because
     * getStringExtra returns null for a missing key.
     */
    String walletKey = "";
    /**
     * Payload of the last successful WalletSummaryEvent; null until one arrives.
     */
    WalletSummaryEntity walletSummary;
    /**
     * Pingback values returned by getS2 to getS4. readIntentExtras overwrites them, and they
     * become null when the extras bundle lacks a key.
     */
    String pingbackS2="";
    String pingbackS3="";
    String pingbackS4="";

    /**
     * 打开钱包页面
     *
     * @param activityContext 跳转页面的上下文
     */
    public static void start(Context activityContext) {
        // Launches the screen without extras, so the pingback values keep their empty defaults and
        // walletKey becomes null.
        Intent intent = new Intent();
        intent.setClass(activityContext, WalletActivity.class);
        activityContext.startActivity(intent);
    }

    private void readIntentExtras(){
        // The intent and its extras bundle are both checked, so an intent without extras leaves
        // the fields empty rather than failing.
        if(this.getIntent()!=null&&this.getIntent().getExtras()!=null){
            pingbackS2 = this.getIntent().getExtras().getString("s2");
            pingbackS3 = this.getIntent().getExtras().getString("s3");
            pingbackS4 = this.getIntent().getExtras().getString("s4");
        }
    }

    protected void bindViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.p_score_wallet_tab);
        viewPager = (ViewPager) findViewById(R.id.p_score_wallet_content);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.user_center_toolbar_layout);
        // A colour int of 0 is fully transparent, so the toolbar title cannot be seen either
        // collapsed or expanded.
        toolbarLayout.setCollapsedTitleTextColor(0);
        toolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(0));
        recyclerView = (RecyclerView) findViewById(R.id.p_withdraw_progress);
        walletAdapter = new WithdrawProgressAdapter();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(walletAdapter);
        headView = (WalletHeadView) findViewById(R.id.walletHeadView);
        // The header's exchange callback sends a click pingback and passes the entered values to
        // the presenter. It does nothing while presenter is null, which holds until onCreate has
        // finished bindViews and created the presenter.
        headView.setFaceCommCallBack(new ExchangeInputDialog.ResultCallback<String>() {
            @Override
            public boolean onResult(String... values) {
                if(presenter!=null) {
                    new ClickPbParam(PingbackHelper.getInstance().getRpage(headView)).setBlock("gold_coin_ex").setRseat("exchange").setCe(PingbackHelper.getInstance().getCe(headView)).send();
                    presenter.route(WalletActivity.this,values);
                }
                return false;
            }
        });
    }

    WalletHeadView headView;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    CollapsingToolbarLayout toolbarLayout;
    RecyclerView recyclerView;
    WithdrawProgressAdapter walletAdapter;
    WithdrawHelper presenter;
    /**
     * Kept so that a later summary can detach this listener before attaching a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Delegates to the presenter and does nothing before onCreate creates it.
     */
    public void refresh(boolean reFresh){
        if(presenter!=null){
            presenter.refresh();
        }

    }
    public void resetHeadView(){
        if(headView!=null){
            headView.hideDialog();
        }
    }
    /**
     * Calls dismissDialog(true) on the header; the exchange-failure path in getExChangeScore uses
     * it.
     */
    public void showHeadLoading(){
        if(headView!=null){
            headView.dismissDialog(true);
        }
    }
    public void readWalletKey() {
        if (this.getIntent() != null) {
            walletKey = this.getIntent().getStringExtra(walletKeyExtra);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExChangeScore(ExchangeEvent event) {
        // Success needs a successful event, a non-null payload with exchange set to true, and this
        // activity's task id. It closes the header dialog, refreshes the data and shows a success
        // toast.
        if(event.isSuccess()&&event.data!=null&&event.data.data!=null&&event.data.data.exchange&&getRxTaskID()==event.getRxTaskID()){
            resetHeadView();
            refresh(true);
            TextToast.makeText(this, getResources().getString(R.string.p_wallet_exchange_score_success), Toast.LENGTH_SHORT).show();
        } else if(getRxTaskID()==event.getRxTaskID()){
            showHeadLoading();
            TextToast.makeText(this,(event.data!=null&&!TextUtils.isEmpty(event.data.msg))?event.data.msg:getResources().getString(R.string.p_wallet_exchange_score_err), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public String getRpage() {
        return rpage;
    }

    @Override
    public String getS2() {
        return pingbackS2;
    }

    @Override
    public String getS3() {
        return pingbackS3;
    }

    @Override
    public String getS4() {
        return pingbackS4;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with result 1 reopens the wallet through WalletNavigator with an empty key.
        if(requestCode == 1001 &&resultCode == 1){
            WalletNavigator.openWallet(this, "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_score_activity_wallet);
        // bindViews must follow setContentView because it looks up views by id. The presenter is
        // created afterwards with the same task id that the subscribers compare against incoming
        // events.
        bindViews();
        setDefaultToolbar();
        setStatusBarStyle(true, -1, true);
        setTitle(R.string.p_score_wallet);
        setDivider(0);
        readWalletKey();
        presenter = new WithdrawHelper(getRxTaskID());
        readIntentExtras();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletSummary(WalletSummaryEvent event) {
        // Events without a successful status or payload are dropped, and the current pager and
        // header stay as they are.
        if (event.isSuccess() && event.data != null && event.data.data != null) {
            walletSummary = event.data.data;
            // The pager and tabs are rebuilt only when the summary has both cash and rule. The
            // header below is updated either way.
            if (walletSummary.cash != null && walletSummary.rule != null) {
                // A fresh adapter on each summary replaces the previous pages.
                MoneyPagerAdapter adapter = new MoneyPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabStrip.setViewPager(viewPager);

                // The page listener is attached after this point, so the show pingback for the tab
                // shown first is sent here directly.
                new ShowPbParam(rpage).setBlock("gold_coin_detail").setCe(PingbackHelper.getInstance().getCe(viewPager)).send();
                //钱包首次默认展现的tab输出1个pingback即可。金币明细页pingback：gold_coin_detail。
                if (pageChangeListener != null) {
                    // Removing the old listener stops repeated summaries from stacking listeners,
                    // each of which would send its own pingback on every page change.
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if(position==0){
                            //金币明细页pingback：gold_coin_detail
                            new ShowPbParam(rpage).setBlock("gold_coin_detail").setCe(PingbackHelper.getInstance().getCe(viewPager)).send();
                        }else{
                            //提现明细页pingback：cash_details
                            new ShowPbParam(rpage).setBlock("cash_details").setCe(PingbackHelper.getInstance().getCe(viewPager)).send();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
            if(headView!=null){
                headView.showSummary(walletSummary);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the data reloads each
        // time the screen comes back to the front.
        refresh(true);
    }
}
