/*
 * Collects the real name and 18-character ID number for the plus upgrade and hands them to a
 * NameCallback. bind fills every widget from an UpgradeInfo: a name or ID already present in it is
 * shown greyed and read-only, and a missing one is editable. The protocol row and the tips are
 * built from the info's protocol entries and content. Each text change and checkbox toggle leads
 * to updateButtonState, which enables the next button only when both fields are filled, the ID has
 * 18 characters and any visible protocol is ticked. A click then checks the ID check digit when
 * needed and calls onInfoSubmit.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.commonbusiness.ui.CustomerButton;
import com.iqiyi.feeds.ClickTracker;
import com.iqiyi.feeds.PayPlatform;
import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.finance.smallchange.R;
import com.iqiyi.finance.smallchange.plus.model.UpgradeInfo;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 升级plus用户输入信息页面
 *
 */

public class UpgradeNameView extends LinearLayout {

    private View rootView;
    /**
     * Views are looked up once in initViews; the name and ID rows reuse the same child ids, so
     * each row's label, input and icon are found inside its own container.
     */
    private RelativeLayout nameContainer;
    private RelativeLayout idContainer;
    private TextView nameLabel;
    private TextView idLabel;
    private EditText nameInput;
    private EditText idInput;
    private ImageView nameIcon;
    private ImageView idIcon;
    private LinearLayout protocolLayout;
    private CheckBox protocolCheck;
    private TextView protocolOne;
    private TextView protocolTwo;
    private CustomerButton nextButton;
    private LinearLayout tipsLayout;

    /**
     * True only when the bound UpgradeInfo has both a non-empty idName and idNo; it is passed to
     * onInfoSubmit and stops focusName and focusId from focusing locked fields.
     */
    public boolean idInfoFilled;

    /**
     * Must be set through setOnUpgradeNameCallback before the name tip icon or the next button is
     * clicked, since both call it directly.
     */
    private NameCallback callback;

    /**
     * Every constructor inflates the layout and caches the child views at once; the widgets stay
     * empty until bind is called.
     */
    public UpgradeNameView(Context context) {
        super(context);
        initViews();
    }

    public UpgradeNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UpgradeNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Uses the four-argument LinearLayout constructor, which exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpgradeNameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Either value empty makes the flag false, e.g. a prefilled name with no ID number leaves it
     * false even though the name field is locked.
     */
    private void checkIdFilled(UpgradeInfo info) {
        idInfoFilled = !(FinanceStringUtils.isEmpty(info.idName) || FinanceStringUtils.isEmpty(info.idNo));
    }

