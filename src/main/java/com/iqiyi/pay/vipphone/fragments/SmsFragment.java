/*
 * Runs the SMS-verified VIP payment screen. It reads order parameters from the fragment arguments,
 * fills the header and phone field, then pays in two steps. The verify button sends the phone
 * number to obtain an order code. That response either pays at once with a redirect URL or opens
 * the SmsDialog for the user to type the code, and submitting goes through requestSmsCode into the
 * PayTaskManager built in onViewCreated. The orderCode field is shared state: only a successful
 * verify response sets it, and payment is refused while it is empty.
 */
package com.iqiyi.pay.vipphone.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.SmsCodeRequestFactory;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;
import com.iqiyi.pay.vipphone.models.SmsData;
import com.iqiyi.pay.vipphone.views.SmsDialog;

import org.velreren.android.video.pay.R;

public class SmsFragment extends VipBaseFragment implements PayView {
    /**
     * Looked up from the activity layout in bindSmsDialog; when it is null, showSmsDialog and the
     * back and result handlers skip it.
     */
    private SmsDialog smsDialog;
    private ImageView clearButton;
    private TextView verifyButton;
    private EditText phoneEdit;
    private PayTaskManager presenter;
	private TextView priceView;

    private TextView userNameView;

    /**
     * -1 means no amount was passed; requestSmsCode refuses to pay while it is zero or below.
     */
    private int amount = -1;
    private String payAutoRenew = "";
    /**
     * Empty until sendVerifyCode gets a successful response, and replaced by each later successful
     * resend.
     */
    private String orderCode = "";
    /**
     * trips is shown as the price text; pid and serviceCode are copied into both the verify and
     * pay requests.
     */
    public String trips = "";
    public String pid = "";
    public String serviceCode = "";

