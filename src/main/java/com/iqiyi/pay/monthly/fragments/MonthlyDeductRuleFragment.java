/*
 * Shows the deduction rule for one contract id, together with the pay types bound to it and the
 * pay types it supports. Each resume re-fetches the status through MonthlyApi.fetchStatus. On code
 * A00000 the fetch fills the title, the bound pay type rows and the supported pay type rows. Both
 * row buttons open the same confirm dialog held in deleteDialog. Confirming calls cancelContract,
 * which reloads the status on success. Back presses are always claimed and routed to goBack.
 */
package com.iqiyi.pay.monthly.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.MonthlyApi;
import com.iqiyi.feeds.PayAnalytics;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.pay.monthly.models.MonthlyCancelResult;
import com.iqiyi.pay.monthly.models.MonthlyStatus;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;

import java.util.List;

import org.velreren.android.video.pay.R;

public class MonthlyDeductRuleFragment extends VipBaseFragment {

    /**
     * Replaced by an empty string in onCreate whenever CommonUtils.isEmpty reports it empty; used
     * by both the fetch and the cancel request.
     */
    private String contractId;
    /**
     * At most one confirm dialog is referenced at a time; createDialog sets it and dismissDialog
     * clears it to null.
     */
    private AlertDialog deleteDialog;

    /**
     * Always returns true, after which onBackPressConsumed calls goBack.
     */
    @Override
    public boolean consumeBackPress() {
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            contractId = bundle.getString("");
        }
        if (CommonUtils.isEmpty(contractId)) {
            contractId = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_monthly_deduct_rule_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showPaySuccessToast reloads the status and redraws the rows, so every return to this
        // fragment refreshes the page.
        setTitleText(getString(R.string.p_monthly_pay_deduct_rule));
        showPaySuccessToast();
        PayAnalytics
                .sendPageShow(contractId.equals("") ? "" : "");
        PayAnalytics.sendContractPageShow(contractId);
    }

    /**
     * Rebuilds the supported row from scratch. A null or empty list hides both the row and its
     * notice, and the show event is sent in either case.
     */
    private void renderSupportPayTypes(List<MonthlyStatus.PayTypeItem> supportPayTypes) {
        LinearLayout supportPayTypeLine = (LinearLayout) getActivity().findViewById(R.id.support_paytype_line);
        TextView supportNotice = (TextView) getActivity().findViewById(R.id.support_notice);
        if (supportPayTypes != null && supportPayTypes.size() > 0) {
            supportPayTypeLine.removeAllViews();
            supportPayTypeLine.setVisibility(View.VISIBLE);
            supportNotice.setVisibility(View.VISIBLE);
            for (int i = 0; i < supportPayTypes.size(); i++) {
                addSupportPayType(supportPayTypeLine, supportPayTypes.get(i));
            }
        } else {
            supportPayTypeLine.setVisibility(View.GONE);
            supportNotice.setVisibility(View.GONE);
        }
        PayAnalytics.sendSupportPayTypeShow();
    }

    /**
     * Only the first group is flagged as default, and every row receives the total group count.
     * Each group needs at least one contract, because the first contract's type is read without a
     * check; that type later decides whether delete does anything.
     */
    private void renderPayTypes(List<MonthlyStatus.PayTypeGroup> payTypeInfo) {
        LinearLayout payTypeLine = (LinearLayout) getActivity().findViewById(R.id.paytype_line);
        if (payTypeInfo != null && payTypeInfo.size() > 0) {
            payTypeLine.removeAllViews();
            payTypeLine.setVisibility(View.VISIBLE);

            for (int i = 0; i < payTypeInfo.size(); i++) {
                addPayTypeView(payTypeLine,
                        payTypeInfo.get(i).payType.code,
                        payTypeInfo.get(i).payType.name,
                        i == 0,
                        payTypeInfo.get(i).contracts.get(0).type,
                        payTypeInfo.size());
            }
        } else {
            payTypeLine.setVisibility(View.GONE);
        }
    }

