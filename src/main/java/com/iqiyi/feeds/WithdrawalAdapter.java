/*
 * Shows a list of Amount choices in a RecyclerView and tracks one selected position. setAmounts
 * copies the given list into the adapter's own list. Each MoneyViewHolder caches its position and
 * Amount at bind time and owns a MoneyItemClickListener. On a clickable amount, that listener
 * writes selectedPosition and redraws every row. bind then highlights the row whose position
 * equals selectedPosition and gives every other row the plain look.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.Amount;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.MoneyViewHolder> {

    /**
     * Used to inflate rows here and, through MoneyItemClickListener, to show its toast.
     */
    Context context;

    List<Amount> amounts;

    /**
     * May be null; the click handler checks it before calling onAmountClick.
     */
    AmountClickListener listener;

    /**
     * -1 means no row is selected. The click handler sets it, and setAmounts does not reset it.
     */
    public int selectedPosition = -1;

    public WithdrawalAdapter(Context context) {
        this.context = context;
        amounts = new ArrayList<>();
    }

    @NonNull
    @Override
    public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.p_score_money_recycleview_item, null);
        MoneyViewHolder viewHolder = new MoneyViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(AmountClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the owned list rather than keeping the caller's list. It does not notify the
     * adapter, so callers must do that for the change to show. A null argument makes addAll throw.
     */
    public void setAmounts(List<Amount> amounts) {
        this.amounts.clear();
        this.amounts.addAll(amounts);
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    //MoneyViewHolder持有recycleview item的view对象
    public class MoneyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Index from the latest bind, which MoneyItemClickListener reads as the clicked row.
         */
        int position;

        Amount amount;

        RelativeLayout container;

        boolean selected = false;

        TextView cornerText;
        ImageView cornerIcon;



        TextView countText;

        TextView descText;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            // Each holder gets its own listener, given both this holder and the outer adapter so
            // that a click can change the adapter's selection.
            itemView.setOnClickListener(new MoneyItemClickListener(this, WithdrawalAdapter.this));
            cornerText = itemView.findViewById(R.id.money_right_corner);
            cornerIcon = itemView.findViewById(R.id.money_left_corner);
            countText = itemView.findViewById(R.id.recycle_item_money_count);
            descText = itemView.findViewById(R.id.recycle_item_money_desc);
            container = itemView.findViewById(R.id.money_container);
        }

        public void bind(int position) {
            this.position = position;
            amount = amounts.get(position);

            // Computed afresh on each bind. For example, with selectedPosition 2 only the row
            // bound at position 2 gets the highlighted background, red text and corner icon.
            boolean selected = selectedPosition == position;

            bindCorner(amount, selected);
            Resources resources = container.getResources();

            if (selected) {
                container.setBackgroundDrawable(container.getResources().getDrawable(R.drawable.p_score_money_selsect));
                countText.setTextColor(resources.getColor(R.color.colorf051a));
                descText.setTextColor(resources.getColor(R.color.colorf051a));
                cornerIcon.setVisibility(View.VISIBLE);
            } else {
                container.setBackgroundDrawable(container.getResources().getDrawable(R.drawable.p_score_money));
                countText.setTextColor(resources.getColor(R.color.color2222));
                descText.setTextColor(resources.getColor(R.color.colorafafaf));
                cornerIcon.setVisibility(View.GONE);
            }
            countText.setText(amount.amountStr);
            descText.setText(amount.cashWithdrawalExplain);
        }

        public void bindCorner(Amount item, boolean selected) {
            // The corner label shows only for a non-empty cornerMark and is hidden otherwise, so a
            // reused holder does not keep an old mark.
            if (!TextUtils.isEmpty(item.cornerMark)) {
                cornerText.setVisibility(View.VISIBLE);
                cornerText.setText(item.cornerMark);
            } else {
                cornerText.setVisibility(View.GONE);
            }
        }

    }

    public interface AmountClickListener {
        void onAmountClick(int position, Amount item);
    }
}