    /**
     * The watcher is added before the prefill text, so setText also runs it and refreshes the
     * button state.
     */
    private void setupNameView(UpgradeInfo info) {
        nameLabel.setText(getContext().getString(R.string.p_w_user_name_space));
        nameInput.setHint(getContext().getString(R.string.p_w_plus_input_name));
        nameIcon.setVisibility(VISIBLE);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text turns the icon into a clear button; empty text turns it back into
                // the tip icon.
                if (!FinanceStringUtils.isEmpty(charSequence.toString())) {
                    nameIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
                } else {
                    nameIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
                }
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A supplied name is shown greyed and disabled, and its icon only opens the tip.
        if (!FinanceStringUtils.isEmpty(info.idName)) {
            nameInput.setText(info.idName);
            nameInput.setTextColor(Color.parseColor("#999999"));
            nameInput.setEnabled(false);
            // Must come after setText: the watcher has just switched the icon to the clear image
            // because the text became non-empty, and this resets it to the tip image.
            nameIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
            nameIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nameComment is split at its first colon, e.g. "Title:a:b" gives title
                    // "Title" and content "a:b"; a comment with no colon shows nothing.
                    if (!FinanceStringUtils.isEmpty(info.nameComment) && info.nameComment.contains(":")) {
                        int index = info.nameComment.indexOf(":");
                        String title = info.nameComment.substring(0, index);
                        String content = info.nameComment.substring(index + 1);
                        callback.onNameTip(title, content);
                        ClickTracker.trackNameTip();
                    }
                }
            });
        } else {
            nameInput.setText("");
            nameIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
            nameInput.setEnabled(true);
            nameInput.setTextColor(Color.parseColor("#333333"));
            nameIcon.setBackgroundResource(R.drawable.f_plus_ic_tips);
            nameIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the editable case the icon doubles as a clear button: with text present a
                    // tap only clears it, and the tip opens only when the field is already empty.
                    if (!FinanceStringUtils.isEmpty(nameInput.getText().toString())) {
                        nameInput.setText("");
                        return;
                    }
                    if (!FinanceStringUtils.isEmpty(info.nameComment) && info.nameComment.contains(":")) {
                        int index = info.nameComment.indexOf(":");
                        String title = info.nameComment.substring(0, index);
                        String content = info.nameComment.substring(index + 1);
                        callback.onNameTip(title, content);
                        ClickTracker.trackNameTip();
                    }
                }
            });
        }

    }

    /**
     * Sets up the ID row like the name row, with input capped at 18 characters, the length that
     * updateButtonState and isIdNumberValid require.
     */
    private void setupIdView(UpgradeInfo info) {
        idLabel.setText(getContext().getString(R.string.p_w_id_num));
        idInput.setHint(getContext().getString(R.string.p_w_plus_input_id_num));
        idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while there is text to clear.
                if (!FinanceStringUtils.isEmpty(charSequence.toString())) {
                    idIcon.setVisibility(VISIBLE);
                } else {
                    idIcon.setVisibility(GONE);
                }
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A supplied ID number is locked and greyed.
        if (!TextUtils.isEmpty(info.idNo)) {
            idInput.setText(info.idNo);
            idInput.setTextColor(Color.parseColor("#999999"));
            idInput.setEnabled(false);
            // Hides the icon that the watcher made visible during setText, since a locked field
            // has nothing to clear.
            idIcon.setVisibility(GONE);
        } else {
            idInput.setText("");
            idInput.setEnabled(true);
            idInput.setTextColor(Color.parseColor("#333333"));
            idIcon.setBackgroundResource(R.drawable.f_plus_ic_cancel);
            idIcon.setVisibility(GONE);
            // Only the editable branch gets a click listener, which clears the field.
            idIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    idInput.setText("");
                }
            });
        }
    }

    /**
     * Inflates the step-one layout into this view; it runs from every constructor, so the cached
     * views are set before bind.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_upgrade_step_one, this);
        nameContainer = rootView.findViewById(R.id.plus_name);
        nameLabel = nameContainer.findViewById(R.id.p_w_left_p);
        nameInput = nameContainer.findViewById(R.id.p_w_right_p);
        nameIcon = nameContainer.findViewById(R.id.p_right_iv);
        idContainer = rootView.findViewById(R.id.plus_id_num);
        idLabel = idContainer.findViewById(R.id.p_w_left_p);
        idInput = idContainer.findViewById(R.id.p_w_right_p);
        idIcon = idContainer.findViewById(R.id.p_right_iv);
        protocolLayout = rootView.findViewById(R.id.protocal_layout);
        protocolCheck = protocolLayout.findViewById(R.id.protocal_check);
        protocolOne = protocolLayout.findViewById(R.id.protocal_one);
        protocolTwo = protocolLayout.findViewById(R.id.protocal_two);
        nextButton = rootView.findViewById(R.id.plus_next_button);
        tipsLayout = rootView.findViewById(R.id.plus_tips);
    }

    /**
     * With no protocol entries the row stays gone, and updateButtonState then no longer requires
     * the checkbox.
     */
    private void setupProtocol(final UpgradeInfo info) {
        if (info.protocolMap == null || info.protocolMap.size() <= 0) {
            protocolLayout.setVisibility(GONE);
            return;
        } else {
            protocolLayout.setVisibility(VISIBLE);
        }
        // Ticking or unticking re-evaluates whether the next button is enabled.
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateButtonState();
            }
        });
        // Entry 0 fills the first link and entry 1 the second; an entry's key is the link text and
        // page title and its value the URL opened. A missing entry or empty key hides that link,
        // so with one entry only the first link shows.
        if (info.protocolMap.size() >= 1 && !FinanceStringUtils.isEmpty(info.protocolMap.get(0).key)) {
            protocolOne.setText(info.protocolMap.get(0).key);
            protocolOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayWebConfiguration protocolParams = new PayWebConfiguration.Builder().setUrl(info.protocolMap.get(0).value).setTitle(info.protocolMap.get(0).key).build();
                    PayPlatform.openWebPage(getContext(), protocolParams);
                    ClickTracker.trackProtocolOne();
                }
            });
            protocolOne.setVisibility(VISIBLE);
        } else {
            protocolOne.setVisibility(GONE);
        }

        if (info.protocolMap.size() >= 2 && !FinanceStringUtils.isEmpty(info.protocolMap.get(1).key)) {
            protocolTwo.setText(info.protocolMap.get(1).key);
            protocolTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayWebConfiguration protocolParams = new PayWebConfiguration.Builder().setUrl(info.protocolMap.get(1).value).setTitle(info.protocolMap.get(1).key).build();
                    PayPlatform.openWebPage(getContext(), protocolParams);
                    ClickTracker.trackProtocolTwo();
                }
            });
            protocolTwo.setVisibility(VISIBLE);
        } else {
            protocolTwo.setVisibility(GONE);
        }

    }

    /**
     * Example: a 17-character ID keeps the button disabled even with a name and a ticked box; the
     * check digit is not tested here, only on click in onNextClick.
     */
    private void updateButtonState() {
        // 姓名、18位身份证号均已填写且已勾选协议（无协议时不需勾选）时按钮才可点击
        boolean enable = nameInput != null && !FinanceStringUtils.isEmpty(nameInput.getText().toString())
                && idInput != null && !FinanceStringUtils.isEmpty(idInput.getText().toString()) && idInput.getText().toString().length() == 18
                && protocolCheck != null && (protocolLayout.getVisibility() != VISIBLE || protocolCheck.isChecked());

        nextButton.setButtonClickable(enable);
    }

    /**
     * Builds one 12sp grey TextView per semicolon-separated segment, e.g. "a;b" gives two lines;
     * empty content leaves any tips already shown, because removeAllViews runs only inside the
     * check.
     */
    private void setupTips(UpgradeInfo info) {
        if (!TextUtils.isEmpty(info.content)) {
            tipsLayout.removeAllViews();
            String[] tips = info.content.split(";");
            for (String tip : tips) {
                TextView textView = new TextView(getContext());
                textView.setText(tip);
                textView.setTextColor(getResources().getColor(R.color.f_plus_item_grey));
                textView.setTextSize(12);
                textView.setLineSpacing(1.0f, 1.2f);
                tipsLayout.addView(textView);
            }
        }
    }

    /**
     * bind calls this after the name, ID and protocol setup, so the initial updateButtonState sees
     * their final text and the protocol row's visibility.
     */
    private void setupNextButton(final UpgradeInfo info) {
        nextButton.setButtonOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClick(info);
            }
        });
        updateButtonState();
    }

    /**
     * Accepts only 18 characters: 17 digits plus a final digit, X or x; the pattern also matches
     * 15 digits, but the length check rejects those.
     */
    private boolean isIdNumberValid() {
        String id = idInput.getText().toString();
        Pattern regEx = Pattern.compile("(^[0-9]{15}$)|([0-9]{17}([0-9]|X|x)$)");
        Matcher matcher = regEx.matcher(id);
        Boolean aBoolean = matcher.matches();

        if (!aBoolean || id.length() != 18) {
            return false;
        }
        //校验位
        int tmp = 7 * Character.getNumericValue(id.charAt(0)) + 9
                * Character.getNumericValue(id.charAt(1)) + 10
                * Character.getNumericValue(id.charAt(2)) + 5
                * Character.getNumericValue(id.charAt(3)) + 8
                * Character.getNumericValue(id.charAt(4)) + 4
                * Character.getNumericValue(id.charAt(5)) + 2
                * Character.getNumericValue(id.charAt(6)) + 1
                * Character.getNumericValue(id.charAt(7)) + 6
                * Character.getNumericValue(id.charAt(8)) + 3
                * Character.getNumericValue(id.charAt(9)) + 7
                * Character.getNumericValue(id.charAt(10)) + 9
                * Character.getNumericValue(id.charAt(11)) + 10
                * Character.getNumericValue(id.charAt(12)) + 5
                * Character.getNumericValue(id.charAt(13)) + 8
                * Character.getNumericValue(id.charAt(14)) + 4
                * Character.getNumericValue(id.charAt(15)) + 2
                * Character.getNumericValue(id.charAt(16)) * 1;
        // Each of the first 17 digits is multiplied by its weight (7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
        // 7, 9, 10, 5, 8, 4, 2) and the sum is taken mod 11; for example seventeen 1s sum to 100,
        // and 100 % 11 = 1.
        int i = tmp % 11;
        // The remainder selects the one allowed last character: 0 needs 1, 1 needs 0, 2 needs X or
        // x, and 3 to 10 need 9 down to 2; so with remainder 1 the ID must end in 0.
        if (i == 0 && "1".equals(String.valueOf(id.charAt(17)))
                || i == 1 && "0".equals(String.valueOf(id.charAt(17)))
                || i == 2 && "x".equalsIgnoreCase(String.valueOf(id.charAt(17)))
                || i == 3 && "9".equals(String.valueOf(id.charAt(17)))
                || i == 4 && "8".equals(String.valueOf(id.charAt(17)))
                || i == 5 && "7".equals(String.valueOf(id.charAt(17)))
                || i == 6 && "6".equals(String.valueOf(id.charAt(17)))
                || i == 7 && "5".equals(String.valueOf(id.charAt(17)))
                || i == 8 && "4".equals(String.valueOf(id.charAt(17)))
                || i == 9 && "3".equals(String.valueOf(id.charAt(17)))
                || i == 10 && "2".equals(String.valueOf(id.charAt(17)))) {
            return true;
        }

        return false;
    }

    /**
     * Submits the fields' current text; a failed check digit shows a toast and stops the
     * submission.
     */
    private void onNextClick(UpgradeInfo info) {
        //检查身份证是否输入正确
        if (TextUtils.isEmpty(info.idName) || TextUtils.isEmpty(info.idNo)) {
            // Runs unless info has both idName and idNo. When both are prefilled the ID is
            // submitted without this check.
            if (!isIdNumberValid()) {
                ToastUtils.show(getContext(), getContext().getString(R.string.p_id_no_wrong));
                return;
            }
        }
        // idInfoFilled tells the callback whether both values were prefilled from the bound
        // UpgradeInfo.
        callback.onInfoSubmit(idInfoFilled, this.nameInput.getText().toString(), this.idInput.getText().toString());
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Order matters: checkIdFilled sets the flag first, and setupProtocol runs before
     * setupNextButton so the initial button state sees the protocol row's visibility.
     */
    public void bind(UpgradeInfo info) {
        setVisibility(VISIBLE);
        checkIdFilled(info);
        setupNameView(info);
        setupIdView(info);
        setupProtocol(info);
        setupNextButton(info);
        setupTips(info);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Does nothing when both values are prefilled, since those fields are disabled.
     */
    public void focusName() {
        if (!idInfoFilled) {
            nameInput.requestFocus();
        }
    }

    public void focusId() {
        if (!idInfoFilled) {
            idInput.requestFocus();
        }
    }

    public interface NameCallback {
        void onInfoSubmit(boolean idFilled, String name, String idNumber);

        void onNameTip(String title, String content);
    }

    public void setOnUpgradeNameCallback(NameCallback callback) {
        this.callback = callback;
    }
}