    private void showRuleTitle(String ruleTitle) {
        TextView titleView = (TextView) getActivity().findViewById(R.id.ruletitle);
        if (titleView != null) {
            titleView.setText(ruleTitle);
        }
        // The divider is shown even when the title view is missing.
        getActivity().findViewById(R.id.div).setVisibility(View.VISIBLE);
    }

    /**
     * payTypeCount is the number of groups and is passed on so the confirm dialog can choose the
     * last-one wording.
     */
    private void addPayTypeView(final LinearLayout line, final int payTypeIcon, final String payTypeName, final boolean isDefault, final int contractType, final int payTypeCount) {
        View payTypeItem = View.inflate(getActivity(), R.layout.p_monthly_deduct_rule_paytype, null);
        ImageView icon = (ImageView) payTypeItem.findViewById(R.id.paytype_icon);
        setPayTypeIcon(icon, payTypeIcon);
        TextView name = (TextView) payTypeItem.findViewById(R.id.paytype_name);
        name.setText(payTypeName);
        TextView defaultFlag = (TextView) payTypeItem.findViewById(R.id.paytype_is_default);
        if (isDefault) {
            defaultFlag.setVisibility(View.VISIBLE);
        } else {
            defaultFlag.setVisibility(View.GONE);
        }
        final TextView deleteText = (TextView) payTypeItem.findViewById(R.id.paytype_delete);
        deleteText.setTag(contractType);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contract type stored as the tag is read back; a type of zero or less makes
                // the button do nothing.
                int type = (int) v.getTag();
                if (type > 0) {
                    showDeleteConfirmDialog(payTypeCount, type);
                    PayAnalytics.sendDeleteClick(payTypeIcon);
                }
            }
        });
        line.addView(payTypeItem);
    }

    /**
     * Maps a pay type code to a bundled icon. Code 5 clears the image and sets an empty tag. Codes
     * not listed leave the view as it was inflated.
     */
    private void setPayTypeIcon(ImageView imageView, int payType) {
        switch (payType) {
            case 7:
                imageView.setImageResource(R.drawable.p_pay_google_icon);
                break;
            case 1:
                imageView.setImageResource(R.drawable.p_pay_tw_tel);
                break;
            case 2:
                imageView.setImageResource(R.drawable.p_pay_wx_icon);
                break;
            case 3:
                imageView.setImageResource(R.drawable.p_pay_ali_icon);
                break;
            case 4:
                imageView.setImageResource(R.drawable.p_pay_bf_circle_icon);
                break;
            case 6:
                imageView.setImageResource(R.drawable.p_pay_qy_bank);
                break;
            case 8:
                imageView.setImageResource(R.drawable.p_pay_paypal_circle_icon);
                break;
            case 5:
                imageView.setTag("");
                ImageLoaderHelper.clearImage(imageView);
                break;

        }
    }

    /**
     * The button keeps its item as the tag. On click it opens the same confirm dialog with the
     * item's count and pay type code, so confirming calls cancelContract with that code.
     */
    private void addSupportPayType(final LinearLayout line, final MonthlyStatus.PayTypeItem supportPayType) {
        View payTypeItem = View.inflate(getActivity(), R.layout.p_monthly_deduct_rule_support_paytype, null);
        ImageView icon = (ImageView) payTypeItem.findViewById(R.id.paytype_icon);
        setPayTypeIcon(icon, supportPayType.payType.code);
        TextView name = (TextView) payTypeItem.findViewById(R.id.paytype_name);
        name.setText(supportPayType.payType.name);
        TextView addText = (TextView) payTypeItem.findViewById(R.id.paytype_add);
        addText.setTag(supportPayType);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthlyStatus.PayTypeItem tag = (MonthlyStatus.PayTypeItem) v.getTag();
                showDeleteConfirmDialog(tag.count, tag.payType.code);
                PayAnalytics.sendAddClick(tag.payType.code);
            }
        });
        line.addView(payTypeItem);
    }

    /**
     * A loading dialog covers the request and is dismissed on both paths. Only a non-null result
     * with code A00000 redraws the page, so any other code or an error leaves the previous content
     * in place.
     */
    private void showPaySuccessToast() {
        showDefaultLoadingDialog();
        MonthlyApi.fetchStatus(contractId).enqueue(new HttpRequestCallback<MonthlyStatus>() {
            @Override
            public void onSuccess(MonthlyStatus result) {

                dismissDialogs();
                if (result != null && "A00000".equals(result.code)) {
                    showRuleTitle(result.ruleTips);
                    renderPayTypes(result.payTypeInfo);
                    renderSupportPayTypes(result.supportPayTypes);
                    PayAnalytics.sendRuleShow();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissDialogs();
            }
        });
    }

    /**
     * A count of one or less, zero included, picks the last-one message; a count of 3 picks the
     * default message.
     */
    private void showDeleteConfirmDialog(final int payTypeCount, final int payType) {
        int contentResId = R.string.p_default_delete_content;
        if (payTypeCount <= 1) {
            contentResId = R.string.p_default_delete_content_last_one;
        }
        String title = getString(contentResId);
        View view = View.inflate(getActivity(), R.layout.p_monthly_remove_paytype_dialog, null);
        // createDialog both builds and shows the dialog, so the content view is set on a dialog
        // already on screen before its buttons are wired.
        createDialog();
        setDialogView(view);
        TextView contentText = (TextView) view.findViewById(R.id.dialog_content);
        contentText.setText(title);

        TextView cancel = (TextView) view.findViewById(R.id.no_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                PayAnalytics.sendDeleteCancelClick();
            }
        });
        TextView ok = (TextView) view.findViewById(R.id.ok_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                cancelContract(payType);
                PayAnalytics.sendDeleteConfirmClick();
            }
        });
    }

    /**
     * Shows a deleting dialog and then asks the server to cancel. Code A00000 reloads the status
     * and shows a success dialog, and any other non-empty code shows failure. A null result or
     * empty code only dismisses the dialogs, and a request error shows failure.
     */
    private void cancelContract(int payType) {
        showDialogAt(getString(R.string.p_delete_ing), R.drawable.loading_style_ten, 0, 0);
        MonthlyApi.cancelDeduct(payType, contractId)
                .enqueue(new HttpRequestCallback<MonthlyCancelResult>() {
                    @Override
                    public void onSuccess(MonthlyCancelResult result) {
                        dismissDialogs();
                        if (result != null && !CommonUtils.isEmpty(result.code)) {
                            String message;
                            int style;
                            int type;
                            if ("A00000".equals(result.code)) {
                                showPaySuccessToast();
                                message = getString(R.string.p_delete_success);
                                style = R.drawable.loading_style_three;
                                type = 0;
                            } else {
                                message = getString(R.string.p_delete_fail);
                                style = R.drawable.loading_style_four;
                                type = 1;
                            }
                            showDialogAt(message, style, 2000, type);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissDialogs();
                        showDialogAt(getString(R.string.p_delete_fail), R.drawable.loading_style_four, 2000, 1);
                    }
                });
    }

    /**
     * Does nothing if no dialog exists.
     */
    private void setDialogView(View view) {
        if (deleteDialog != null) {
            deleteDialog.setContentView(view);
        }
    }

    private void createDialog() {
        // Because the dialog is not cancelable, back does not close it on its own; the key
        // listener below handles back by dismissing it and clearing the field.
        deleteDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        showDialog();
        deleteDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * When no dialog exists this calls createDialog, which sets deleteDialog before calling back
     * here; the second call then finds it set but hidden and shows it.
     */
    private void showDialog() {
        if (deleteDialog == null) {
            createDialog();
        } else if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Clearing the field makes the next confirm build a fresh dialog; a dialog that is not showing
     * stays referenced.
     */
    private void dismissDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
}
