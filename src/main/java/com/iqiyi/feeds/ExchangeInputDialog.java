/*
 * Collects an amount to exchange in one of two modes: type 1 checks points against the balance and
 * the exchange rule, type 2 takes money with up to two decimals. setData fills the views from a
 * WalletSummaryEntity. The dialog is its own InputFilter, rejecting edits that break the number
 * format, and its own TextWatcher, refreshing the preview and the submit button. Submit validates,
 * then passes the type and raw text to the ResultCallback; clicks go from onClick through
 * ClickAspect and ExchangeInputDialogClickClosure into handleClick.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;

import org.teldetix.android.widgets.TextToast;

public class ExchangeInputDialog extends Dialog implements InputFilter, TextWatcher, View.OnClickListener {

    /**
     * Built once in the static initializer and reused by every onClick to make its JoinPoint.
     */
    private static JoinPoint.JoinPointInfo onClickStaticPart;

    Context context;
    EditText inputEdit;
    TextView balanceLabelView;
    TextView inputLabelView;
    TextView balanceView;
    TextView ruleView;
    TextView submitView;
    TextView titleView;
    TextView qiyiWalletView;

    /**
     * 1 is point mode, 2 money mode; the one-argument constructor's -1 matches neither, so only
     * whole numbers are accepted and no range checks run.
     */
    public int exchangeType;
    /**
     * Null until setData; while null, validateInput returns false without a message.
     */
    WalletSummaryEntity summary;
    ResultCallback<String> callback;

    static {
        initStaticPart();
    }

    public ExchangeInputDialog(@NonNull Context context) {
        this(context, -1);
    }

    public ExchangeInputDialog(@NonNull Context context, int type) {
        super(context, R.style.p_pub_dialog_custom);

        setContentView(R.layout.p_wallet_exchange_input);

        this.context = context;

        titleView = (TextView) findViewById(R.id.p_wallet_exchange_title);

        inputLabelView = (TextView) findViewById(R.id.p_wallet_exchange_input_label);
        inputEdit = (EditText) findViewById(R.id.p_wallet_exchange_input_edit);

        balanceLabelView = (TextView) findViewById(R.id.p_wallet_exchange_balance_label);
        balanceView = (TextView) findViewById(R.id.p_wallet_exchange_balance);

        ruleView = (TextView) findViewById(R.id.p_wallet_exchange_rule);

        submitView = (TextView) findViewById(R.id.p_wallet_exchange_submit);
        qiyiWalletView = (TextView) findViewById(R.id.p_wallet_exchange_qiyi_wallet);

        View closeView = findViewById(R.id.p_wallet_exchange_close);

        submitView.setOnClickListener(this);
        qiyiWalletView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        this.exchangeType = type;

        // Runs after all views are found, since it wires inputEdit and disables submitView.
        setupInput();
    }

    // Click body, run through ClickAspect from onClick.
    static final void handleClick(ExchangeInputDialog dialog, View v, JoinPoint joinPoint) {
        // The finally block makes afterClick run even when submit or the callback throws.
        try {
            if (v.getId() == R.id.p_wallet_exchange_submit) {
                dialog.submit();
            }
            if (v.getId() == R.id.p_wallet_exchange_qiyi_wallet) {
                dialog.submitQiyiWallet();
            }
            if (v.getId() == R.id.p_wallet_exchange_close) {
                dialog.closeDialog();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("ExchangeInputDialog.java", ExchangeInputDialog.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.view.ExchangeInputDialog", "android.view.View", "v", "",
                        "void"), 94);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ResultCallback<T> {
        boolean onResult(T... args);
    }

    private void setupInput() {
        inputEdit.setFilters(new InputFilter[] { this });
        inputEdit.addTextChangedListener(this);

        // Submit starts disabled; afterTextChanged enables it once the text parses as an amount.
        setSubmitEnabled(false);
    }

    public void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void setSubmitEnabled(boolean enable) {

        if (enable) {
            submitView.setEnabled(true);
            submitView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p_wallet_exchange_submit_bg));
        } else {
            submitView.setEnabled(false);
            submitView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p_wallet_exchange_submit_un_bg));
        }
    }

    public void submit() {
        if (!validateInput()) {
            return;
        }

        if (callback != null) {
            // Disabling first keeps a second tap from resending; the next valid edit in
            // afterTextChanged enables it again.
            setSubmitEnabled(false);
            // Arguments are the mode as a string, e.g. "1", then the text exactly as typed, such
            // as "12.".
            callback.onResult("" + exchangeType, inputEdit.getText().toString());
        }
    }

    public void submitQiyiWallet() {
        if (callback != null) {
            // Sends fixed type 3 with the current text, skipping validateInput and leaving the
            // submit button as is.
            callback.onResult("" + 3, inputEdit.getText().toString());
        }
    }

    public void closeDialog() {
        super.dismiss();
    }

    boolean validateInput() {

        String text = inputEdit.getText().toString();
        boolean inputValid = summary != null
                && summary.rule != null
                && summary.cash != null
                && isValidAmount(text);

        if (inputValid) {
            Resources res = getContext().getResources();
            String error = null;

            // Parsing cannot fail here because isValidAmount already required digits with an
            // optional dot part.
            float num = Float.valueOf(text);
            // Range and rate checks run only in point mode with an exchange rule; money mode
            // passes once the text is numeric.
            if (exchangeType == 1 && summary.rule.exchange != null) {
                // Checked as balance, then minimum, then maximum, keeping only the first failing
                // message; balance 500, minimum 100, input 50 gives the minimum message.
                if (num > summary.cash.point) {
                    error = res.getString(R.string.p_wallet_exchange_not_enough, "金币");
                    inputValid = false;
                } else if (num < summary.rule.exchange.minPoints) {
                    error = res.getString(R.string.p_wallet_exchange_min_score, summary.rule.exchange.minPoints);
                    inputValid = false;
                } else if (num > summary.rule.exchange.maxPoints) {
                    error = res.getString(R.string.p_wallet_exchange_max, summary.rule.exchange.maxPoints, "金币");
                    inputValid = false;
                }

                // Input is capped by balance and maxPoints, truncated to int, and written back by
                // roundToRate; with balance 500 and rate 100, input 350 becomes 300 with the rate
                // message unless an earlier error exists, while input 800 becomes 500 and keeps
                // the not-enough message.
                if (roundToRate(Math.min((int) Math.min(summary.cash.point, num), summary.rule.exchange.maxPoints))) {
                    inputValid = false;
                    if (TextUtils.isEmpty(error)) {
                        error = res.getString(R.string.p_wallet_exchange_rate, "零钱");
                    }
                }
            }

            if (!TextUtils.isEmpty(error)) {
                TextToast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }

        return inputValid;
    }

    private boolean isValidAmount(String text) {
        // Accepts digits with an optional dot and any further digits, so "12" and "12." pass while
        // ".5" and "" do not.
        return !TextUtils.isEmpty(text) && text.matches("\\d+(\\.\\d*)?");
    }

    public void setData(int type, WalletSummaryEntity walletSummary) {
        exchangeType = type;
        summary = walletSummary;
        // Clearing first means a mode switch leaves nothing behind; other types or a null summary
        // leave the dialog blank, and the cleared edit text fires afterTextChanged, disabling
        // submit.
        resetViews();

        if (summary != null) {
            if (type == 2) {
                showMoneyMode(summary);
            } else if (type == 1){
                showScoreMode(summary);
            }
        }
    }

    public void resetViews() {
        titleView.setText("");
        inputLabelView.setText("");
        inputEdit.setText("");
        inputEdit.setHint("");
        balanceLabelView.setText("");
        balanceLabelView.setVisibility(View.GONE);
        balanceView.setVisibility(View.GONE);
        balanceView.setText("");
        ruleView.setText("");
        ruleView.setText("");
        qiyiWalletView.setVisibility(View.GONE);
        qiyiWalletView.setText("");
    }

    private void showScoreMode(WalletSummaryEntity summary) {

        Resources res = getContext().getResources();

        if (summary.cash != null) {
            titleView.setText(res.getString(R.string.p_wallet_exchange_title_score, summary.cash.point));
            if (summary.rule != null && summary.rule.exchange != null) {
                balanceView.setText(res.getString(R.string.p_wallet_exchange_balance_score, 0f));
                balanceView.setVisibility(View.VISIBLE);

                inputEdit.setHint(res.getString(R.string.p_wallet_exchange_input_edit_score, summary.rule.exchange.minPoints));
            }
        }

        if (summary.rule != null && summary.rule.exchange != null) {
            ruleView.setText(summary.rule.exchange.desc);
        }

        inputLabelView.setText(R.string.p_wallet_exchange_input_label_score);
        balanceLabelView.setVisibility(View.VISIBLE);
        balanceLabelView.setText(R.string.p_wallet_exchange_balance_label_score);
        submitView.setText(R.string.p_wallet_exchange_submit_score);
    }

    private void showMoneyMode(WalletSummaryEntity summary) {

        Resources res = getContext().getResources();

        if (summary.cash != null) {
            titleView.setText(res.getString(R.string.p_wallet_exchange_title_money, summary.cash.coin));
        }

        inputLabelView.setText(R.string.p_wallet_exchange_input_label_money);

        qiyiWalletView.setText(R.string.p_wallet_exchange_qiyi_wallet_money);
        qiyiWalletView.setVisibility(View.VISIBLE);

        submitView.setText(res.getString(R.string.p_wallet_exchange_submit_money));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Builds the text as it would look after the edit by splicing the source range into dest
        // between dstart and dend.
        String newContent = dest.subSequence(0, dstart)
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();

        // A leading 1-9 plus up to six digits, so at most 7 digits and no leading zero; money mode
        // also allows a dot with up to two decimals.
        StringBuilder builder = new StringBuilder("[1-9]\\d{0,6}");
        if (exchangeType == 2) {
            builder.append("(\\.\\d{0,2})?");
        }

        // null keeps the edit and "" drops the inserted text, so a typed leading 0 is dropped; a
        // pure deletion still takes effect because its replacement is already empty, so removing
        // the 1 from 105 leaves 05.
        return newContent.matches(builder.toString()) ? null : "";
    }

    // Rounds the input down to a multiple of the exchange rate; returns true if it changed.
    private boolean roundToRate(int num) {
        // Text defaults to the number itself, so the edit box is rewritten even when no rounding
        // happens, and a rate of 0 skips rounding.
        String text = String.valueOf(num);
        boolean rounded = false;
        if (summary.rule.exchange.exchangeRate != 0) {
            if (num % summary.rule.exchange.exchangeRate != 0) {
                int r = (num / summary.rule.exchange.exchangeRate) * summary.rule.exchange.exchangeRate;
                // r is 0 when num is below the rate, e.g. 50 with rate 100; the value is then kept
                // as 50 and the method returns false.
                if (r != 0 && r != num) {
                    text = String.valueOf(r);
                    rounded = true;
                }
            }
        }

        inputEdit.setText(text);
        inputEdit.setSelection(text.length());

        return rounded;
    }

    @Override
    public void onClick(View v) {
        // The click body is not run here: the dialog, view and JoinPoint are packed into a closure
        // handed to ClickAspect.aroundClick, and the closure's run calls handleClick.
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(
                new ExchangeInputDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        String text = s.toString();
        // Submit is enabled by format alone; range and rate checks wait until submit.
        boolean valid = isValidAmount(text);

        float i = 0.0f;

        if (valid) {

            // update balance
            float amount = Float.valueOf(text);

            // Point mode previews input divided by the rate as a float, e.g. 350 with rate 100
            // shows 3.5; money mode, a missing rule or a rate of 0 show 0.
            if (exchangeType == 1) {
                if (summary == null
                        || summary.rule == null
                        || summary.rule.exchange == null
                        || summary.rule.exchange.exchangeRate == 0) {
                    i = 0.0f;
                } else {
                    int rate = summary.rule.exchange.exchangeRate;
                    i = amount / rate;
                }
            }
        }

        balanceView.setText(getContext().getResources().getString(R.string.p_wallet_exchange_balance_score, i));
        setSubmitEnabled(valid);
    }


}
