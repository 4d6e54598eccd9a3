/*
 * Runs the cash-withdrawal screen. It loads withdrawable amounts into a two-column grid, lets the
 * user pick and submit one, and offers a coin-exchange dialog and a link to the wallet. onCreate
 * binds the views, reads the pingback extras and a wallet summary from the intent, creates a
 * WithdrawHelper, and then queries amounts under this activity's task id. Clicks go through a
 * join-point aspect: onClick wraps the activity, the view and the join point in a
 * WithdrawClickClosure, whose run calls handleClick to dispatch by view id. EventBus subscribers
 * on the main thread bind amount results, route withdrawal outcomes to a result page, a web
 * verification page, a dialog or a toast, and handle exchange results.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.Amount;
import com.iqiyi.feeds.score.entity.AmountEntity;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.feeds.score.entity.WithdrawEntity;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

public class WithdrawActivity extends BaseFeedsActivity implements View.OnClickListener {

    RecyclerView amountList;
    WithdrawalAdapter amountAdapter;
    TextView currentMoneyText;
    TextView attentionText;
    TextView walletButton;
    TextView withdrawButton, exchangeButton;
    /**
     * Last successful amount query; submitWithdraw looks up the adapter's selected position in its
     * amounts list.
     */
    AmountEntity amountEntity;
    WithdrawHelper presenter;
    /**
     * Summary passed in by start, or null when the intent lacks it; it is handed to the exchange
     * dialog.
     */
    WalletSummaryEntity walletSummary;
    /**
     * The most recently created exchange dialog; dismissExchangeDialog closes only this one.
     */
    ExchangeInputDialog exchangeDialog;

    final static String summaryEntityKey = "walletsummaryentity";
    /**
     * The grid leaves the screen width minus 328dp for spacing, and this splits it into three
     * equal gaps: left, middle and right. On a 1080px screen at 3x density, 328dp is 984px, so the
     * gap is (1080 - 984) / 3 = 32px.
     */
    int horizontalSpacing = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(328)) / 3;
    /**
     * The vertical gap is the horizontal gap minus 10dp; with the numbers above, that is 32 - 30 =
     * 2px.
     */
    int verticalSpacing = horizontalSpacing - SizeUtils.dp2px(10);

    /**
     * 默认数据
     *
     * @return 返回金钱列表
     */
    private List<Amount> buildAmounts(List<Amount> amounts) {
        List<Amount> temp = new ArrayList<>();
        Amount amount = new Amount();
        amount.amount = 1;
        amount.amountStr = "1元";
        amount.cashWithdrawalExplain = "新人次日专项";
        amount.cornerMark = "明日即享";
        amount.click = true;
        Amount amount1 = new Amount();
        amount1.amount = 20;
        amount1.amountStr = "20元";
        amount1.cashWithdrawalExplain = "";
        amount1.cornerMark = "";
        amount1.click = true;
        Amount amount2 = new Amount();
        amount2.amount = 40;
        amount2.amountStr = "40元";
        amount2.cashWithdrawalExplain = "唤醒好友(20/20)";
        amount2.cornerMark = "专享";
        amount2.url = "http://www.baidu.com";
        amount2.click = false;
        Amount amount3 = new Amount();
        amount3.amount = 60;
        amount3.amountStr = "60元";
        amount3.cashWithdrawalExplain = "唤醒好友专享";
        amount3.click = false;
        amount3.cornerMark = "专享";
        temp.add(amount);
        temp.add(amount1);
        temp.add(amount2);
        temp.add(amount3);
        return temp;
    }

    public static void start(Context context,String s2,String s3,String s4,WalletSummaryEntity summaryEntity) {
        // Puts the pingback values and the summary entity into extras, which readIntentExtras
        // reads back; the summary comes back through getSerializableExtra and a cast.
        Intent intent = new Intent();
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        intent.putExtra(summaryEntityKey, summaryEntity);
        intent.setClass(context, WithdrawActivity.class);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        if (this.getIntent() != null) {
            // Missing string extras come back as null.
            pingbackS2 = this.getIntent().getStringExtra("s2");
            pingbackS3 = this.getIntent().getStringExtra("s3");
            pingbackS4 = this.getIntent().getStringExtra("s4");
            walletSummary = (WalletSummaryEntity) this.getIntent().getSerializableExtra(summaryEntityKey);
        }
        // Created outside the intent check, so presenter is never null once onCreate has run.
        presenter = new WithdrawHelper(getRxTaskID());

    }


    private void loadAmounts() {
        // Passing the task id lets queryWithdrawAmountFormat ignore amount events that belong to
        // other pages.
        WalletRequests.queryWithdrawAmount(getRxTaskID());
    }

    /**
     * Amount string of the last submission, which onActivityResult reuses to resubmit after web
     * verification.
     */
    String selectedAmount;
    String rpage="cash_out";
    String pingbackS2="";
    String pingbackS3="";
    String pingbackS4="";

    private void initViews() {
        walletButton = (TextView) findViewById(R.id.tv_view_wallet);
        walletButton.setOnClickListener(this);
        currentMoneyText = (TextView) findViewById(R.id.tv_current_money);
        attentionText = (TextView) findViewById(R.id.score_attention_des);
        amountList = (RecyclerView) findViewById(R.id.get_money_recycleview);
        withdrawButton = (TextView) findViewById(R.id.get_money_right_now);
        withdrawButton.setOnClickListener(this);
        amountAdapter = new WithdrawalAdapter(this);
        // Two columns, matching the three-gap layout in SpacingDecoration.
        amountList.setLayoutManager(new GridLayoutManager(this, 2));
        amountList.setAdapter(amountAdapter);
        amountList.addItemDecoration(new SpacingDecoration());
        // This listener only sends a selection pingback, with the amount as rseat, or empty when
        // the amount is null. The selection itself lives in the adapter's selectedPosition, which
        // submitWithdraw reads.
        amountAdapter.setListener(new WithdrawalAdapter.AmountClickListener() {
            @Override
            public void onAmountClick(int position, Amount amount) {
                new ClickPbParam(WithdrawActivity.this.rpage).setBlock("select").setCe(getCe()).setRseat(String.valueOf(amount == null ? "" : amount.amount)).send();

            }
        });
        exchangeButton = (TextView) findViewById(R.id.gotoexchange);
        exchangeButton.setOnClickListener(this);
    }


    private void openWalletPage() {
        WalletNavigator.openWallet(WithdrawActivity.this,"");
        new ClickPbParam(rpage).setBlock("cash_out").setRseat("view_wallet").setCe(getCe()).send();
    }


    private void submitWithdraw() {
        if (amountAdapter == null) {
            return;
        }
        // A position of -1 means no amount is selected, so only a toast is shown.
        if (amountAdapter.selectedPosition == -1) {
            TextToast.makeText(WithdrawActivity.this,getResources().getString(R.string.p_score_not_get), Toast.LENGTH_SHORT).show();
        } else if(amountEntity!=null&&amountEntity.amounts!=null&&amountEntity.amounts.size()>amountAdapter.selectedPosition) {
            // For example, a selected Amount with amount 20 becomes the string "20".
            selectedAmount = amountEntity.amounts.get(amountAdapter.selectedPosition).amount+"";
             // The empty third argument is the token slot that onActivityResult fills when it
             // resubmits.
             WalletRequests.exchangeMoney(getRxTaskID(),selectedAmount, "");
            // The button shows this label until getExChangeMoney resets it.
            withdrawButton.setText("提交中...");
            new ClickPbParam(rpage).setBlock("cash_out").setRseat("cash_out").setCe(getCe()).send();

        }
    }

    private void dismissExchangeDialog() {
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Built from the static part prepared in initJoinPoints, with this activity as both this
        // and target and the view as the argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        // WithdrawClickClosure reads this array by position: index 0 is the activity, 1 the view
        // and 2 the join point.
        Object[] closureState = {this, v, joinPoint};
        // 点击处理交给切面，由 WithdrawClickClosure 回调 handleClick
        aspect.collectClick(new WithdrawClickClosure(closureState).linkClosureAndJoinPoint(69648));
    }


    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs at class load, so onClickJoinPoint is set before the first onClick.
        initJoinPoints();
    }

    /**
     * Dispatches by view id to the exchange dialog, the submission or the wallet page, and other
     * ids do nothing. The finally block tells the aspect the click is finished even when a handler
     * throws.
     */
    static final void handleClick(WithdrawActivity activity,View view,JoinPoint joinPoint){
        try {
            if(view.getId() == R.id.gotoexchange) {
                activity.showExchangeDialog();
            }else if(view.getId() == R.id.get_money_right_now) {
                activity.submitWithdraw();
            }else if(view.getId() == R.id.tv_view_wallet) {
                activity.openWalletPage();
            }
        } finally {
            ViewClickAspect.aspectOf().onClickFinished(joinPoint);
        }
    }

    private static void initJoinPoints() {
        // Describes onClick(View) as a method-execution join point, giving its name, declaring
        // type, parameter type and name, and void return type.
        Factory factory = new Factory("WithDrawalActivity.java", WithdrawActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.activity.WithDrawalActivity", "android.view.View", "v",
                "", "void"), 236);
    }

    public void showExchangeDialog() {
        new ClickPbParam(rpage).setBlock("cash_out").setRseat("coin_ex").setCe(getCe()).send();
        // Each call creates a new dialog and replaces the stored reference. A click pingback is
        // sent before the dialog is shown and a show pingback after.
        exchangeDialog = new ExchangeInputDialog(this);
        exchangeDialog.setCallback(new ExchangeInputDialog.ResultCallback<String>() {
            @Override
            public boolean onResult(String... values) {
                // Entered values are routed only when presenter exists, which readIntentExtras
                // ensures once onCreate has run.
                if(presenter!=null) {
                    new ClickPbParam(getRpage()).setBlock("gold_coin_ex").setRseat("exchange").setCe(getCe()).send();
                    presenter.route(WithdrawActivity.this,values);
                }
                return false;
            }
        });
        // walletSummary is null when start was given none.
        exchangeDialog.setData(1, walletSummary);
        exchangeDialog.show();
        new ShowPbParam(rpage).setBlock("gold_coin_ex").setCe(getCe()).send();

    }

    /**
     * 绑定可提现金额数据
     *
     * @param amount 金额数据
     */
    public void bindAmounts(AmountEntity amount) {
        // A null or empty list leaves the grid's previous amounts in place.
        if (amount.amounts != null
                && amount.amounts.size() > 0) {
            amountAdapter.setAmounts(amount.amounts);
            amountAdapter.notifyDataSetChanged();
        }
        // Cash is shown with a yuan suffix, so cash 5 becomes "5元", and a null cash clears the
        // text.
        currentMoneyText.setText(amount.cash != null ? amount.cash + "元" : "");
        // A null withdraw block keeps the earlier attention text.
        if (amount.withdraw != null) {
            attentionText.setText(amount.withdraw.desc);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_score_withdrawal_activity);
        setDefaultToolbar();
        setStatusBarStyle(true, -1, true);
        setTitle(R.string.p_score_money);
        setDivider(0);
        // Views are bound first so the subscribers have targets. readIntentExtras then creates the
        // presenter before loadAmounts sends the query.
        initViews();
        readIntentExtras();
        loadAmounts();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryWithdrawAmountFormat(AmountEvent event) {
        if (getRxTaskID() != event.taskId) {
            return;
        }
        if (event.isSuccess() && event.data != null && event.data.data != null) {
            // Stored so that submitWithdraw can look up the selected amount.
            amountEntity = event.data.data;
            bindAmounts(event.data.data);
        }
    }

    /**
     * An inner class, so it can read the outer spacing fields.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Even adapter positions (left column) get spacing on both sides, and odd ones
                // (right column) only on the right, which gives three gaps per row. Every item
                // gets verticalSpacing on top.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, 0);
                } else {
                    outRect.set(0, verticalSpacing, horizontalSpacing, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExChangeMoney(WithdrawEvent event) {
        // Success needs a successful event for this task id, code A00000 and a payload with flag
        // set. The amounts reload, the result page opens and this screen finishes. Only this
        // branch compares the task id.
        if (event.isSuccess() && getRxTaskID() == event.getRxTaskID() && event.data != null && "A00000".equals(event.data.code) && event.data.data != null && event.data.data.flag) {
            loadAmounts();
            WithdrawalResultActivity.start(this,event.data.data);
            ((Activity) this).finish();
        } else if (event.data != null && "EC0007".equals(event.data.code) && event.data.data != null && !TextUtils.isEmpty(event.data.data.h5url)) {
            Intent intent = new Intent();
            // The web activity is addressed by class name within this app's package rather than by
            // a class reference.
            intent.setComponent(new ComponentName(getPackageName(), "com.iqiyi.feeds.jsbridge.WebViewActivity"));
            intent.putExtra("url", event.data.data.h5url);
            intent.putExtra("title", getResources().getString(R.string.p_wallet_h5_title));
            startActivityForResult(intent, 10);
        } else if (event.data != null && event.data.data != null && !TextUtils.isEmpty(event.data.code) && event.data.data.resultCodeStyle != null) {
            WithdrawEntity withdrawEntity = event.data.data;
            Uri scheme=null;
            if(!TextUtils.isEmpty(withdrawEntity.resultCodeStyle.scheme)){
                scheme =Uri.parse(withdrawEntity.resultCodeStyle.scheme);
            }
            ResultDialogs.ResultDialogHandler.showResultDialog(this, withdrawEntity.resultCodeStyle.popupCopywriting, withdrawEntity.resultCodeStyle.buttonCopywriting, withdrawEntity.resultCodeStyle.key, scheme);
        } else {
            // Last resort: the server message when it is non-empty, and the generic withdrawal
            // error otherwise.
            TextToast.makeText(this,(event.data!=null&&event.data.msg!=null && !TextUtils.isEmpty(event.data.msg))?event.data.msg:getResources().getString(R.string.p_wallet_exchange_money_err), Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch and restores the label that submitWithdraw changed.
        withdrawButton.setText("立即提现");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExChangeScore(ExchangeEvent event) {
        // Exchange events for other task ids are dropped before either branch runs.
        if (getRxTaskID() != event.getRxTaskID()) {
            return;
        }
        if (event.isSuccess() && event.data != null && event.data.data != null && event.data.data.exchange && getRxTaskID() == event.getRxTaskID()) {
            // On success the dialog closes, then the amounts reload and a toast confirms the
            // exchange.
            dismissExchangeDialog();
            loadAmounts();//兑换成功了刷新当前页面;
            TextToast.makeText(this, getResources().getString(R.string.p_wallet_exchange_score_success), Toast.LENGTH_SHORT).show();
        } else {
            // On failure the dialog stays open, and the toast shows the server message or the
            // generic error.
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
        // Request 10 matches the verification page started in getExChangeMoney. RESULT_OK with
        // data resubmits the stored selectedAmount with the returned stoken, and nothing is sent
        // if no amount was submitted before.
        if(resultCode == Activity.RESULT_OK && requestCode == 10 && !TextUtils.isEmpty(selectedAmount) && data != null){
            String stoken = data.getStringExtra("stoken");
            WalletRequests.exchangeMoney(getRxTaskID(),selectedAmount, stoken);
        }
        // Request 1001 with result 1 reopens the wallet, as WalletActivity does.
        if(requestCode == 1001 &&resultCode == 1){
            WalletNavigator.openWallet(this, "");
        }
    }
}
