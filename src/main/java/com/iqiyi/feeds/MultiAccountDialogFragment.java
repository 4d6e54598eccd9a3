/*
 * Lists the accounts from a ResponseData in a dimmed, centred dialog and lets the user pick one,
 * cancel, or choose not to be reminded. configure must run before the fragment starts, since the
 * click handling and list filling use callback, data and host directly. onStart sends a page
 * pingback, binds the views and fills the list only once. Tapping an account shows the host's
 * loading bar, stores the item in LoginSession and passes its name to callback.onFailure. Cancel,
 * "no longer remind" and the back key dismiss the dialog and run the confirm listener. Any
 * dismissal closes the host's loading bar when a host is set.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class MultiAccountDialogFragment extends DialogFragment implements View.OnClickListener {

    private LoginListeners.ActionListener callback;
    private AccountBaseActivity loadingHost;
    /**
     * Stops later onStart calls, for example after returning to the app, from adding the rows a
     * second time.
     */
    private boolean populated = false;

    private ResponseData data;

    private View.OnClickListener confirmListener;

    private View contentView;
    private TextView cancelView;
    private TextView noRemindView;
    private TextView tipView;
    private AccountListView accountList;

    private void bindViews() {
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        noRemindView = (TextView) contentView.findViewById(R.id.tv_no_longer_remind);
        tipView = (TextView) contentView.findViewById(R.id.tv_multi_account_tip);

        accountList = (AccountListView) contentView.findViewById(R.id.pl_multi_account);

        cancelView.setOnClickListener(this);
        noRemindView.setOnClickListener(this);
    }

    /**
     * Dismisses first, then notifies the listener with null as the view.
     */
    private void dismissAndConfirm() {
        dismiss();

        if (confirmListener != null) {
            confirmListener.onClick(null);
        }
    }

    private void populateAccounts() {
        if (populated) {
            return;
        }
        populated = true;

        tipView.setText(data.message);

        // With a null or empty item list, only the tip text is shown.
        if (data.items == null || data.items.isEmpty()) {
            return;
        }

        // Passed as raw pixels, so the divider is one pixel high.
        int dp1 = 1;
        // Each item adds a divider and then a row, so n accounts give 2n children, starting with a
        // divider: 3 accounts make 6 views.
        for (ResponseData.DataItem item : data.items) {
            DividerView divider = new DividerView(getActivity());
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp1));
            divider.setBackgroundResource(R.color.psdk_divide_line_color);

            AccountItemView view = new AccountItemView(getActivity());
            // Rows are 45 dp high with 36 dp margins on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PassportSdkUtils.dp2px(45.0F));
            layoutParams.leftMargin = PassportSdkUtils.dp2px(36.0F);
            layoutParams.rightMargin = PassportSdkUtils.dp2px(36.0F);
            view.setLayoutParams(layoutParams);

            view.setOnClickListener(this);
            // The tag carries the item to onClick, which reads it back by casting.
            view.setTag(item);

            RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            TextView text = new TextView(getActivity());
            text.setLayoutParams(textLayoutParams);
            // The row shows the item's id, while the click passes the item's name.
            text.setText(item.id);
            text.setTextSize(18.0F);    //sp
            text.setTextColor(Color.parseColor("#0bbe06"));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_multi_account_mark, 0);
            text.setCompoundDrawablePadding(2);
            view.addView(text);

            accountList.addView(divider);
            accountList.addView(view);
        }
    }


    private String getPageName() {
        return "Multi_account_page";
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void configure(LoginListeners.ActionListener callback, ResponseData data, AccountBaseActivity host) {
        this.callback = callback;
        this.data = data;
        this.loadingHost = host;
    }

    @Override
    public void onClick(View v) {
        // Account rows are handled before the id checks. This branch does not dismiss; the dialog
        // stays up behind the loading bar.
        if (v != null && v instanceof AccountItemView) {
            loadingHost.showLoginLoadingBar(loadingHost.getString(R.string.psdk_loading_wait));

            ResponseData.DataItem agent = (ResponseData.DataItem) v.getTag();
            LoginSession.getInstance().setScanInfo(agent);
            callback.onFailure(agent.name);
            return;
        }

        if (v == null) {
            return;
        }

        int id = v.getId();
        // Both buttons dismiss and confirm. Only "no longer remind" also calls onCancel, and each
        // button sends its own seat pingback.
        if (id == R.id.tv_cancel || id == R.id.tv_no_longer_remind) {
            dismissAndConfirm();

            String rseat = "";
            if (id == R.id.tv_no_longer_remind) {
                callback.onCancel();
                rseat = "Multi_account_noremind";
            } else {
                rseat = "Multi_account_cancel";
            }
            LoginPingback.sendSeatPingback(rseat, getPageName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.psdk_multi_account, container);

        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Dims the screen behind to 30%.
            window.getAttributes().dimAmount = .3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getDialog().setCanceledOnTouchOutside(false);
        // Back acts like cancel but without the pingback. Other keys fall through to normal
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAndConfirm();
                    return true;
                }
                return false;
            }
        });

        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, including account taps that later lead to a
        // dismissal.
        super.onDismiss(dialog);

        if (loadingHost != null) {
            loadingHost.dismissLoadingBar();
        }
    }

    @Override
    public void onStart() {
        LoginPingback.sendPagePingback(getPageName());

        // Views are looked up again on each start, while populateAccounts adds rows only the first
        // time.
        bindViews();
        populateAccounts();

        super.onStart();
    }


}
