/*
 * A code-entry panel that sits inside the list layout rather than in a window, hidden until
 * showDialog. A tap on exchange hands the trimmed code to the Callback set by setExchangeCallback
 * and locks the button. The button is unlocked only when the caller reports failure through
 * onExchangeFailed or reopens the panel with showDialog. Taps before a callback is set do nothing.
 */
package com.iqiyi.pay.coupon.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.velreren.android.video.pay.R;

/**
 * The coupon-code box of the coupon list, laid over the list: the user types a code and exchanges
 * it, or cancels. It stays open after a failed exchange so that another code can be typed.
 */
public class ExchangeCouponDialog extends FrameLayout {

    public interface Callback {
        void onExchange(String key, String platform);

        void onCancel();
    }

    private EditText codeInput;
    private TextView exchangeButton;
    private Callback callback;

    public ExchangeCouponDialog(Context context) {
        this(context, null);
    }

    public ExchangeCouponDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.p_vip_coupon_exchange_dialog, this, true);
        codeInput = (EditText) findViewById(R.id.p_vipcoupon_exchange_input);
        exchangeButton = (TextView) findViewById(R.id.p_vipcoupon_exchange_btn);
        exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are trimmed, so "  AB12 " is sent as "AB12". Blank input sends nothing
                // and leaves the button enabled.
                String code = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code) && callback != null) {
                    // Disabling the button stops repeated taps from sending the same code again
                    // while one exchange is pending.
                    exchangeButton.setEnabled(false);
                    // The platform argument is always an empty string here.
                    callback.onExchange(code, "");
                }
            }
        });
        findViewById(R.id.p_vipcoupon_exchange_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before onCancel runs, so the callback already sees it gone.
                hideDialog();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Starts hidden; only showDialog makes it visible.
        setVisibility(GONE);
    }

    public void setExchangeCallback(Callback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        // Each opening clears the last code and unlocks the button, which may still be disabled
        // from an earlier exchange.
        codeInput.setText("");
        exchangeButton.setEnabled(true);
        setVisibility(VISIBLE);
    }

    public void hideDialog() {
        setVisibility(GONE);
    }

    /**
     * Unlocks the button for another try and selects the old text, so typing replaces the wrong
     * code.
     */
    public void onExchangeFailed() {
        exchangeButton.setEnabled(true);
        codeInput.selectAll();
    }
}