    /**
     * Final payment step, reached from the redirect path or the dialog's submit. It checks the
     * phone, the stored order code, the amount and the auto-renew flag in that order, and any
     * failed check shows a toast and returns before the presenter is called.
     */
    private void requestSmsCode(final String redirectUrl, final String orderCode, String smsCode) {
        // Hides the keyboard first so it does not cover the toast or the payment UI.
        CommonUtils.hideSoftKeyboard(getActivity());
        String phoneNum = null;
        if (phoneEdit != null) {
            phoneNum = phoneEdit.getText().toString();
        }
        if(phoneNum == null || CommonUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.p_pay_sms_input_phone_num));
            return;
        }
        // Checks the field, not the parameter; both callers pass the field, so they hold the same
        // value.
        if(CommonUtils.isEmpty(this.orderCode)) {
            ToastUtils.showToast(getContext(), getString(R.string.p_pay_sms_getcode_re));
            return;
        }
        if(amount <= 0) {
            ToastUtils.showToast(getContext(), getString(R.string.p_smspay_intentdata_error));
            return;
        }
        if(CommonUtils.isEmpty(payAutoRenew)) {
            ToastUtils.showToast(getContext(), getString(R.string.p_smspay_intentdata_error));
            return;
        }
        PayRequest request = new PayRequest();
        request.vipType = "mainlandvip";
        request.payType = "70";
        request.serviceCode = serviceCode;
        request.orderCode = orderCode;
        // A redirect URL from the verify response sends only the URL plus the shared fields;
        // otherwise the request carries the full order details and the typed SMS code.
        if(!CommonUtils.isEmpty(redirectUrl)) {
            request.redirectUrl = redirectUrl;
        } else {
            request.pid = pid;
            request.aid = aid;
            request.smsCode = smsCode;
            request.fc = fcCode;
            request.fr = fromRef;
            request.amount = amount;
            request.phone = phoneEdit.getText().toString(); // 手机号
            request.smsOrderCode = this.orderCode;
            request.autoRenew = payAutoRenew;
        }
        // A result closes the dialog if it is open, while an error leaves it visible so the user
        // can fix the code and submit again.
        presenter.pay("70", request, new PayTask.Callback() {
            @Override
            public void onError(Object payTask, PayError payError) {
                handlePayError(payError);
            }

            @Override
            public void onResult(Object payTask, Object resultData) {
                onPayResultEvent(resultData);
                if(smsDialog!=null&& smsDialog.getVisibility()==View.VISIBLE) {
                    smsDialog.hide();
                }
            }
        });
    }

    /**
     * First step, also triggered by the dialog's resend. It needs a non-empty phone, shows a
     * loading dialog, and sends empty smsOrderCode and smsCode because no order exists yet.
     */
    private void sendVerifyCode() {

        String phoneNum = null;
        if(phoneEdit!=null) {
            phoneNum = phoneEdit.getText().toString();
        }
        if(phoneNum == null || CommonUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.p_pay_sms_input_phone_num));
            return;
        }
        showLoadingDialog(getString(R.string.loading_submit));
        PayRequest request = new PayRequest();
        request.serviceCode = serviceCode;
        request.pid = pid;
        request.amount = amount;
        request.aid = aid;
        request.payType = "70";
        request.fc = fcCode;
        request.fr = fromRef;
        request.phone = phoneEdit.getText().toString();
        request.smsOrderCode = "";
        request.smsCode = "";
        request.vipType = "mainlandvip";
        SmsCodeRequestFactory.create(request).sendRequest(new HttpRequestCallback<SmsData>() {
            @Override
            public void onSuccess(SmsData result) {
                // Success needs a non-null result, code "A00000" and a non-empty orderCode; on
                // failure the server's message is preferred over the generic error text.
                if(result == null|| !"A00000".equals((result.code))|| CommonUtils.isEmpty(result.orderCode)) {
                    if (result != null && !CommonUtils.isEmpty(result.message)) {
                        ToastUtils.showToast(getActivity(), result.message);
                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.p_pay_sms_getcode_error));
                    }
                } else {
                    // Stored before branching so the redirect call and any later dialog submit
                    // both see the new code.
                    orderCode = result.orderCode;
                    // With content type "url" and a redirect URL, the dialog is skipped and
                    // payment starts at once with an empty SMS code; any other success opens the
                    // dialog.
                    if(result.contentType.equals("url")&&!CommonUtils.isEmpty(result.redirectUrl)) {
                            requestSmsCode(result.redirectUrl, orderCode, "");
                    }else {
                        if(!CommonUtils.isEmpty(result.message)) {
                            ToastUtils.showToast(getActivity(), result.message);
                        }
                        showSmsDialog();
                    }
                }
                // Runs on every success path; on the redirect path it runs after requestSmsCode
                // has already started the payment.
                dismissDialogs();
            }

            public void onError(Exception exception) {
                // Dismissed before the toast so the network error is not hidden behind the loading
                // dialog.
                dismissDialogs();
                ToastUtils.showToast(getActivity(), getString(R.string.p_network_error));
            }
        });
    }

    /**
     * The resend callback repeats the verify request, and submit passes an empty redirect URL so
     * requestSmsCode builds the full-detail request.
     */
    private void bindSmsDialog() {
        smsDialog = (SmsDialog) getActivity().findViewById(R.id.smsdialog);
        if (smsDialog != null) {

            smsDialog.setOnVerifySmsCallback(new SmsDialog.VerifyCallback() {
                @Override
                public void onResend() {
                    sendVerifyCode();
                }

                @Override
                public void onSubmit(String smsCode) {
                    requestSmsCode("", orderCode, smsCode);
                }
            });
        }
    }

    private void showSmsDialog() {
        if(smsDialog!=null) {
            if(phoneEdit!=null) {
                String phoneNum = phoneEdit.getText().toString();
                // The dialog masks the number, so it is only shown when there is a number to mask.
                if(!CommonUtils.isEmpty(phoneNum)) {
                    smsDialog.showWithPhone(phoneNum);
                }
            }
        }
    }

    @Override
    public void finishPage() {
        if(isActivityAvailable()) {
            payActivity.finish();
        }
    }

    @Override
    public boolean consumeBackPress() {
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        if(smsDialog!=null && smsDialog.getVisibility()== View.VISIBLE) {
            smsDialog.hide();
        } else {
            goBack();
        }
    }

    /**
     * Fills the title, banner image, user label and price text from login data and the trips
     * argument.
     */
    public void initHeader() {
        setTitleText(getString(R.string.p_sms_vip_pay));
        ImageView tigerImage = (ImageView) getActivity().findViewById(R.id.backImg);
        tigerImage.setTag("http://images.example/common/20181207/phonePayCard.png");
        ImageLoaderHelper.loadImage(tigerImage);

        userNameView = (TextView) getActivity().findViewById(R.id.userName);
        if (UserInfoHelper.isLogin()) {
            String name = "";
            String userName = UserInfoHelper.getUserName();
            if (!CommonUtils.isEmpty(userName)) {
                // Names of 8 or more characters are cut to their first 6 plus "..."; e.g.
                // "abcdefghij" becomes "abcdef...", while a 7-character name is kept whole.
                if (userName.length() >= 8) {
                    String userNameStr = userName.substring(0, 6);
                    userNameStr = userNameStr + "...";
                    name = userNameStr;
                } else {
                    name = userName;
                }
            }

            String phoneNum = UserInfoHelper.getUserPhone();
            if (!CommonUtils.isEmpty(phoneNum)) {
                // The phone is appended in parentheses, e.g. "alice" with phone P shows
                // "alice(P)"; a logged-in user with neither shows an empty label.
                name = name + "(" + phoneNum + ")";
            }
            userNameView.setText(name);
        }

        priceView = (TextView) getActivity().findViewById(R.id.smsPrice);
        // The layout's price text stays unless trips is non-empty.
        if(!CommonUtils.isEmpty(trips)){
        	priceView.setText(trips);
		}
    }

    @Override
    public void showLoading(int result) {
        showLoadingDialog(getString(R.string.loading_submit));
    }

    public void initPhoneInput() {
        clearButton = (ImageView) getActivity().findViewById(R.id.phone_clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });
        phoneEdit = (EditText) getActivity().findViewById(R.id.phoneEdit);
        if(phoneEdit!=null) {
            // Prefills the login phone only when the field is empty, so text already in the field
            // is kept.
            if(CommonUtils.isEmpty(phoneEdit.getText().toString())) {
                String phoneNum = UserInfoHelper.getLoginPhone();
                if(!CommonUtils.isEmpty(phoneNum)) {
                    // Set before the watcher below is added, so it does not fire here; the clear
                    // button is shown by hand instead.
                    phoneEdit.setText(phoneNum);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both the verify button and the clear button follow whether the field is
                    // empty after each edit.
                    if (TextUtils.isEmpty(phoneEdit.getText())) {
                        verifyButton.setEnabled(false);
                    } else {
                        verifyButton.setEnabled(true);
                    }
                    int visibility = View.GONE;
                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        visibility = View.VISIBLE;
                    }
                    clearButton.setVisibility(visibility);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            SpannableString ss = new SpannableString(getString(R.string.p_pay_sms_phonenumber_hint));//定义hint的值
            // Sizes the hint at 15 sp across its whole length, separately from the input text
            // size.
            ss.setSpan(new AbsoluteSizeSpan(15, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示单位是sp
            phoneEdit.setHint(new SpannedString(ss));
        }
    }
    public void initVerifyButton() {
        verifyButton = (TextView) getActivity().findViewById(R.id.verify_button);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Missing amount or auto-renew values fall back to -1 and "", which requestSmsCode
		// rejects; the other keys default to "" without a check.
		amount = getArguments().getInt("amount", -1);
        payAutoRenew = getArguments().getString("vippayautorenew", "");
        aid = getArguments().getString("aid", "");
        fromRef = getArguments().getString("fr", "");
        fcCode = getArguments().getString("fc", "");
        trips = getArguments().getString("trips", "");
        pid = getArguments().getString("pid", "");
		serviceCode = getArguments().getString("serviceCode", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_vip_sms, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released and set to null so later calls through the presenter reference cannot reach the
        // released manager.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        presenter.resume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the init methods so payments can start as soon as the buttons are wired.
        // initPhoneInput may run before initVerifyButton because its watcher only uses
        // verifyButton on later edits.
        presenter = PayTaskManager.create(1, payActivity, this);
        initHeader();
        initPhoneInput();
        initVerifyButton();
        bindSmsDialog();
    }
}
