/*
 * Backs the pop-up card picker list, building one row per card in the model. The row kind comes
 * from card_type: the CREDIT_CARD text gives a select-card row, the DEBIT_CARD text gives a
 * bound-card row, and anything else gives an add-card row. setCardListModel must run before
 * binding, because the cards, the selected cardId and creditCards all come from that one model.
 * When a card is chosen, its card_id is written into the shared model, the whole model is
 * serialised with Gson into the "cards" extra, a result code picked from fromPage is set on the
 * activity, and the activity is sent back. The add row passes source, fromPage and extra to
 * BankCardJumpHelper.
 */
package com.velreren.financesdk.forpay.bankcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iqiyi.feeds.BankCardJumpHelper;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.WalletPingback;
import com.iqiyi.pay.wallet.bankcard.activities.WPopBankCardListActivity;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardListModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardModel;

import java.util.ArrayList;

public class WPopBankCardListAdapter extends RecyclerView.Adapter<WPopBankCardListAdapter.BankCardViewHolder> {
    /**
     * This is the same list object as cardListModel.cards. It stays null until setCardListModel
     * runs, and getItemCount reports 0 while it is null.
     */
    private ArrayList<WBankCardModel> cards;
    private WPopBankCardListActivity activity;
    private LayoutInflater inflater;
    /**
     * Passed to the add-card jump as is, unless the host replaces it with setSource.
     */
    private String source = "1";
    private String extra = "";
    /**
     * Matched against fixed page keys to pick result codes, to decide whether credit rows are
     * clickable and to choose the add-row text and notice.
     */
    private String fromPage;
    private WBankCardListModel cardListModel;

