/*
 * Shows a bank-card picker whose title, card order and slide-in direction all depend on the
 * "fromPage" argument. onViewCreated reads fromPage and orderCode from the arguments and then
 * builds the RecyclerView and its adapter. Each onResume asks the presenter to load the list, and
 * the presenter answers through onCardListLoaded or onError. A loaded model is reordered by
 * fillCards and then handed to the adapter. onCreateAnimation picks a horizontal slide for
 * "from_bank_card_pay" and a vertical slide otherwise, and on enter it also schedules a delayed
 * fade-in of a dimmed backdrop.
 */
package com.velreren.financesdk.forpay.bankcard.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.iqiyi.feeds.DebugLog;
import com.iqiyi.feeds.IBasePresenter;
import com.iqiyi.feeds.PayPingback;
import com.iqiyi.feeds.PingbackFactory;
import com.iqiyi.feeds.WPopBankCardListContract;
import com.iqiyi.feeds.WPopBankCardListPresenter;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.activity.WPopBankCardListActivity;
import com.velreren.financesdk.forpay.bankcard.adapter.WPopBankCardListAdapter;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardListModel;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardModel;
import com.velreren.financesdk.forpay.base.WalletBaseFragment;

public class WPopBankCardListState extends WalletBaseFragment implements WPopBankCardListContract.IView   {
    /**
     * Used as the DebugLog tag.
     */
    private static final String pageName = "WPopBankCardListState";
    private WPopBankCardListContract.IPresenter presenter;
    /** 卡列表 **/
    private RecyclerView cardListView;
    /** 卡列表适配器 **/
    private WPopBankCardListAdapter cardAdapter;
    /** 来源页 **/
    private String fromPage;
    /**
     * Replaced in initParams by the "orderCode" argument, which is null when that key is absent,
     * and passed to the adapter as its extra.
     */
    private String orderCode = "";
    /**
     * Cached backdrop view. Null means it has not been looked up for the current view, which is
     * what lets createViewState schedule its fade.
     */
    private LinearLayout topTransparentLayout;

    @Override
    public String getPartner() {
        // Returns the "partner" argument, or "" when the fragment has no arguments at all.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("partner");
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because the adapter built next copies fromPage and orderCode.
        initParams();
        saveViewStateToArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_bank_card_list_for_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache lets a recreated view look the backdrop up again and get its fade
        // scheduled again.
        topTransparentLayout = null;
    }

