/*
 * Runs the second payment step for a chosen bank card in a sheet that slides up. It reads card and
 * order details from its arguments, then after a short delay shows one of two layouts: a password
 * entry (or fingerprint payment, or a set-password tip), or an identity check form with SMS code,
 * card security code and validity fields. User actions go to a BankCardPayContract presenter,
 * which calls back into the view methods here to show loading, errors, offers, SMS dialogs and the
 * fingerprint recommendation. The card fields are shared state: they come from the arguments or
 * from a card picked through goToCardList and onActivityResult, and each change runs
 * refreshPayLayout again. setPayPresenter must be called before the fragment resumes, because
 * onResume and the click handlers use payPresenter without a null check.
 */
package com.velreren.financesdk.forpay.bankcard.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iqiyi.feeds.BankCardPayContract;
import com.iqiyi.feeds.BankCardPayEntrance;
import com.iqiyi.feeds.BankCardPayPresenter;
import com.iqiyi.feeds.EditTextWatchUtils;
import com.iqiyi.feeds.FingerprintPayContract;
import com.iqiyi.feeds.FingerprintPayRecommandPresenter;
import com.iqiyi.feeds.OnTextLengthChangedListener;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PayImageLoader;
import com.iqiyi.feeds.PayLogger;
import com.iqiyi.feeds.PayPingback;
import com.iqiyi.feeds.PayPopupHelper;
import com.iqiyi.feeds.PayStringUtils;
import com.iqiyi.feeds.PayToastUtils;
import com.iqiyi.feeds.PingbackBuilder;
import com.iqiyi.feeds.PriceFormatUtils;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.activity.WBankCardPayActivity;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardListModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardOfferAndGiftModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardPayModel;
import com.velreren.financesdk.forpay.base.WalletBaseFragment;
import com.velreren.financesdk.forpay.base.view.NewSmsDialog;

/**
 * Acts as the view half of the bank card pay contract. Presenters read the order, card and typed
 * inputs through the getters here, and drive the screen through the show and dismiss callbacks.
 */
public class WBankCardPayState extends WalletBaseFragment implements BankCardPayContract.IView {
    private static final String TAG = "WBankCardPayState";

    private String cardId = "";
    /**
     * A value of "0" makes showPwdInput show the set-password tip instead of the password field.
     * Any other value, including null from a missing argument, leads to the password field.
     */
    private String isSetPwd = "0";
    private String partnerId = "";
    private String orderCode = "";
    private String bankCode = "";
    private String bankName = "";
    private String cardType = "";
    private String cardNumLast = "";
    private BankCardPayContract.IPresenter payPresenter;
    /**
     * A value of 1 sends showPwdInput to fingerprint payment. resetPayState puts it back to 0 so
     * that the password path is used instead.
     */
    private int fpOpenState = 0;
    private FingerprintPayContract.IPresenter passwordPresenter;
    private ImageView bankIconView;
    private RelativeLayout bankCardPayLayout, giftsLayout;
    private TextView bankCardName;
    private View paddingView = null;
    private View rootView;
    private TextView giftTextView;
    /**
     * secondCheckIdentity picks the identity check form over the password entry. The two Display
     * flags show or hide the validity field and the security code field on that form.
     */
    private boolean canCardSwitch,secondCheckIdentity,cardValidityDisplay,cardCvv2Display;//是否允许切换银行卡付款
    private EditText verificationCodeEdit,securityCodeEdit,validityEdit;    //验证码输入框
    private String fromSource = "noneCashier";
    private boolean fromPlus = false;
    private ScrollView payScrollView;
    /**
     * These three flags are true while their field is empty, not when the input has been checked.
     * updateButtonState and setButtonEnabled enable buttons only when the flags for the shown
     * fields are false.
     */
    private boolean securityCodeValid = true;
    private boolean validityValid = true;
    private boolean verifyCodeEmpty = true;
    /**
     * Set when the error dialog is shown and cleared by its buttons. onResume uses it to show the
     * dialog again if it is no longer on screen.
     */
    private boolean dialogShowing;
    private LinearLayout topTransparentLayout;
    private RelativeLayout setPayPwdTipLayout,inputPwdLayout;
    private TextView setPwdButton;
    private EditText pwdInputEdit;
    /**
     * Holds the model from the latest onNeedSmsVerify, so that the resend callback in the SMS
     * dialog sends it back to the presenter.
     */
    private WBankCardPayModel cardPayModel;
    /**
     * Recorded before each edit of the validity field. It is true only when the text had no slash
     * yet, which lets the watcher add the slash once and not add it back after a backspace.
     */
    private boolean slashAllowed = true;


