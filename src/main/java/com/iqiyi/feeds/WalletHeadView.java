/*
 * Shows a wallet summary header with current money, points and total cashed, and routes taps on
 * its four clickable children to help pages, a withdraw screen or a coin exchange dialog. initView
 * inflates the layout, caches the text views and registers this view as their click listener.
 * showSummary stores the entity and fills the texts, while setWalletSummary only stores it.
 * onClick does not act directly: it builds a join point and hands ClickAspect a closure whose run
 * calls handleClick, which dispatches by view id. The latest walletSummary is what openCashOut and
 * openCoinExchange pass on.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.Locale;

public class WalletHeadView extends FrameLayout  implements View.OnClickListener {

    /**
     * Describes the onClick execution; it is built once in the static initializer before any
     * instance exists and is reused by every click to make its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    Context context;
    ExchangeInputDialog dialog;
    ExchangeInputDialog.ResultCallback<String> faceCommCallBack;

    View headerView;
    TextView curMoneyView;
    TextView toCashView;
    TextView toMoneyView;
    TextView curScoreView;
    TextView cashHistoryView;

    WalletSummaryEntity walletSummary;

    int taskId;

    static {
        initStaticParts();
    }

    public WalletHeadView(Context context) {
        super(context);
        initView(context);
    }

    public WalletHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WalletHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Click handling body, invoked by the aspect through WalletHeadViewOnClickClosure
    static final void handleClick(WalletHeadView view, View v, JoinPoint joinPoint) {
        // The finally block makes ClickAspect.afterClick run even when a handler throws, so the
        // aspect sees the end of each click it was handed.
        try {
            if (v.getId() == R.id.p_wallet_cur_money_label_how) {
                view.openWebHelp();
            }

            if (v.getId() == R.id.p_wallet_cur_score_label_how) {
                view.openScoreHelp();
            }

            // Cash-out and coin-exchange taps also send a click pingback with block head and an
            // rseat naming the action; the two help links send none.
            if (v.getId() == R.id.p_wallet_to_cash) {
                view.openCashOut();

                new ClickPbParam(PingbackHelper.getInstance().getRpage(view)).setBlock("head").setRseat("cash_out").setCe(PingbackHelper.getInstance().getCe(view)).send();
            }

            if (v.getId() == R.id.p_wallet_to_money) {
                view.openCoinExchange();
                new ClickPbParam(PingbackHelper.getInstance().getRpage(view)).setBlock("head").setRseat("coin_ex").setCe(PingbackHelper.getInstance().getCe(view)).send();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        onClickStaticPart = (factory = new JoinPointFactory("WalletHeadView.java", WalletHeadView.class))
                .makeStaticPart("method-execution",
                        factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.score.view.WalletHeadView", "android.view.View", "v", "",
                                "void"), 90);
    }

    /**
     * Called by every constructor; inflate attaches the header layout to this FrameLayout, so the
     * findViewById lookups that follow search it.
     */
    void initView(Context context) {
        this.context = context;
        headerView = inflate(context, R.layout.p_wallet_header, this);
        curMoneyView = findViewById(R.id.p_wallet_cur_money);
        toCashView = findViewById(R.id.p_wallet_to_cash);
        toMoneyView = findViewById(R.id.p_wallet_to_money);
        curScoreView = findViewById(R.id.p_wallet_cur_score);
        cashHistoryView = findViewById(R.id.p_wallet_cash_history);

        findViewById(R.id.p_wallet_cur_money_label_how).setOnClickListener(this);
        findViewById(R.id.p_wallet_cur_score_label_how).setOnClickListener(this);
        toCashView.setOnClickListener(this);
        toMoneyView.setOnClickListener(this);
    }

    public void setWalletSummary(WalletSummaryEntity walletSummary) {
        this.walletSummary = walletSummary;
    }


    private void setEnabledWithAlpha(TextView tv, boolean enabled) {
        tv.setEnabled(enabled);
        tv.setAlpha(enabled ? 1.0f : 0.9f);
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog(boolean excution) {
        // Does nothing when no exchange dialog has been opened yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void openWebHelp() {
        PageLauncher.buildWebPostcard("http://m.portal.example/top_12rarffrbi.html",
                getResources().getString(R.string.p_get_wallet_h5_title))
                .navigation();
    }

    public void openScoreHelp() {
        PageLauncher.defaultPagePostcard().navigation();
    }

    public void showSummary(WalletSummaryEntity summaryEntity) {
        walletSummary = summaryEntity;
        // The entity is stored before the null checks, so a null or cash-less summary still
        // replaces what cash-out and exchange receive, while the texts keep their old values.
        if (summaryEntity == null)
            return;
        if (summaryEntity.cash == null)
            return;

        // Money amounts show two decimals in the device locale; for example, 3.5 becomes 3.50, or
        // 3,50 in a comma-decimal locale. Points go through String.valueOf.
        curMoneyView.setText(String.format(Locale.getDefault(), "%.2f", summaryEntity.cash.coin));
        curScoreView.setText(String.valueOf(summaryEntity.cash.point));
        cashHistoryView.setText(String.format(Locale.getDefault(), "%.2f", summaryEntity.cash.totalCoin));
    }

    public void openCashOut() {
        WithdrawActivity.start(getContext(), WalletActivity.rpage, "head", "cash_out", walletSummary);
    }

    public void openCoinExchange() {
        // Each tap creates a new dialog that replaces the field, so dismissDialog and hideDialog
        // only close the most recent one.
        dialog = new ExchangeInputDialog(context);
        dialog.setCallback(new ExchangeInputDialog.ResultCallback<String>() {
            @Override
            public boolean onResult(String... args) {
                // Results go to the callback set through setFaceCommCallBack, if any; onResult
                // returns false to the dialog either way.
                if (faceCommCallBack != null) {
                    faceCommCallBack.onResult(args);
                }

                return false;
            }
        });
        dialog.setData(1, walletSummary);

        dialog.show();
        // A show pingback for the exchange block is sent each time the dialog opens.
        new ShowPbParam(WalletActivity.rpage)
                .setBlock("gold_coin_ex")
                .setCe(PingbackHelper.getInstance().getCe(this))
                .send();

    }

    public void hideDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the click through the aspect, which runs handleClick
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order must match the casts in WalletHeadViewOnClickClosure.run: this view, the
        // clicked view, then the join point.
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new WalletHeadViewOnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    public void setFaceCommCallBack(ExchangeInputDialog.ResultCallback<String> faceCommCallBack) {
        this.faceCommCallBack = faceCommCallBack;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

}
