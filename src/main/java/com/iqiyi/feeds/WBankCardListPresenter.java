/*
 * Fetches the user's bound cards and sorts them into the model's three lists while parsing. The
 * request carries only the auth cookie. The callback sends the parsed model to the list fragment's
 * showCards when the code is ok, and to showLoadError otherwise. The constructor links presenter
 * and fragment both ways.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardListModel;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bank-card list's data: the user's bound cards from the pay server ("/pay/wallet/cards"),
 * split by card type ("1" debit, "2" credit).
 */
public class WBankCardListPresenter {
    private final WBankCardListFragment view;

    public WBankCardListPresenter(Activity activity, WBankCardListFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadCards() {
        new HttpRequest.Builder<WBankCardListModel>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/wallet/cards")
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<WBankCardListModel>() {
                    @Override
                    public WBankCardListModel parse(@NonNull JSONObject json) {
                        WBankCardListModel list = new WBankCardListModel();
                        list.code = readString(json, "code");
                        list.message = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        // When readArr yields null, the loop runs zero times and every list stays
                        // empty, which the fragment shows as its empty state.
                        JSONArray cards = readArr(data, "cards");
                        for (int i = 0; cards != null && i < cards.length(); i++) {
                            WBankCardModel card = new WBankCardModel();
                            // Each card parses itself from its array element. optJSONObject gives
                            // null for an element that is not an object.
                            card.parasCard(cards.optJSONObject(i));
                            list.cards.add(card);
                            // Every card goes into cards, and only types "1" and "2" also go into
                            // a typed list. For example, types 1, 2 and 3 leave the lists holding
                            // 3, 1 and 1 cards.
                            if ("1".equals(card.card_type)) {
                                list.debitCards.add(card);
                            } else if ("2".equals(card.card_type)) {
                                list.creditCards.add(card);
                            }
                        }
                        return list;
                    }
                })
                .setResponseClass(WBankCardListModel.class)
                .build()
                .enqueue(new HttpRequestCallback<WBankCardListModel>() {
                    @Override
                    public void onSuccess(WBankCardListModel value) {
                        // Only a reply whose code equals PayTask.CODE_OK is shown. Otherwise the
                        // server's message, or an empty one for a null value, goes to the error
                        // path.
                        if (value != null && PayTask.CODE_OK.equals(value.code)) {
                            view.showCards(value);
                        } else {
                            view.showLoadError(value == null ? "" : value.message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures with no reply pass an empty message, which the fragment
                        // replaces with its generic error text.
                        view.showLoadError("");
                    }
                });
    }
}