    @Override
    public void setPayPresenter(BankCardPayContract.IPresenter payPresenter) {
        // A null argument does not leave the field empty. A default BankCardPayPresenter is built
        // on the current activity and this view instead.
        this.payPresenter = payPresenter == null ? new BankCardPayPresenter(getActivity(), this) : payPresenter;
    }

    public void setPasswordPresenter(FingerprintPayContract.IPresenter passwordPresenter) {
        this.passwordPresenter = passwordPresenter;
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public void showToast(String msg) {
        // Skips the toast once the activity has gone, so late presenter callbacks cannot raise a
        // toast on a dead context.
        if (isActivityAlive()) {
            PayToastUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public boolean consumesBackPress() {
        return true;
    }

    private void readArguments() {
        Bundle bundle =  getArguments();
        // With no arguments, every field keeps its declared default. For example, canCardSwitch
        // stays false here, even though the bundle read below defaults it to true.
        if(bundle == null) return;
        // Bundle.getString returns null for a missing key, so the string fields can become null
        // here and lose their empty-string defaults. Only canCardSwitch has a non-false default
        // when its key is missing.
        isSetPwd = bundle.getString("isSetPwd");
        orderCode = bundle.getString("order_code");
        partnerId = bundle.getString("partner");
        bankCode = bundle.getString("bank_code");
        bankName = bundle.getString("bank_name");
        cardType = bundle.getString("card_type");
        cardId = bundle.getString("card_id");
        fpOpenState = bundle.getInt("is_fp_open");
        cardNumLast = bundle.getString("card_num_last");
        canCardSwitch = bundle.getBoolean("canCardSwitch",true);
        secondCheckIdentity = bundle.getBoolean("secondCheckIdentity");
        cardValidityDisplay = bundle.getBoolean("cardValidityDisplay");
        cardCvv2Display = bundle.getBoolean("cardCvv2Display");
        fromPlus = bundle.getBoolean("fromplus");
        fromSource = bundle.getString("from");
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // The top bar title follows the layout that refreshPayLayout will pick: card verification
        // for the second identity check, password input otherwise.
        if(secondCheckIdentity){
            setupTopBar(payPresenter, getString(R.string.p_w_verify_card_info));
        }else{
            setupTopBar(payPresenter, getString(R.string.p_w_input_pwd));
        }
        setPayPwdTipLayout = (RelativeLayout) findRootView(R.id.set_pay_pwd_tip);
        inputPwdLayout = (RelativeLayout) findRootView(R.id.input_pwd_layout);
        payScrollView = (ScrollView) findRootView(R.id.p_w_verify_card_info);
        paddingView = findRootView(R.id.padding_view);
        payScrollView.setVerticalScrollBarEnabled(false);

        // This only schedules the first layout pass. showTransparentLayer returns at once on later
        // resumes, because topTransparentLayout is already set by then.
        showTransparentLayer();

        setPwdButton = (TextView) findRootView(R.id.set_pwd_btn);
        TextView tipText = (TextView) findRootView(R.id.tip_text);
        // Coming from the plus flow, this swaps the tip and button text and tells the presenter,
        // so its shared click listener can act on it.
        if(fromPlus){
            tipText.setText(getString(R.string.p_w_set_pwd_tip2));
            setPwdButton.setText(getString(R.string.p_w_set_pwd));
            if(payPresenter != null) {
                payPresenter.setFromPlus(fromPlus);
            }
        }

        TextView fpForget = (TextView) findRootView(R.id.p_w_pay_by_bank_card_forget);
        if (payPresenter != null) {
            if (fpForget != null) {
                fpForget.setOnClickListener(payPresenter.getClickListener());
            }
            if(setPwdButton != null){
                setPwdButton.setOnClickListener(payPresenter.getClickListener());
            }
        }
        ImageView img = (ImageView) findRootView(R.id.phoneTopBack);
        // Shows a return arrow only when fromSource is exactly "cashier". A null fromSource from
        // the arguments gets the close icon.
        img.setImageResource("cashier".equals(fromSource)?R.drawable.f_ic_pay_bank_card_return:R.drawable.p_close_3);
    }

    private void showPwdInput(){
        // Has three outcomes. Fingerprint payment hides the password UI and starts the fingerprint
        // flow through passwordPresenter, which must have been set. Otherwise an isSetPwd of "0"
        // shows only the set-password tip. Any other value shows the password field and attaches
        // the presenter's keyboard to it.
        if (fpOpenState == 1) {
            inputPwdLayout.setVisibility(View.GONE);
            paddingView.setVisibility(View.GONE);
            passwordPresenter.payByFingerprint(1, cardId);
        }else{
            if(!TextUtils.isEmpty(isSetPwd) && "0".equals(isSetPwd)){
                inputPwdLayout.setVisibility(View.GONE);
                paddingView.setVisibility(View.GONE);
                setPayPwdTipLayout.setVisibility(View.VISIBLE);
            }else {
                inputPwdLayout.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.VISIBLE);
                setPayPwdTipLayout.setVisibility(View.GONE);
                LinearLayout mKeyboardLayout = (LinearLayout) findRootView(R.id.w_keyb_layout);
                pwdInputEdit = (EditText) findRootView(R.id.edt_pwdinput);
                pwdInputEdit.requestFocus();
                payPresenter.initPwdKeyboard(mKeyboardLayout,pwdInputEdit);
            }
        }
        // The scroll view holds the identity check form, so it is hidden on every password-side
        // path.
        payScrollView.setVisibility(View.GONE);
    }

    private void refreshPayLayout(){
        // Picks the password side or the identity check form, then rebuilds the card row and the
        // form fields for the current card values.
        if(!secondCheckIdentity){
            showPwdInput();
        }else{
            payScrollView.setVisibility(View.VISIBLE);
            inputPwdLayout.setVisibility(View.GONE);
            paddingView.setVisibility(View.GONE);
            setPayPwdTipLayout.setVisibility(View.GONE);
        }
        updateBankCardInfo();
    }

    private void initVerifyCodeViews(){
        // The pay button sits in the scroll view, which is visible only on the identity check
        // form. That is why reportGoPay always names the identity check page.
        final TextView doPayButton =  payScrollView.findViewById(R.id.p_w_pay_tv);
        doPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportGoPay();
                payPresenter.confirmPay();
            }
        });
        RelativeLayout verificationCodeLayout = payScrollView.findViewById(R.id.p_w_verification_code_rl);