    @Override
    public void setPresenter(WPopBankCardListContract.IPresenter presenter) {
        // A null presenter is replaced by a default one bound to this fragment.
        if (presenter == null) {
            presenter = new WPopBankCardListPresenter(getActivity(), this);
        }
        this.presenter = presenter;
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        setupTopBarWithTitle(presenter, "");
        // Rebuilds the adapter on every resume hook, so the list stays empty until the next load
        // result arrives.
        saveViewStateToArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != presenter){
            // Reloads on every resume, with results coming back through onCardListLoaded or
            // onError.
            presenter.loadCardList();
        }
    }

    @Override
    public void setupTopBarWithTitle(IBasePresenter topBarListener, String title) {
        super.setupTopBarWithTitle(topBarListener, title);
        DebugLog.log(pageName, "fromPage: " + fromPage);
        final int resId;
        // For example "from_withdraw" selects the debit-card title. Any unlisted value returns
        // early, keeping the title passed to super, which is "" from onResumeHook.
        switch (fromPage) {
            case "from_recharge":
                resId = R.string.p_w_choose_bank_card;
                break;
            case "from_bank_card_pay":
                resId = R.string.p_w_choose_card;
                break;
            case "from_withdraw":
                resId = R.string.p_w_choose_debit_card;
                break;
            case "from_bank_set_or_reset_pwd":
                resId = R.string.p_w_choose_card;
                break;
            default:
                return;
        }
        setTitle(getString(resId));
    }

    @Override
    public void onCardListLoaded(WBankCardListModel cards) {
        dismissLoading();
        hideEmptyView();
        showCardList(cards);
    }

    @Override
    public void onError(String message) {
        dismissLoading();
        // 显示具体错误
        showError(message);
        // The retry click hides the empty view and loads again, using the presenter field as it is
        // at click time.
        showEmptyView(R.id.tk_empty_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmptyView();
                presenter.loadCardList();
            }
        });
    }

    /**
     * Sends the "selectcard_card2nd" pingback and builds a fresh layout manager and adapter.
     * isSetPwd falls back to "0" when the argument is missing, and arguments must be present here.
     */
    private void saveViewStateToArguments() {
        //pingback
        ((PayPingback) PingbackFactory.create("t", "22").add("rpage", "selectcard_card2nd")).send();

        String isSetPwd = "0";
        if (null != getArguments().getString("isSetPwd")) {
            isSetPwd = getArguments().getString("isSetPwd");
        }
        cardListView = (RecyclerView) findRootView(R.id.p_w_card_list_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardListView.setLayoutManager(linearLayoutManager);
        // The cast requires the host activity to be a WPopBankCardListActivity.
        cardAdapter = new WPopBankCardListAdapter((WPopBankCardListActivity)getActivity());
        cardAdapter.setFromPage(fromPage);
        cardAdapter.setSource(isSetPwd);
        cardAdapter.setExtra(orderCode);
        cardListView.setAdapter(cardAdapter);
    }

    private void showCardList(WBankCardListModel cards) {
        fillCards(cards);
        // fillCards rewrites the model in place before the adapter sees it.
        cardAdapter.setCardListModel(cards);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds cards from debitCards and creditCards, adding a blank WBankCardModel in some cases.
     * Example with debit [D1,D2] and credit [C1]: "from_bank_card_pay" gives D1,D2,C1,blank;
     * "from_bank_set_or_reset_pwd" gives D1,D2,C1; any other value gives D1,D2,blank,C1.
     */
    private void fillCards(WBankCardListModel cards) {
        cards.cardId  = getArguments().getString("cardId");
        // Clearing first keeps a repeated load of the same model from duplicating entries.
        cards.cards.clear();
        cards.cards.addAll(cards.debitCards);

        if ("from_bank_card_pay".equals(fromPage)) {
            cards.cards.addAll(cards.creditCards);
            WBankCardModel creditCardEntity = new WBankCardModel();
            cards.cards.add(creditCardEntity);
        } else if("from_bank_set_or_reset_pwd".equals(fromPage)) {
            cards.cards.addAll(cards.creditCards);
        } else {
            WBankCardModel creditCardEntity = new WBankCardModel();
            cards.cards.add(creditCardEntity);
            cards.cards.addAll(cards.creditCards);
        }


    }

    @Override
    public void onRetry() {
        showLoading();
    }

    private void initParams(){
        fromPage = getArguments().getString("fromPage");
        orderCode = getArguments().getString("orderCode");

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        if(enter){
            // Each enter goes through createViewState, but its null check lets the fade be
            // scheduled only while the backdrop is not cached.
            createViewState();
            if ("from_bank_card_pay".equals(fromPage)) {
                // Slides in from one own width to the right. The else branch slides up from one
                // own height below.
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0.0f);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
            }
        }else {

            if (null == topTransparentLayout) {
                // Exit can run before any enter has cached the backdrop, so it is looked up here
                // too.
                topTransparentLayout = (LinearLayout) findRootView(R.id.p_top_transparent_layout);
            }
            // The dim is removed at once so it does not travel with the exiting page.
            topTransparentLayout.setBackgroundColor(Color.TRANSPARENT);
            if ("from_bank_card_pay".equals(fromPage)) {
                // Exit mirrors enter: out to the right for card pay, otherwise down.
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f);
            }else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            }
        }
        // This 500 ms matches the delay before the backdrop fade starts.
        anim.setDuration(500L);
        return anim;
    }

    private void createViewState(){
        // The null check means the fade is scheduled only once per view, on its first enter.
        if(null == topTransparentLayout) {
            topTransparentLayout = (LinearLayout) findRootView(R.id.p_top_transparent_layout);
            // The local copy keeps the runnable pointing at this view even after onDestroyView
            // nulls the field.
            final LinearLayout backdrop = topTransparentLayout;
            topTransparentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // fromPage is checked when the runnable fires, 500 ms later. Outside card pay,
                    // the dim colour then fades from alpha 0 to 1 over 500 ms.
                    if (isActivityAlive() && !"from_bank_card_pay".equals(fromPage)) {
                        backdrop.setBackgroundColor(getResources().getColor(R.color.p_color_7F000000));
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(500L);
                        backdrop.startAnimation(alphaAnimation);
                    }
                }
            }, 500L);
        }
    }
}
