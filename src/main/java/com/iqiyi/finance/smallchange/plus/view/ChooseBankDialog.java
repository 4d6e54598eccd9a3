/*
 * Pop-up panel that lists the user's bank cards plus an add-card row. Each constructor inflates
 * the layout into this view and caches its parts; showBankCards then shows the panel with an
 * animation, rebuilds one row per card and wires the clicks. A card tap updates the check marks,
 * hides the panel and reports the chosen card to the ChooseBankListener given to
 * setOnChooseBankCallback, while the add-card row reports onAddBankClick. The click handlers call
 * the listener directly, so it has to be set before the user taps a row.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.view.BasePopDialog;
import com.iqiyi.feeds.ClickTracker;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.finance.smallchange.R;
import com.iqiyi.finance.smallchange.plus.model.CardData;

import java.util.List;

public class ChooseBankDialog extends BasePopDialog {

    private ChooseBankListener chooseBankCallback;
    private View rootView;
    private View transparentLayout;
    private ImageView backButton;
    private LinearLayout bankPanel;

    public ChooseBankDialog(final Context context) {
        super(context);
        initViews();
    }

    public ChooseBankDialog(final Context context,
                            final @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public ChooseBankDialog(final Context context,
                            final @Nullable AttributeSet attrs,
                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChooseBankDialog(final Context context,
                            AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates into this view, so rootView is the dialog itself; each constructor calls it once.
     */
    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_choose_bank_dialog, this);
        transparentLayout = rootView.findViewById(R.id.transparent_layout);
        backButton = rootView.findViewById(R.id.phoneTopBack);
        bankPanel = rootView.findViewById(R.id.bank_pannel);

    }

    /**
     * selectIndex marks which row starts checked; a value outside the list leaves every row
     * unchecked.
     */
    public void showBankCards(final List<CardData> cardData, int selectIndex) {
        setVisibility(VISIBLE);
        int pos = 0;
        showWithAnimation(transparentLayout, rootView);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                hideWithAnimation(transparentLayout, rootView);
            }
        });
        // Clears earlier rows so repeated calls don't stack; with a null or empty list the panel
        // is shown empty, without even the add-card row.
        bankPanel.removeAllViews();
        if (null == cardData || cardData.size() <= 0) {
            return;
        }
        for (pos = 0; pos < cardData.size(); pos++) {
            RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.p_w_plus_choose_bank_card_unit, null);
            ImageView imageView = view.findViewById(R.id.bankIcon);
            // The icon URL travels in the view tag, where ImageLoaderHelper.loadImage picks it up.
            imageView.setTag(cardData.get(pos).bank_icon);
            ImageLoaderHelper.loadImage(imageView);
            TextView textView = view.findViewById(R.id.bankName);
            // Label is the bank name with the last card digits in brackets, for example
            // "BankName(1234)".
            textView.setText(cardData.get(pos).bank_name + "(" + cardData.get(pos).card_num_last + ")");
            ImageView select = view.findViewById(R.id.select);
            select.setBackgroundResource(pos == selectIndex ? R.drawable.p_w_check_1 : R.drawable.p_w_uncheck_1);
            // The row index is stored as a string tag and parsed back in the click handler.
            view.setTag(String.valueOf(pos));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectPos = Integer.parseInt(view.getTag().toString());
                    int count = 0;
                    int selectedIndex;
                    if (bankPanel.getChildCount() > 0) {
                        selectedIndex = 0;
                        // Walks the panel's children to redraw the check marks, stopping at the
                        // first child that has no select view.
                        for (; count < bankPanel.getChildCount(); count++) {
                            View selectView = bankPanel.getChildAt(count).findViewById(R.id.select);
                            if (null == selectView) {
                                break;
                            }
                            if (count == selectPos) {
                                selectView.setBackgroundResource(R.drawable.p_w_check_1);
                                // If no child matches selectPos, selectedIndex stays 0 and the
                                // first card is reported.
                                selectedIndex = count;
                            } else {
                                selectView.setBackgroundResource(R.drawable.p_w_uncheck_1);
                            }
                        }

                    } else {
                        selectedIndex = 0;
                    }

                    // Guards against an index past the card list before reading it.
                    if (selectedIndex < cardData.size()) {
                        String bankName = cardData.get(selectedIndex).bank_name;
                        String cardNo = cardData.get(selectedIndex).card_num_last;
                        setVisibility(GONE);
                        hideWithAnimation(transparentLayout, rootView);
                        // Name and last digits are joined with no separator, so "BankName" and
                        // "1234" become "BankName1234", unlike the bracketed row label.
                        chooseBankCallback.onBankSelected(bankName + ""+cardNo + "", cardData.get(selectedIndex).mobile, selectedIndex);
                    }
                }
            });

            bankPanel.addView(view);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Added after the card rows, so the add-card entry is always last in the panel.
        View addBankContainer = inflater.inflate(R.layout.f_plus_upgrade_add_bank_tv, bankPanel, false);
        bankPanel.addView(addBankContainer);
        addBankContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                hideWithAnimation(transparentLayout, rootView);
                // The listener is called before the click is tracked.
                chooseBankCallback.onAddBankClick();
                ClickTracker.trackAddBankClick();
            }
        });
    }

    public void setOnChooseBankCallback(ChooseBankListener chooseBankListener) {
        this.chooseBankCallback = chooseBankListener;
    }

    public interface ChooseBankListener {
        void onBankSelected(String selectedBankName, String mobile, int pos);

        void onAddBankClick();
    }
}
