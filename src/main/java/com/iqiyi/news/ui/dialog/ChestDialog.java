/*
 * Shows a treasure-chest reward dialog built from a TreasureChestEntity. The constructor inflates
 * and binds the layout, fills the coin texts, starts one or two countdown views and sends a show
 * pingback. The layout differs by isOldUser, and a chest whose processCount has reached
 * limitPerDay swaps both reward sections for the per-day-over text. Button clicks go to onClick,
 * which sends one click pingback per button, and dismissal goes to onDismiss, which stops the
 * countdowns.
 */
package com.iqiyi.news.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.MainActivity;
import com.iqiyi.feeds.WalletActivity;
import com.iqiyi.news.ActivityRouter;
import com.iqiyi.news.CountdownUtils;
import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;
import com.iqiyi.news.widgets.votes.TreasureChestCountDown;

@Keep
public class ChestDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    Context mContext;
    LayoutInflater inflater;

    @BindView(R.id.tv_chest_get_coin)
    public TextView tv_chest_get_coin;
    @BindView(R.id.chest_close)
    public ImageView chest_close;

    @BindView(R.id.tv_new_user_countdown)
    public TreasureChestCountDown tv_new_user_countdown;
    @BindView(R.id.tv_brower_first)
    public TextView tv_brower_first;
    @BindView(R.id.tv_brower_continue)
    public TextView tv_brower_continue;
    @BindView(R.id.tv_brower_last)
    public TextView tv_brower_last;

    @BindView(R.id.ll_new_user)
    public LinearLayout ll_new_user;
    @BindView(R.id.ll_brower)
    public LinearLayout ll_brower;

    @BindView(R.id.tv_per_day_over)
    public TextView tv_per_day_over;
    @BindView(R.id.chest_title)
    public TextView chest_title;
    @BindView(R.id.tx_older_countdown)
    public TreasureChestCountDown tx_older_countdown;

    /**
     * Page value passed with every pingback. It is still empty when the constructor sends the show
     * pingback, because setRpage can only run after construction; only click pingbacks see a value
     * set through it.
     */
    String rpage = "";
    /**
     * Block name shared by the show pingback and all three click pingbacks; the three strings
     * below are the per-button click values.
     */
    String block = "treasure_box_panel";
    String reset_continue = "continue";
    String reset_close = "close";
    String reset_gowallet = "gowallet";
    /**
     * May be null; the constructor and both coin getters check it before reading.
     */
    TreasureChestEntity mTreasureChestEntity;

    public ChestDialog(@NonNull Context context, TreasureChestEntity treasureChestEntity) {
        super(context, R.style.nz);
        mTreasureChestEntity = treasureChestEntity;

        mContext = context;
        inflater = LayoutInflater.from(App.get());
        // Inflated with no parent. Binding must come before the listener and text setup below,
        // because the bound fields stay null until ButterKnife.bind fills them.
        final View view = inflater.inflate(R.layout.gd, null);
        ButterKnife.bind(this, view);
        super.setContentView(view);
        // Routes every dismissal to onDismiss, so the countdown views stop however the dialog is
        // closed.
        setOnDismissListener(this);

        chest_close.setOnClickListener(this);
        tv_chest_get_coin.setOnClickListener(this);
        tv_brower_continue.setOnClickListener(this);

        if (mTreasureChestEntity != null) {
            // New users see the ll_new_user section with both countdowns running. The old-user
            // countdown is struck through by OR-ing STRIKE_THRU_TEXT_FLAG into its paint flags,
            // which keeps the flags already set.
            if (!mTreasureChestEntity.isOldUser) {
                ll_new_user.setVisibility(View.VISIBLE);
                tv_brower_first.setText(mContext.getResources().getString(R.string.ci));
                tx_older_countdown.startCountDown(CountdownUtils.getOldUserCountdown(mTreasureChestEntity));
                tv_new_user_countdown.startCountDown(CountdownUtils.getNewUserCountdown(mTreasureChestEntity));
                tx_older_countdown.getPaint().setFlags(tx_older_countdown.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_brower_last.setText(mContext.getResources().getString(R.string.cn, getChestCoinNext()));
            } else {
                // Old users run only the old-user countdown; the size overrides are in dip, 13 for
                // the first and last lines and 16 for the countdown.
                tx_older_countdown.startCountDown(CountdownUtils.getOldUserCountdown(mTreasureChestEntity));
                tv_brower_first.setText(mContext.getResources().getString(R.string.ci));
                tv_brower_first.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv_brower_last.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                tv_brower_last.setText(mContext.getResources().getString(R.string.cn, getChestCoinNext()));
                tx_older_countdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            // The formatted title is re-set as a span of 25dip (the true flag) from character 5 up
            // to two characters before the end; a 12-character title has indexes 5 to 9 enlarged.
            // The formatted string must be at least 7 characters long for these bounds.
            chest_title.setText(mContext.getResources().getString(R.string.cl, getChestCoin()));
            Spannable spannable = new SpannableString(chest_title.getText());
            spannable.setSpan(new AbsoluteSizeSpan(25, true), 5, spannable.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            chest_title.setText(spannable);

            // 宝箱一天领取完全
            if (mTreasureChestEntity.chest != null && mTreasureChestEntity.chest.limitPerDay == mTreasureChestEntity.chest.processCount) {
                tv_per_day_over.setVisibility(View.VISIBLE);
                ll_brower.setVisibility(View.GONE);
                ll_new_user.setVisibility(View.GONE);
            }
        }


        // Sent on every construction, even when the entity is null.
        App.getActPingback().sendShowPingback(null, rpage, block, "", null);

    }

    /**
     * Returns the entity's score as text, or an empty string without an entity; it is the format
     * argument of the title.
     */
    public String getChestCoin() {

        return mTreasureChestEntity != null ? "" + mTreasureChestEntity.score : "";
    }

    /**
     * Returns the score of the sub-chest at index processCount: with processCount 2 and five
     * sub-chests it reads element 2. It returns an empty string when the entity, chest or list is
     * missing, or when the list has no element at that index, e.g. processCount 5 with five
     * entries.
     */
    public String getChestCoinNext() {

        if (mTreasureChestEntity != null && mTreasureChestEntity.chest != null && mTreasureChestEntity.chest.subChestList != null
                && mTreasureChestEntity.chest.subChestList.size() > mTreasureChestEntity.chest.processCount) {

            return "" + mTreasureChestEntity.chest.subChestList.get(mTreasureChestEntity.chest.processCount).score;

        }

        return "";
    }

    @Override
    public void onClick(View view) {

        // Close dismisses, then reports. The wallet button opens WalletActivity and leaves the
        // dialog open. Continue routes to MainActivity with page extra 12, then dismisses. Each
        // branch sends one click pingback with its own value.
        switch (view.getId()) {
            case R.id.chest_close: {
                dismiss();
                App.getActPingback().sendClickPingback(null, rpage, block, reset_close, null);
            }
            break;
            case R.id.tv_chest_get_coin:
                WalletActivity.start(mContext);
                App.getActPingback().sendClickPingback(null, rpage, block, reset_gowallet, null);
                break;
            case R.id.tv_brower_continue:
                ActivityRouter.with(mContext).target(MainActivity.class).extra("page", 12).start();
                App.getActPingback().sendClickPingback(null, rpage, block, reset_continue, null);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops both countdowns whichever of them the constructor started.
        if (tv_new_user_countdown != null) {
            tv_new_user_countdown.stop();
        }
        if (tx_older_countdown != null) {
            tx_older_countdown.stop();
        }

    }

    /**
     * Only pingbacks sent after this call, the click ones, use the new value.
     */
    public void setRpage(String rpage){
        this.rpage =  rpage;
    }

}
