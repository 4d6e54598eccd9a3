/*
 * Collects either a saved bank card chosen from a supplied list or a typed card number, plus an
 * 11-digit phone number, and enables a next button only when those inputs pass its checks. While a
 * number is being typed, it reformats the text and asks the host through the callback to look up
 * the bank once 11 digits are present. The host answers with showCardTypePanel, which stores the
 * bank code and name. setUpgradeData wires every listener and must run before the form is used,
 * and the callback must be set first because the handlers call it without a null check. The fields
 * cardIndex, cardId, bankCode and bankName are shared by the watchers, the button check and
 * submission.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.commonbusiness.ui.CustomerButton;
import com.iqiyi.feeds.BankCardFormatter;
import com.iqiyi.feeds.ClickTracker;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.finance.smallchange.R;
import com.iqiyi.finance.smallchange.plus.model.CardData;

import java.util.List;

public class UpgradeBankView extends LinearLayout {

    private View rootView;

    private RelativeLayout cardNumLayout;
    private TextView cardLabel;
    private BankEditText cardNumEdit;
    private ImageView cardNumIcon;
    private TextView cardNumRightText;
    /**
     * Index of the selected saved card, or -1 when the number is typed by hand; every manual-entry
     * branch depends on it being negative.
     */
    private int cardIndex;
    /**
     * Id of the selected saved card, sent on submit only while cardIndex is non-negative.
     */
    private String cardId;
    private List<CardData> cardList;
    /**
     * Kept so initCardInput can detach the previous watcher before adding a new one, so repeated
     * setup does not stack card watchers.
     */
    private TextWatcher cardNumWatcher;

    private RelativeLayout cardTypePanel;
    private TextView cardTypeTitle;
    private ImageView cardTypeImg;

    private RelativeLayout phoneLayout;
    private TextView phoneLabel;
    private EditText phoneEdit;
    private ImageView phoneIcon;

    private CustomerButton nextButton;

    private LinearLayout tipsLayout;

    private UpgradeCallback callback;

    /**
     * Filled only by showCardTypePanel and cleared whenever a new lookup starts or the digits drop
     * below 11; a typed card cannot be submitted while the code is empty.
     */
    private String bankCode;
    private String bankName;
    /**
     * Public flags recording whether the card or phone text came from the card list or autofill
     * rather than from typing.
     */
    public boolean isCardAutoFilled;
    public boolean isPhoneAutoFilled;

    public UpgradeBankView(Context context) {
        super(context);
        initViews();
    }

    public UpgradeBankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UpgradeBankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpgradeBankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The card and phone rows reuse the same child ids, so each child is looked up inside its own
     * row rather than from the root.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_upgrade_step_two, this);

        cardNumLayout = (RelativeLayout) rootView.findViewById(R.id.plus_card_num);
        cardLabel = (TextView) cardNumLayout.findViewById(R.id.p_w_left_p);
        cardNumEdit = (BankEditText) cardNumLayout.findViewById(R.id.p_w_right_p);
        cardNumIcon = (ImageView) cardNumLayout.findViewById(R.id.p_right_iv);
        cardNumRightText = (TextView) cardNumLayout.findViewById(R.id.p_right_text);

        cardTypePanel = (RelativeLayout) rootView.findViewById(R.id.plus_card_type_pannel);
        cardTypeTitle = (TextView) cardTypePanel.findViewById(R.id.hint_card_title);
        cardTypeImg = (ImageView) cardTypePanel.findViewById(R.id.hint_card_img);

        phoneLayout = (RelativeLayout) rootView.findViewById(R.id.plus_phone);
        phoneLabel = (TextView) phoneLayout.findViewById(R.id.p_w_left_p);
        phoneEdit = (EditText) phoneLayout.findViewById(R.id.p_w_right_p);
        phoneIcon = (ImageView) phoneLayout.findViewById(R.id.p_right_iv);

        nextButton = (CustomerButton) rootView.findViewById(R.id.plus_next_button);
        if (nextButton != null)
            nextButton.setButtonClickable(true);

        tipsLayout = (LinearLayout) rootView.findViewById(R.id.plus_tips);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void requestCardFocus() {
        cardNumEdit.requestFocus();
    }

    public void requestPhoneFocus() {
        phoneEdit.requestFocus();
    }

    /**
     * setText fires the card watcher before cardIndex is assigned, so that watcher reacts using
     * the previous index; cardId changes only when the new index is inside the current list,
     * otherwise the old id is kept.
     */
    public void fillCardInfo(String bankNumber, String bankPhone, int cardIndex) {
        cardNumEdit.setText(bankNumber);
        phoneEdit.setText(bankPhone);
        this.cardIndex = cardIndex;
        cardId = cardList != null && cardIndex >= 0 && cardIndex < cardList.size() ? cardList.get(cardIndex).card_id : cardId;
    }

    /**
     * Passing a null list makes initCardInput switch to manual entry with cardIndex -1, and the
     * empty tag leaves the icon's existing tag in place.
     */
    public void resetInput() {
        phoneEdit.setText("");
        cardIndex = -1;
        initCardInput(null, "");
    }

    /**
     * Strips the display spaces, e.g. "6222 0212 3456" gives "622202123456"; returns "" for empty
     * text.
     */
    public String getRealBankCardNum() {
        if (!TextUtils.isEmpty(cardNumEdit.getText().toString())) {
            return cardNumEdit.getText().toString().replace(" ", "");
        }
        return "";
    }


    private void initCardInput(final List<CardData> cardList, final String ErrorTag) {
        cardLabel.setText(getContext().getString(R.string.p_w_debit_card));
        cardNumEdit.setHint(getContext().getString(R.string.p_w_plus_input_card_num));

        // The filter measures the displayed text, so the formatting spaces count toward the
        // 23-character limit.
        cardNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        // A delete key press with the cursor before the end only moves the cursor to the end and
        // consumes the event, so deletions always trim from the end.
        cardNumEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!FinanceStringUtils.isEmpty(cardNumEdit.getText().toString())) {
                        int length = cardNumEdit.getText().toString().length();
                        if (cardNumEdit.getSelectionEnd() < length) {
                            cardNumEdit.setSelection(length);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        if (cardNumWatcher != null)
            cardNumEdit.removeTextChangedListener(cardNumWatcher);
        cardNumWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!FinanceStringUtils.isEmpty(s.toString())) {
                    cardNumIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
                } else {
                    cardNumIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
                }

                // Formatting and lookups happen only in manual mode. Before writing formatted text
                // back, the code clears formatEnabled; the nested onTextChanged caused by that
                // setText then takes the last else branch, which turns it back on instead of
                // reformatting again.
                if (cardIndex < 0) {
                    if (cardNumEdit.formatEnabled) {
                        if (!cardNumEdit.pasted) {
                            String inputCardNum;
                            // An insertion after the first character is reformatted, the cursor is
                            // moved to the end and the digits are checked; the very first
                            // character (start 0) is neither formatted nor checked.
                            if (before == 0 && start > 0) {
                                String stringAfterFormat = BankCardFormatter.format(s.toString());
                                cardNumEdit.formatEnabled = false;
                                cardNumEdit.setText(stringAfterFormat);
                                cardNumEdit.setSelection(stringAfterFormat.length());
                                inputCardNum = cardNumEdit.getText().toString().replace(" ", "");
                                onCardNumEntered(false, inputCardNum, ErrorTag);
                            } else if (before == 1 && start == 12) {
                                inputCardNum = cardNumEdit.getText().toString().replace(" ", "");
                                onCardNumEntered(false, inputCardNum, ErrorTag);
                            }
                        } else {
                            // Pasted text is always reformatted, and with at least 11 digits the
                            // lookup is requested with the auto-jump flag, whatever the exact
                            // length.
                            String stringAfterFormat = BankCardFormatter.format(s.toString());
                            cardNumEdit.pasted = false;
                            cardNumEdit.formatEnabled = false;
                            cardNumEdit.setText(stringAfterFormat);
                            cardNumEdit.setSelection(stringAfterFormat.length());

                            String inputCardNum = cardNumEdit.getText().toString().replace(" ", "");
                            if (inputCardNum.length() >= 11)
                                onCardNumEntered(true, inputCardNum, ErrorTag);
                        }
                    } else {
                        cardNumEdit.formatEnabled = true;
                    }
                }

                updateNextButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        cardNumEdit.addTextChangedListener(cardNumWatcher);

        // A non-empty list preselects its first card; a null or empty list means manual entry.
        this.cardList = cardList;
        if (cardList == null || cardList.isEmpty()) {
            cardId = "";
            cardIndex = -1;
        } else {
            cardId = cardList.get(0).card_id;
            cardIndex = 0;
        }

        // Manual mode shows an editable numeric field with the tips icon. Saved-card mode shows
        // "bank_name(card_num_last)" in a disabled field and a right-hand text that hands the list
        // and current index to the host.
        if (cardList == null || cardList.size() <= cardIndex || cardIndex < 0) {
            cardNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            cardNumEdit.setText("");
            cardNumIcon.setVisibility(View.VISIBLE);
            cardNumRightText.setVisibility(View.GONE);
            cardNumEdit.setEnabled(true);
            cardNumIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
            isCardAutoFilled = false;
        } else {
            cardNumIcon.setVisibility(View.GONE);
            String bank_name = cardList.get(cardIndex).bank_name;
            String card_num_last = cardList.get(cardIndex).card_num_last;
            cardNumEdit.setText(bank_name + "(" + card_num_last + ")");
            cardNumEdit.setEnabled(false);
            isCardAutoFilled = true;

            cardNumRightText.setVisibility(View.VISIBLE);
            cardNumRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCardListRequested(cardList, cardIndex);
                    ClickTracker.trackChangeCardClick();
                }
            });
        }

        // The tag changes only when a non-empty tag is passed; otherwise the icon keeps whatever
        // tag it already had.
        if (!FinanceStringUtils.isEmpty(ErrorTag))
            cardNumIcon.setTag(ErrorTag);

        // The tag is read once here, so the click handler keeps using this value even if the tag
        // changes later.
        final String iconTag = cardNumIcon.getTag().toString();
        // With text present, a click clears the field and hides the bank panel. With an empty
        // field, the tag is split at its first colon, e.g. "a:b:c" gives key "a" and value "b:c".
        cardNumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FinanceStringUtils.isEmpty(cardNumEdit.getText().toString())) {
                    cardNumEdit.setText("");
                    hideCardTypePanel();
                } else if (!FinanceStringUtils.isEmpty(iconTag) && iconTag.contains(":")) {
                    // the tag holds "key:value"
                    String key = iconTag.substring(0, iconTag.indexOf(":"));
                    String value = iconTag.substring(iconTag.indexOf(":") + 1);
                    callback.onHintClick(key, value);
                    ClickTracker.trackCardTipClick();
                }
            }
        });
    }

    /**
     * Typed digits: 10 digits clear the bank data and hide the panel; 12 to 19 digits return
     * without change; exactly 11 digits clear the bank data and send those 11. A paste of 16
     * digits sends only the first 11. The bank data is cleared before each lookup, so the button
     * stays disabled until showCardTypePanel supplies a result.
     */
    private void onCardNumEntered(boolean needAutoJumpToPhone, String inputCardNum, String errorTag) {
        if (inputCardNum.length() != 11 && !needAutoJumpToPhone) {
            if (inputCardNum.length() < 11) {
                bankCode = "";
                bankName = "";
                hideCardTypePanel();
            }
            return;
        }
        bankCode = "";
        bankName = "";

        if (inputCardNum.length() > 11)
            callback.onCardNumComplete(inputCardNum.substring(0, 11), errorTag);
        else
            callback.onCardNumComplete(inputCardNum, errorTag);
    }

    /**
     * Reads the cardIndex that initCardInput set, so it must run after it. The phone source is the
     * selected card's mobile first, then autoFillPhone, then empty.
     */
    private void initPhoneInput(List<CardData> cardList, String autoFillPhone, final String ErrorTag) {
        phoneLabel.setText(getContext().getString(R.string.p_w_plus_tel_num));
        phoneEdit.setHint(getContext().getString(R.string.p_w_telphone_hint));
        // Eleven is also the exact length updateNextButtonState requires.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!FinanceStringUtils.isEmpty(s.toString())) {
                    phoneIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
                } else {
                    phoneIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
                }
                updateNextButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (cardList == null || cardIndex < 0 || cardList.size() <= cardIndex ||
                FinanceStringUtils.isEmpty(cardList.get(cardIndex).mobile)) {
            if (FinanceStringUtils.isEmpty(autoFillPhone)) {
                phoneEdit.setText("");
                phoneIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
                isPhoneAutoFilled = false;
            } else {
                phoneEdit.setText(autoFillPhone);
                phoneIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
                isPhoneAutoFilled = true;
            }
        } else {
            phoneEdit.setText(cardList.get(cardIndex).mobile);
            phoneIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
            isPhoneAutoFilled = true;
        }
        phoneIcon.setVisibility(View.VISIBLE);
        // Same clear-or-hint behaviour as the card icon, but it splits the error tag passed to
        // this method rather than reading a view tag.
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FinanceStringUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneEdit.setText("");
                } else if (!FinanceStringUtils.isEmpty(ErrorTag) && ErrorTag.contains(":")) {
                    String key = ErrorTag.substring(0, ErrorTag.indexOf(":"));
                    String value = ErrorTag.substring(ErrorTag.indexOf(":") + 1);
                    callback.onHintClick(key, value);
                    ClickTracker.trackPhoneTipClick();
                }
            }
        });
    }

    /**
     * Disabled when either field is empty or the phone is not exactly 11 characters. For a typed
     * card it also needs 16 to 19 digits and a bank code, e.g. "6222 0212 3456 7890" has 16
     * digits. A visible bank panel with neither a name nor a code also disables it. A saved card
     * needs only the non-empty and phone checks.
     */
    private void updateNextButtonState() {
        if (cardNumEdit == null
                || FinanceStringUtils.isEmpty(cardNumEdit.getText().toString())
                || phoneEdit == null
                || FinanceStringUtils.isEmpty(phoneEdit.getText().toString())
                || phoneEdit.getText().toString().length() != 11
                || (cardIndex < 0 && (getRealBankCardNum().length()
                < 16 || getRealBankCardNum().length() > 19
                || FinanceStringUtils.isEmpty(bankCode)))
                || ((cardTypePanel != null && cardTypePanel.getVisibility() == View.VISIBLE) && FinanceStringUtils.isEmpty(bankName) && FinanceStringUtils.isEmpty(bankCode))) {
            nextButton.setButtonClickable(false);
        } else {
            nextButton.setButtonClickable(true);
        }
    }

    private void setupNextButton() {
        nextButton.setButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBankInfo();
                // Disabling blocks repeat taps while the request runs. After 5000 ms the button
                // state is re-checked against the inputs.
                nextButton.setButtonClickable(false);
                // The Handler is created on the thread handling the click and posts the re-check
                // back to that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nextButton != null)
                            updateNextButtonState();
                    }
                }, 5000);
            }
        });
        // Sets the initial state from the fields that setUpgradeData has already filled.
        updateNextButtonState();
    }

    /**
     * A saved card is submitted by its id with empty bank fields; a typed card is sent with an
     * empty id, the stored bank code and name, and the digits without spaces.
     */
    private void submitBankInfo() {
        String phone = phoneEdit.getText().toString();
        if (cardIndex > -1) {
            callback.onUpgradeSubmit(cardId, "", "", phone, "");
        } else {
            callback.onUpgradeSubmit("", bankCode, getRealBankCardNum(), phone, bankName);
        }
    }

    /**
     * Empty text leaves the existing tips in place. Otherwise each ';'-separated part becomes its
     * own grey 12sp line, e.g. "a;b" gives two lines.
     */
    private void showTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tipsLayout.removeAllViews();
            String tipsArray[] = tips.split(";");
            for (String temp : tipsArray) {
                TextView textView = new TextView(getContext());
                textView.setText(temp);
                textView.setTextColor(getResources().getColor(R.color.f_plus_item_grey));
                textView.setTextSize(12);
                textView.setLineSpacing(1f, 1.2f);
                tipsLayout.addView(textView);
            }
        }
    }

    /**
     * Called by the host after a lookup. A missing name or code clears both values and hides the
     * panel. Otherwise it stores them, loads the image from the URL set as the view tag, and shows
     * the panel before re-checking the button.
     */
    public void showCardTypePanel(final String imgUrl, String bankName, String bankCode) {
        if (FinanceStringUtils.isEmpty(bankName) || FinanceStringUtils.isEmpty(bankCode)) {
            this.bankCode = "";
            this.bankName = "";
            cardTypePanel.setVisibility(View.GONE);
        } else {
            if (!FinanceStringUtils.isEmpty(imgUrl)) {
                cardTypeImg.setTag(imgUrl);
                ImageLoaderHelper.loadImage(cardTypeImg);
            }
            cardTypeTitle.setText(bankName);
            cardTypeTitle.setTextColor(Color.parseColor("#666666"));
            this.bankCode = bankCode;
            this.bankName = bankName;
            cardTypePanel.setVisibility(View.VISIBLE);
        }

        updateNextButtonState();
    }

    /**
     * Only hides the panel; bankCode and bankName are left as they are, so callers that need them
     * cleared must do it themselves.
     */
    private void hideCardTypePanel() {
        if (cardTypePanel != null && cardTypePanel.getVisibility() == View.VISIBLE) {
            cardTypePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the card setup before the phone setup because of cardIndex, wires the button after both
     * fields are filled, and hides the bank panel last.
     */
    public void setUpgradeData(String productCode, final List<CardData> cardList, String cardTip, String autoFillPhone, String errorTipsStr, String errorTag) {
        setVisibility(VISIBLE);
        initCardInput(cardList, cardTip);
        initPhoneInput(cardList, autoFillPhone, errorTag);
        setupNextButton();
        showTips(errorTipsStr);
        hideCardTypePanel();
    }

    public void setOnUpgradeNameCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * onHintClick gets the key and value split from a hint tag in that order; onCardNumComplete
     * gets at most the first 11 digits and the card tip tag.
     */
    public interface UpgradeCallback {
        void onHintClick(String url, String title);

        void onUpgradeSubmit(String cardId, String bankCode, String cardNumber, String phone, String bankName);

        void onCardListRequested(List<CardData> cardList, int index);

        void onCardNumComplete(String cardNum, String url);
    }
}