        verificationCodeEdit = verificationCodeLayout.findViewById(R.id.p_w_verification_code_et);
        // Limits the SMS code to 10 characters. Each change in length updates verifyCodeEmpty, and
        // with it whether the pay button can be pressed.
        verificationCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        EditTextWatchUtils.watchLength(verificationCodeEdit, new OnTextLengthChangedListener() {
            @Override
            public void onLengthChanged(int charSequenceLength) {
                verifyCodeEmpty = charSequenceLength <= 0;
                setButtonEnabled(doPayButton);
            }
        });
        final TextView verificationCodeButton = verificationCodeLayout.findViewById(R.id.p_w_verification_code_tv);
        verificationCodeButton.setText(R.string.p_w_get_msg_code);
        verificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPresenter.sendSmsCode(verificationCodeButton);
            }
        });
        // When the form asks for neither validity nor security code, nothing has to be filled in
        // before the SMS can be sent. So the code is requested at once.
        if(secondCheckIdentity && !cardValidityDisplay && !cardCvv2Display){
            payPresenter.sendSmsCode(verificationCodeButton);
        }
        // Buttons are first enabled from the current flags, which hold their defaults or the
        // values onPause left. The watchers keep them in step after that.
        setButtonEnabled(doPayButton);
        updateButtonState(verificationCodeButton);
        setupSecurityCode(verificationCodeButton);
        setupValidityPeriod(verificationCodeButton);
        focusInput();
    }

    private void showTransparentLayer(){
        // Runs only the first time, while topTransparentLayout is still null. After a 500 ms delay
        // it builds the layout and fades in the dim backdrop over 500 ms. The fade is skipped if
        // the activity has gone, but the layout is still built.
        if(topTransparentLayout == null){
            topTransparentLayout = (LinearLayout) findRootView(R.id.p_top_transparent_layout);
        }else{
            return;
        }
        topTransparentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPayLayout();
                if (isActivityAlive()){
                    topTransparentLayout.setBackgroundColor(getResources().getColor(R.color.p_color_7F000000));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0 ,1);
                    alphaAnimation.setDuration(500);
                    topTransparentLayout.startAnimation(alphaAnimation);
                }
            }
        },500);

    }

    private void updateBankCardInfo(){
        // Returns early while the fragment is detached, since findRootView and the resources need
        // an activity.
        if(getActivity() == null){
            return;
        }
        View bottomLine = findRootView(R.id.bottom_line);
        bankCardPayLayout = (RelativeLayout) findRootView(R.id.p_w_pay_by_bank_card_p2);
        if(bankCardPayLayout != null){
            ImageView bankCardSwitch = bankCardPayLayout.findViewById(R.id.p_w_pay_by_bank_card_arrow);
            // With switching allowed, the card row becomes clickable through the presenter's
            // shared listener, and the password block sits 16 dp down with the divider hidden.
            // Without switching, the row is hidden, the margin is 28 dp and the divider is shown.
            // The divider is changed only when inputPwdLayout exists.
            if (canCardSwitch) {
                if(payPresenter != null){
                    bankCardPayLayout.setOnClickListener(payPresenter.getClickListener());
                }
                if(inputPwdLayout != null){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputPwdLayout.getLayoutParams();
                    layoutParams.topMargin =  getResources().getDimensionPixelSize(R.dimen.p_dimen_16);
                    bottomLine.setVisibility(View.GONE);
                }
            } else {
                if(inputPwdLayout != null){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputPwdLayout.getLayoutParams();
                    layoutParams.topMargin =  getResources().getDimensionPixelSize(R.dimen.p_dimen_28);
                    bottomLine.setVisibility(View.VISIBLE);
                }
                bankCardPayLayout.setVisibility(View.GONE);
                bankCardSwitch.setVisibility(View.INVISIBLE);
            }
            bankIconView = (ImageView) findRootView(R.id.p_w_pay_by_bank_card_icon);
            // The icon address is built from bankCode and stored as the view's tag, which
            // PayImageLoader.loadImage is given through the view.
            String fpBankIconUrl = "https://pay.iqiyi.com/image/bank_icon/" + bankCode;
            bankIconView.setTag(fpBankIconUrl);
            PayImageLoader.loadImage(bankIconView);
            giftTextView = (TextView) findRootView(R.id.p_w_gifts_tv_for_pay);

            bankCardName = (TextView) findRootView(R.id.p_w_pay_by_bank_card_name);
            // Joins the parts with no spaces. For example, "Bank", "Debit" and "1234" give
            // "BankDebit(1234)".
            String textStr = bankName + cardType + "(" + cardNumLast + ")";
            bankCardName.setText(textStr);
            // Runs on every card update, so the form listeners and field setup are bound again for
            // the new card's display flags.
            initVerifyCodeViews();
            // Hides the card row when there is no bank name, card type or card number ending to
            // show.
            if (PayStringUtils.isEmpty(bankName) && PayStringUtils.isEmpty(cardType) && PayStringUtils.isEmpty
                    (cardNumLast)) {
                bankCardPayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_w_pay_by_bank_card_for_pay, container, false);
        giftsLayout = (RelativeLayout) rootView.findViewById(R.id.p_w_gifts_layout_forpay);
        giftTextView = (TextView) rootView.findViewById(R.id.p_w_gifts_tv_for_pay);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Arguments are read here, before onResumeHook and the delayed layout pass use the card
        // fields.
        readArguments();
    }

    @Override
    public String getOrderCode() {
        return orderCode;
    }

    @Override
    public void showPayError(String errorMsg, String errorCode, String bizContent) {
        dismissLoading();
        showErrorDialog(errorMsg,errorCode,bizContent);
        reportPayFailed();
    }

    @Override
    public void showOfferAndGift(WBankCardOfferAndGiftModel wBankCardOfferAndGiftModel) {
        PayLogger.debug(TAG, "wBankCardOfferAndGiftModel.has_off: " + wBankCardOfferAndGiftModel.has_off);
        // When there is an offer, the price line is filled in only for an off_price above 0. It is
        // shown only if switching is also allowed, which makes the card row 57 dp high. Every
        // other case hides the line and sets the row to 47 dp.
        if (wBankCardOfferAndGiftModel.has_off) {
            TextView wPayOffPriceTv = (TextView) rootView.findViewById(R.id.p_w_pay_by_bank_card_pro_info);
            if (wBankCardOfferAndGiftModel.off_price > 0) {
                wPayOffPriceTv.setText(Html.fromHtml(getString(R.string.p_w_pay_off_price, PriceFormatUtils.formatPrice(wBankCardOfferAndGiftModel.off_price, 1))));
            }
            // updateBankCardInfo may not have run yet, because the layout is built after a delay.
            // So the card row is looked up here if needed.
            if(bankCardPayLayout == null) {
                if (rootView != null) {
                    bankCardPayLayout = (RelativeLayout) rootView.findViewById(R.id.p_w_pay_by_bank_card_p2);
                }
            }
            if (canCardSwitch && wBankCardOfferAndGiftModel.off_price > 0) {
                wPayOffPriceTv.setVisibility(View.VISIBLE);
                bankCardPayLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.p_dimen_57);
            }else{
                wPayOffPriceTv.setVisibility(View.GONE);
                bankCardPayLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.p_dimen_47);
            }
        }
        PayLogger.debug(TAG, "wBankCardOfferAndGiftModel.has_gift: " + wBankCardOfferAndGiftModel.has_gift + "wBankCardOfferAndGiftModel.gift_msg: " + wBankCardOfferAndGiftModel.gift_msg);
        // The gift line appears only when there is a gift and switching is allowed. Otherwise the
        // gifts block is hidden.
        if (wBankCardOfferAndGiftModel.has_gift && canCardSwitch) {
            if (giftsLayout == null) {
                giftsLayout = (RelativeLayout) rootView.findViewById(R.id.p_w_gifts_layout_forpay);
            }
            giftsLayout.setVisibility(View.VISIBLE);
            if (giftTextView != null) {
                giftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.p_color_FF7E00));
            }
            String gift_msg = wBankCardOfferAndGiftModel.gift_msg;
            giftTextView.setText(gift_msg);
            PayLogger.debug(TAG, "GET Text: " + giftTextView.getText().toString());
        } else {
            if (giftsLayout == null) {
                giftsLayout = (RelativeLayout) rootView.findViewById(R.id.p_w_gifts_layout_forpay);
            }
            giftsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNeedSmsVerify(WBankCardPayModel payModel, String token) {
        this.cardPayModel = payModel;
        showSmsDialog(payModel, token);
    }

    @Override
    public void toRecommendFingerprintPay(final String payRecordInfo) {
        // Closes any pay popups before opening the fingerprint recommendation page. The pay result
        // JSON is passed on, and 1 is given as the source page.
        stopLoading();
        WFingerprintPayRecommandState recommandState = new WFingerprintPayRecommandState();
        recommandState.setPresenter(new FingerprintPayRecommandPresenter(getActivity(), recommandState));
        Bundle bundle = new Bundle();
        bundle.putString("pay_result_json_data", payRecordInfo);
        bundle.putInt("to_recommand_from_page", 1);
        recommandState.setArguments(bundle);
        showFragmentWithAnim(recommandState, true, false);

    }

    @Override
    public String getPageName() {
        // These two names are the page names sent with the view and duration pingbacks in onResume
        // and onStop, and they also go into the failure report's rseat.
        if(secondCheckIdentity){
            return "highly_verify_card2nd";
        }
        return "input_paycode_card2nd";
    }


    @Override
    public void onPause() {
        // The overlay is hidden and all three input flags are set from the current field
        // contents, so buttons match the inputs on return.
        super.onPause();
        hideTransparentLayer();
        securityCodeValid = securityCodeEdit == null || securityCodeEdit.getText().length() <= 0;
        validityValid = validityEdit == null || validityEdit.getText().length() <= 0;
        verifyCodeEmpty = verificationCodeEdit == null || verificationCodeEdit.getText().length() <= 0;
    }

    @Override
    public void onBackHandled() {
        super.onBackHandled();
        // A back press first closes an open SMS dialog on the hosting activity. Only when no such
        // dialog is showing does it leave the page. The cast assumes the host is
        // WBankCardPayActivity.
        if(((WBankCardPayActivity)getActivity()).isSmsDialogShowing()){
            ((WBankCardPayActivity)getActivity()).dismissSmsDialog();
        }else{
            goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PingbackBuilder)((PingbackBuilder)PayPingback.create("t", "22").add("rpage", getPageName())).add("mcnt",getMcntTag())).send();
        payPresenter.onViewResume();
        // Shows the error dialog again when dialogShowing says it should be open but it has been
        // hidden, for example while the page was in the background.
        if (dialogShowing && dialog !=null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PingbackBuilder)((PingbackBuilder)PayPingback.create("t", "22").add("rpage", getPageName())).add("rtime",String.valueOf(lastDuration))).send();
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void dismissLoading() {
        // Dismissing loading is done by hiding the transparent layer. showPayError, showPayFailed
        // and onSmsBack rely on this.
        hideTransparentLayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code goToCardList passes to the card list. Only a result code of
        // 1009 carries the "cards" JSON. Other codes leave the current card unchanged.
        if (requestCode == 1008) {
            if (resultCode == 1009) {
                String cardsString = data.getStringExtra("cards");
                // The extra is parsed with Gson into the card list model, whose selected cardId
                // and cards list applyCardListModel then uses.
                WBankCardListModel cardsModel = new Gson().fromJson(cardsString, WBankCardListModel.class);
                applyCardListModel(cardsModel);
            }
        }
    }

    @Override
    public void goToCardList() {
        BankCardPayEntrance.toBankCardList(this, getActivity().getPackageName(), "from_bank_card_pay", cardId, isSetPwd, orderCode, partnerId, 1008);
    }

    public void applyCardListModel(WBankCardListModel cardsModel) {
        // cardId is taken at once. The other card fields, and the layout refresh, change only if a
        // card in the list has that id. If none matches, cardId changes while the name, icon and
        // flags still describe the old card.
        cardId = cardsModel.cardId;
        for (WBankCardModel wBankCardModel : cardsModel.cards) {
            if (wBankCardModel.card_id.equals(cardsModel.cardId)) {
                bankCode = wBankCardModel.bank_code;
                bankName = wBankCardModel.bank_name;
                cardType = wBankCardModel.card_type;
                cardNumLast = wBankCardModel.card_num_last;
                secondCheckIdentity = wBankCardModel.secondCheckIdentity;
                cardValidityDisplay = wBankCardModel.cardValidityDisplay;
                cardCvv2Display = wBankCardModel.cardCvv2Display;
                refreshPayLayout();
                break;
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        if (enter) {
            // Entering slides the sheet up from one full height of itself below to its place.
            // Leaving first clears the dim backdrop to fully transparent, so it does not move with
            // the sheet, then slides down by one height. Both run for 500 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }else{
            // The exit can run before the delayed first layout pass has found the layer, so the
            // layer is looked up here if needed.
            if(topTransparentLayout == null){
                topTransparentLayout = (LinearLayout) findRootView(R.id.p_top_transparent_layout);
            }
            topTransparentLayout.setBackgroundColor(0x00000000);
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                 , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        }
        animation.setDuration(500);
        return animation;
    }

    @Override
    public void goBack() {
        // Pay popups are closed first, so none stays on screen after the page is gone.
        PayPopupHelper.dismissAll();
        super.goBack();
    }

    public void resetPayState() {
        // Turning fingerprint off makes the next refresh show the password or set-password path in
        // place of fingerprint payment.
        fpOpenState = 0;
        refreshPayLayout();
    }

    @Override
    public void stopLoading() {
        PayPopupHelper.dismissAll();
    }

    public void showSmsDialog(final WBankCardPayModel model,final String token) {
        // A null model shows no dialog. The message shown is the model's msg and mobile joined by
        // a colon.
        if(model == null){
            return;
        }
        StringBuilder builder = new StringBuilder(model.msg).append(":").append(model.mobile);
        ((WBankCardPayActivity)getActivity()).showSmsDialog(getContext().getResources().getString(R.string.f_c_input_sms_code_title), builder.toString(), new NewSmsDialog.Callback(){

            @Override
            public void onResendSms() {
                if(model == null){
                    return;
                }
                PayLogger.debug(TAG," iPresenter.onResendSms");
                // Resending uses cardPayModel, the model stored by the latest onNeedSmsVerify.
                // Code checks use the token captured with this dialog.
                payPresenter.resendSms(cardPayModel);
            }

            @Override
            public void onCodeEntered(String code) {
                if(model == null){
                    return;
                }
                PayLogger.debug(TAG," iPresenter.verifyPwd");
                // The entered code goes to the presenter with the token from onNeedSmsVerify. The
                // third argument is always true from this dialog.
                payPresenter.verifySmsCode(token,code,true);
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onHidden() {
            }

            @Override
            public void onClosed() {
                payPresenter.onSmsDialogClosed();
            }
        });
    }

    @Override
    public void onSmsBack(){
        dismissLoading();
        ((WBankCardPayActivity)getActivity()).dismissSmsDialog();
    }

    @Override
    public void showPayFailed(String msg) {
        dismissLoading();
        showErrorDialog(msg,"","");
        reportPayFailed();
    }

    @Override
    public String getSecurityCode() {
        // Returns the trimmed security code, or an empty string when the field was never set up
        // because the card does not ask for it.
        return securityCodeEdit != null? securityCodeEdit.getText().toString().trim():"";
    }

    @Override
    public String getValidity() {
        // Goes through formatValidity, so a well-formed "MM/YY" reaches the presenter as "YYMM".
        String validity = validityEdit != null ? validityEdit.getText().toString(): "";
        return formatValidity(validity);
    }

    @Override
    public String getVerificationCode() {
        return verificationCodeEdit != null? verificationCodeEdit.getText().toString().trim():"";
    }

    private void reportGoPay() {
        ((PingbackBuilder)((PingbackBuilder)PayPingback.create("t", "20").add("rpage", "highly_verify_card2nd")).add("rseat", "go_pay"))
                .send();
    }

    private void reportPayFailed(){
        ((PingbackBuilder)((PingbackBuilder)((PingbackBuilder)((PingbackBuilder)PayPingback.create("t", "20")
                .add("rpage", "input_paycode_card2nd"))
                .add("rseat", "error_msg"))
                .add("block", "input_code"))
                .add("mcnt","to pay failed"))
                .send();
    }

    private void setupValidityPeriod(final TextView verificationCodeButton) {
        LinearLayout validityPeriodLayout = payScrollView.findViewById(R.id.p_w_validity_period_layout);
        if(cardValidityDisplay){
            validityPeriodLayout.setVisibility(View.VISIBLE);
            TextView validityTitle = validityPeriodLayout.findViewById(R.id.p_w_left_p);
            validityTitle.setText(getString(R.string.p_w_validity));
            validityEdit =  validityPeriodLayout.findViewById(R.id.p_w_right_p);
            validityEdit.setHint(getString(R.string.p_w_validity_hint));
            validityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Five characters fit "MM/YY". The number keypad does not type the slash; the watcher
            // adds it.
            validityEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
            validityEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    slashAllowed = !s.toString().contains("/");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // append the separator after the month digits
                    if(s.length() == 2 && slashAllowed){
                        String src = s.toString();
                        src+="/";
                        validityEdit.setText(src);
                        validityEdit.setSelection(src.length());
                    }
                    validityValid = s.length() <=0;
                    updateButtonState(verificationCodeButton);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else{
            validityPeriodLayout.setVisibility(View.GONE);
        }
    }

    private void setupSecurityCode(final TextView verificationCodeButton) {
        LinearLayout securityCodeLayout = payScrollView.findViewById(R.id.p_w_security_code_layout);
        if(cardCvv2Display){
            securityCodeLayout.setVisibility(View.VISIBLE);
            TextView securityCodeTitle = securityCodeLayout.findViewById(R.id.p_w_left_p);
            securityCodeTitle.setText(getString(R.string.p_w_security_code));
            securityCodeEdit =  securityCodeLayout.findViewById(R.id.p_w_right_p);
            securityCodeEdit.setHint(getString(R.string.p_w_security_code_hint));
            securityCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Limits the security code to three characters. Any non-empty entry clears
            // securityCodeValid and may enable the SMS button.
            securityCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
            EditTextWatchUtils.watchLength(securityCodeEdit, new OnTextLengthChangedListener() {
                @Override
                public void onLengthChanged(int charSequenceLength) {
                    securityCodeValid = charSequenceLength <=0;
                    updateButtonState(verificationCodeButton);
                }
            });
        }else{
            securityCodeLayout.setVisibility(View.GONE);
        }
    }

    private void updateButtonState(final TextView verificationCodeButton) {
        // Enables the SMS code button only when every shown extra field has text. With neither
        // field shown, it is always enabled.
        if (cardCvv2Display && !cardValidityDisplay) {
            verificationCodeButton.setEnabled(!securityCodeValid);
        }else if(!cardCvv2Display && cardValidityDisplay){
            verificationCodeButton.setEnabled(!validityValid);
        }else if(cardCvv2Display && cardValidityDisplay){
            verificationCodeButton.setEnabled(!securityCodeValid && !validityValid);
        }else{
            verificationCodeButton.setEnabled(true);
        }
    }

    private void setButtonEnabled(final TextView verificationCodeButton) {
        // Enables the given view only when the SMS code field has text. initVerifyCodeViews passes
        // the pay button here.
        verificationCodeButton.setEnabled(!verifyCodeEmpty);
    }

    private void showErrorDialog(String msg,final String errorCode,final String bizContent) {
        if (!isActivityAlive()) {
            return;
        }
        // One dialog is built once and reused. Each call sets its buttons and message again for
        // the new error.
        if (dialog == null) {
            dialog = PayDialog.newInstance(getActivity(), null);
            dialog.setShowClose(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitleText("");
            dialog.setTitleSize(18);
            dialog.setMessageSize(16.0F);
            dialog.setButtonTextSize(18.0F);
        }
        // ERR00011 gets two buttons. The reset button goes to handleErrorCode, which asks the
        // presenter to reset the password. The other button goes to handleCardError, which acts
        // only on CAR00006.
        if ("ERR00011".equals(errorCode)) {
            PayLogger.debug(TAG, "is lock");
            dialog.setPositiveTextColor(ContextCompat.getColor(getContext(), R.color.p_color_FF7E00));
            dialog.setPositiveBackground(ContextCompat.getDrawable(getContext(), R.drawable.p_draw_10dp_rb_white));
            dialog.setNegativeTextColor(ContextCompat.getColor(getContext(), R.color.p_color_666666));
            dialog.setNegativeBackground(ContextCompat.getDrawable(getContext(), R.drawable.p_draw_10dp_lb_white));
            dialog.setPositiveButton(getResources().getString(R.string.reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleErrorCode(errorCode,bizContent);
                    dialogShowing=false;
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.f_w_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleCardError(errorCode);
                    dialogShowing = false;
                }
            });
        } else {
            PayLogger.debug(TAG, "not is lock");
            // Every other code gets a single coloured button with the negative text cleared. Both
            // positive setters below attach the same handler, which runs handleErrorCode.
            dialog.setNegativeText("");
            dialog.setPositiveBackground(ContextCompat.getDrawable(getContext(), R.drawable.p_draw_10dp_white));
            dialog.setPositiveButton(getResources().getString(R.string.f_w_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleErrorCode(errorCode,bizContent);
                    dialogShowing = false;
                }
            });
            dialog.setPositiveButtonWithColor(getResources().getString(R.string.f_w_i_know), ContextCompat.getColor(getContext(), R.color.p_color_FF7E00), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleErrorCode(errorCode,bizContent);
                    dialogShowing = false;
                }
            });
        }
        dialog.setMessageText(msg);
        // A dialog that is already showing is dismissed first, then shown again with the new
        // message.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        dialog.show();
        dialogShowing = true;
    }

    private void focusInput(){
        // Focus goes to the security code when it is shown, or else to the validity field. With
        // neither shown, focus is left as it is.
        if(cardCvv2Display) {
            securityCodeEdit.requestFocus();
        }else if(cardValidityDisplay){
            validityEdit.requestFocus();
        }
    }

    private void handleErrorCode(String code,String bizContent){
        PayLogger.debug(TAG,"code: " + code);
        if (PayStringUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "ERR00011":
                payPresenter.resetPwd();
                break;
            // For CAR00006, the external pay result callback, if one is set, gets -198 and the raw
            // bizContent. Then the page closes.
            case "CAR00006":
                if (BankCardPayEntrance.payResultCallback != null) {
                    BankCardPayEntrance.payResultCallback.onResult(-198 ,bizContent);
                }
                this.goBack();
                break;
            default:
                break;
        }
    }

    private String getMcntTag(){
        // Both extra fields shown give "card_smscode-card_cvv2_display-card_validity_display".
        // With neither shown, the tag is "card_smscode".
        String mdata = "card_smscode";
        if(cardCvv2Display){
            mdata += "-card_cvv2_display";
        }
        if(cardValidityDisplay){
            mdata += "-card_validity_display";
        }
        return mdata;
    }

    // MM/YY is sent as YYMM
    private String formatValidity(String validity) {
        if(!TextUtils.isEmpty(validity)){
            // An over-long value or "00/00" only raises a toast and comes back unchanged. "12/25"
            // splits into "12" and "25" and becomes "2512". A value without exactly one usable
            // slash, such as "12", also raises the toast and is returned as typed. An empty value
            // is returned as is.
            if(validity.length()>5 || validity.length()<0 || validity.equals("00/00")){
                PayToastUtils.showToast(getActivity(),getString(R.string.p_w_data_format_error));
            }else {
                final String[] split = validity.split("/");
                if (split.length == 2) {
                    validity = split[1] + split[0];
                } else {
                    PayToastUtils.showToast(getActivity(), getString(R.string.p_w_data_format_error));
                }
            }
        }
        return validity;
    }

    private void handleCardError(String code) {
        // Only CAR00006 closes the page. Every other code, including ERR00011 from the dialog's
        // second button, only closes the dialog.
        if (PayStringUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "CAR00006":
                this.goBack();
                break;
            default:
                break;
        }
    }

}