    public WPopBankCardListAdapter(WPopBankCardListActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * A bounds-checked lookup that returns null for any position outside 0..size-1;
     * getItemViewType treats that null as type 0.
     */
    private WBankCardModel getCard(int position) {
        if (position >= 0 && position < getItemCount()) {
            return cards.get(position);
        }
        return null;
    }

    /**
     * With an empty cardId, the row at position 0 counts as selected; otherwise only the card
     * whose card_id equals cardId does. For example, cardId "" checks row 0, and cardId "A1"
     * checks only the card with card_id "A1". Both states are set explicitly because row views are
     * reused.
     */
    private void updateSelection(ImageView selectedIcon, int position, WBankCardModel card) {
        boolean isSelected = false;
        if (TextUtils.isEmpty(cardListModel.cardId)) {
            isSelected = position == 0;
        } else {
            if (card.card_id.equals(cardListModel.cardId)) {
                isSelected = true;
            }
        }
        if (isSelected) {
            selectedIcon.setSelected(true);
        } else {
            selectedIcon.setSelected(false);
        }
    }

    /**
     * Turns the codes from getItemViewType into holders: -1 is a select-card row, 0 an add row and
     * 1 a bound card. Any other code throws.
     */
    public BankCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                return new SelectCardViewHolder(inflater, parent);
            case 0:
                return new AddCardViewHolder(inflater, parent);
            case 1:
                return new BoundCardViewHolder(inflater, parent);
            default:
                throw new RuntimeException("Invalid view type: " + viewType);
        }
    }

    /**
     * Each holder subclass binds itself, and the activity is passed in as its Context.
     */
    public void bindCardViewHolder(BankCardViewHolder holder, int position) {
        WBankCardModel card = getCard(position);
        holder.bindCard(activity, position, card);
    }

    /**
     * Keeps a reference rather than a copy. Click handlers later change cardId on this same
     * instance, and that instance is what gets serialised.
     */
    public void setCardListModel(WBankCardListModel cardListModel) {
        this.cardListModel = cardListModel;
        cards = cardListModel.cards;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * The DEBIT_CARD text gives 1 and the CREDIT_CARD text gives -1; any other type, or a position
     * with no card, gives 0. getItemCount equals the list size, so an add row only stands in for a
     * list entry whose type matches neither text.
     */
    @Override
    public int getItemViewType(int position) {
        WBankCardModel card = getCard(position);
        if (card != null) {
            if (card.card_type.equals(/*CREDIT_CARD*/"信用卡")) {
                return -1;
            } else if (card.card_type.equals(/*DEBIT_CARD*/"借记卡")) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, int position) {
        bindCardViewHolder(holder, position);
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }


    /**
     * 已绑定的储蓄卡视图
     */
    class BoundCardViewHolder extends BankCardViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private TextView describeText;
        private ImageView selectedIcon;

        /**
         * Inflates the shared pay item layout and looks up the child views once per holder, so
         * binding only has to fill in content.
         */
        BoundCardViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.p_w_bank_card_item_for_pay, parent, false));
            iconView = (ImageView) itemView.findViewById(R.id.p_w_icon);
            nameText = (TextView) itemView.findViewById(R.id.p_w_name_tv);
            describeText = (TextView) itemView.findViewById(R.id.p_w_name_describe);
            selectedIcon = (ImageView) itemView.findViewById(R.id.p_w_selected_icon);
        }

        @Override
        void bindCard(final Context context, final int position, final WBankCardModel model) {
            super.bindCard(context, position, model);
            // The icon address goes on the view as its tag, and loadImage is then given only the
            // view.
            iconView.setTag(model.bank_icon);
            ImageLoaderHelper.loadImage(iconView);
            // For example, bank_name "X Bank", the debit type text and card_num_last "1234" make
            // "X Bank" + type + "  (1234)", with two spaces before the bracket.
            String name = model.bank_name + model.card_type + "  (" + model.card_num_last + ")";
            nameText.setText(name);
            updateSelection(selectedIcon, position, model);
            // The listener is replaced on every bind, so a reused row acts on the card it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WalletPingback.create("t", "20").add("rpage", "selectcard_card2nd").add("rseat", "binded_card").send();
                    // Storing the id in the shared model lets updateSelection check this card on
                    // the next bind and carries the choice inside the JSON result.
                    WPopBankCardListAdapter.this.cardListModel.cardId = model.card_id;
                    Intent data = new Intent();
                    data.putExtra("cards", new Gson().toJson(WPopBankCardListAdapter.this.cardListModel));
                    // The set/reset-password page gets 1014, recharge 1005, card pay 1009 and
                    // withdraw 1007. Any other page sets no result but still goes back.
                    switch (WPopBankCardListAdapter.this.fromPage) {
                        case "from_bank_set_or_reset_pwd":
                            WPopBankCardListAdapter.this.activity.setResult(1014, data);
                            break;
                        case "from_recharge":
                            WPopBankCardListAdapter.this.activity.setResult(1005, data);
                            break;
                        case "from_bank_card_pay":
                            WPopBankCardListAdapter.this.activity.setResult(1009, data);
                            break;
                        case "from_withdraw":
                            WPopBankCardListAdapter.this.activity.setResult(1007, data);
                            break;
                        default:
                            break;
                    }
                    // Runs after setResult so the result is already in place when the activity's
                    // back handling runs.
                    WPopBankCardListAdapter.this.activity.onBackPressed();
                }
            });
        }
    }

    /**
     * 选择卡视图
     */
    class SelectCardViewHolder extends BankCardViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private TextView describeText;
        private ImageView selectedIcon;

        SelectCardViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.p_w_bank_card_item_for_pay, parent, false));
            iconView = (ImageView) itemView.findViewById(R.id.p_w_icon);
            nameText = (TextView) itemView.findViewById(R.id.p_w_name_tv);
            describeText = (TextView) itemView.findViewById(R.id.p_w_name_describe);
            selectedIcon = (ImageView) itemView.findViewById(R.id.p_w_selected_icon);
        }

        @Override
        void bindCard(final Context context, final int position, final WBankCardModel model) {
            super.bindCard(context, position, model);
            iconView.setTag(model.bank_icon);
            ImageLoaderHelper.loadImage(iconView);
            String name = model.bank_name + model.card_type + "  (" + model.card_num_last + ")";
            nameText.setText(name);
            updateSelection(selectedIcon, position, model);
            // Credit rows are selectable only for card pay and for password set/reset. On other
            // pages they are dimmed and greyed, their check icon is hidden, and this branch sets
            // no listener.
            if ("from_bank_card_pay".equals(fromPage) || "from_bank_set_or_reset_pwd".equals(fromPage)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WPopBankCardListAdapter.this.cardListModel.cardId = model.card_id;
                        Intent data = new Intent();
                        data.putExtra("cards", new Gson().toJson(WPopBankCardListAdapter.this.cardListModel));
                        // Only 1009 and 1014 are handled here, because only those two pages reach
                        // this listener.
                        switch (fromPage) {
                            case "from_bank_card_pay":
                                WPopBankCardListAdapter.this.activity.setResult(1009, data);
                                break;
                            case "from_bank_set_or_reset_pwd":
                                WPopBankCardListAdapter.this.activity.setResult(1014, data);
                                break;
                            default:
                                break;
                        }
                        WPopBankCardListAdapter.this.activity.onBackPressed();
                    }
                });
            } else {
                // ImageView.setAlpha(int) takes values from 0 to 255, so 66 leaves the icon at
                // roughly a quarter opacity.
                iconView.setAlpha(66);
                nameText.setTextColor(context.getResources().getColor(R.color.p_color_999999));
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加卡视图
     */
    class AddCardViewHolder extends BankCardViewHolder {
        private RelativeLayout addButton;
        private TextView addCardText;
        private RelativeLayout noticeLayout;

        AddCardViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.p_w_add_bank_card_item_for_pay, parent, false));
            addButton = (RelativeLayout) itemView.findViewById(R.id.p_w_add_rel);
            addCardText = (TextView) itemView.findViewById(R.id.p_w_add_card_tv_for_pay);
            noticeLayout = (RelativeLayout) itemView.findViewById(R.id.p_w_card_notice);
            // This runs in the constructor, not in bind, so fromPage must be set before the holder
            // is created.
            if ("from_bank_card_pay".equals(fromPage)) {
                addCardText.setText(WPopBankCardListAdapter.this.activity.getString(R.string.p_w_add_debit_card_for_pay));
            }
        }

        @Override
        void bindCard(Context context, int position, final WBankCardModel model) {
            super.bindCard(context, position, model);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WalletPingback.create("t", "20").add("rpage", "selectcard_card2nd").add("rseat", "add_card").send();
                    BankCardJumpHelper.toAddBankCard(WPopBankCardListAdapter.this.activity, source, fromPage, extra);
                }
            });
            // The notice shows only when the page is not card pay and the model's creditCards list
            // is non-null and non-empty.
            boolean showNotice;
            if ("from_bank_card_pay".equals(fromPage)) {
                showNotice = false;
            } else {
                showNotice = WPopBankCardListAdapter.this.cardListModel.creditCards != null && WPopBankCardListAdapter.this.cardListModel.creditCards.size() > 0;
            }
            if (!showNotice) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The base holder's bindCard does nothing, so the subclasses can call super without any
     * effect.
     */
    static class BankCardViewHolder extends RecyclerView.ViewHolder {

        BankCardViewHolder(View itemView) {
            super(itemView);
        }

        void bindCard(Context context, int position, WBankCardModel model) {
        }
    }
}
