/*
 * Shows recharge amounts as centred text cells, one per QiDouProduct, the selected one coloured
 * mainColor and the rest textColor. A tap converts the product's amount to coins and checks it
 * against the limits from setLimit. In range, the product becomes selected, the grid redraws and
 * the listener is told; out of range, only onAmountOutOfLimit is called.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iqiyi.pay.qidou.models.QiDouProduct;

import java.util.ArrayList;

/**
 * The amounts of the coin recharge page, one cell each (coins = amount / 100); a tap picks one,
 * an amount out of the page's limits is refused.
 */
public class QiDouProductAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<QiDouProduct> products = new ArrayList<>();
    private QiDouProduct selected;
    private OnProductSelectListener listener;
    private String mainColor;
    private String textColor;
    private String productType;
    /**
     * Until setLimit is called, any coin count from 1 upward is accepted.
     */
    private int min = 1;
    private int max = Integer.MAX_VALUE;

    public interface OnProductSelectListener {
        void onProductSelected(QiDouProduct product, boolean selected);

        void onAmountOutOfLimit();
    }

    public QiDouProductAdapter(Context context) {
        this.context = context;
    }

    public void setColors(String mainColor, String buttonTextColor, String productTextColor) {
        this.mainColor = mainColor;
        this.textColor = productTextColor;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setOnProductSelectListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    /** Limits in coins. */
    public void setLimit(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void setData(ArrayList<QiDouProduct> products) {
        this.products = products == null ? new ArrayList<QiDouProduct>() : products;
        notifyDataSetChanged();
    }

    /**
     * getView compares products by reference, so this must be the same object held in the list,
     * not an equal copy.
     */
    public void setSelectedProduct(QiDouProduct product) {
        selected = product;
        notifyDataSetChanged();
    }

    /** The cells take no typed amount, so there is no input to stop. */
    public void setInputActive(boolean active) {
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public QiDouProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused, otherwise a new one is built; every property below is set on
        // each bind so recycled cells show no stale state.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final QiDouProduct product = getItem(position);
        // The amount is parsed with 0 passed as the fallback and divided as an int, so "1999"
        // shows 19 and "50" shows 0.
        int coins = ColorUtils.parseInt(product.amount, 0) / 100;
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(CommonUtils.dpToPx(context, 48));
        cell.setText(String.valueOf(coins));
        cell.setTextColor(ColorUtils.parseColor(product == selected ? mainColor : textColor));
        cell.setSelected(product == selected);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed the same way at tap time; both bounds are inclusive, so with min 10
                // an amount "500" gives 5 and is refused, while "1000" gives 10 and is accepted.
                int amount = ColorUtils.parseInt(product.amount, 0) / 100;
                if (amount < min || amount > max) {
                    if (listener != null) {
                        listener.onAmountOutOfLimit();
                    }
                    return;
                }
                // Redraws the grid, so the previously selected cell loses mainColor and this one
                // gains it.
                setSelectedProduct(product);
                if (listener != null) {
                    listener.onProductSelected(product, true);
                }
            }
        });
        return cell;
    }
}
