/*
 * Renders VIP purchase options as fixed-width cards in a RecyclerView and tracks one selected
 * position, which is drawn with a different stroke. Each bind fills a card's subtitle, name and
 * spanned price, then a line that shows either a struck-through original price or a per-unit
 * price. A badge is shown only on 12-month products. Tapping a card stores the new position, calls
 * ProductActionListener.onProductSelected and redraws every card. A badge with an image opens a
 * full-screen year-sale popup that appears once its image loads. The three report parameters go to
 * ProductReporter for badge and popup events. Payload binds refresh only the price, original price
 * and badge.
 */
package com.iqiyi.pay.vip.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ProductReporter;
import com.iqiyi.feeds.UserHelper;
import com.iqiyi.feeds.VipProduct;

import java.util.List;

import org.velreren.android.video.pay.R;

public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.ProductViewHolder> {

    private Context context;
    private int selectedPosition;
    private List<VipProduct> products;
    private ProductActionListener listener;
    /**
     * Stays -1 until the constructor sets it, and bindView recomputes the width whenever this is
     * not positive.
     */
    private int itemWidth = -1;
    private String vipType;
    private String reportParam1;
    private String reportParam2;
    private String reportParam3;

    public VipProductAdapter(Context context, List<VipProduct> products, int selectedPosition,
                             String vipType, String reportParam1, String reportParam2, String reportParam3) {
        this.context = context;
        this.products = products;
        this.vipType = vipType;
        this.reportParam1 = reportParam1;
        this.reportParam2 = reportParam2;
        this.reportParam3 = reportParam3;
        // The width is fixed from the initial list size, and setProducts does not recompute it.
        // The constructor calls size on the list, so products must be non-null here.
        itemWidth = calcItemWidth(this.products.size());
        // An in-range position is used as given. Otherwise the first product whose recommended is
        // "1" is chosen, and if there is none the position stays at the int default 0. For
        // example, -1 with [a, b(recommended "1"), c] selects 1.
        if (selectedPosition >= 0 && selectedPosition < products.size()) {
            this.selectedPosition = selectedPosition;
        } else {
            for (int i = 0; i < products.size(); i++) {
                VipProduct prod = products.get(i);
                if ("1".equals(prod.recommended)) {
                    this.selectedPosition = i;
                    break;
                }
            }
        }
    }

    private void showYearSalePopup(View parent, final VipProduct product, final int position) {
        try {
            final View contentView = LayoutInflater.from(context).inflate(R.layout.p_vip_year_sale_pop, null);
            // The last argument makes the popup focusable, and it covers the whole window.
            final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            final ImageView popupBg = contentView.findViewById(R.id.pop_bg);
            TextView yearBtn = contentView.findViewById(R.id.year_btn);
            ImageView yearClose = contentView.findViewById(R.id.year_close);

            // loadImage receives only the view, so the badge image URL is placed in the view's tag
            // first.
            popupBg.setTag(product.badgeImage);
            // The popup is shown and its show event reported only in onSuccess, so a failed load
            // means the popup never appears.
            ImageLoaderHelper.loadImage(popupBg, new AbstractImageLoader.ImageLoadListener() {
                @Override
                public void onError(int status) {

                }

                @Override
                public void onSuccess(Bitmap bmp, String url) {
                    try {
                        popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                        ProductReporter.reportYearSaleShow(reportParam1, reportParam2, reportParam3);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            }, true);

            yearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is used directly, so setListener must be called before the popup
                    // can be clicked. The same holds for card taps in bindView.
                    listener.onYearSaleClick(product, position);
                    popup.dismiss();
                    ProductReporter.reportYearSaleClick(reportParam1, reportParam2, reportParam3);
                }
            });

            yearClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void bindBadge(final ProductViewHolder holder, final int position, final VipProduct product) {
        // Only type 12 gets a badge. Each branch that returns leaves it visible, and falling
        // through to the end hides it.
        if (product.type == 12) {
            holder.badge.setVisibility(View.VISIBLE);
            // The click listener is cleared first because a recycled holder may still carry one
            // from another product.
            holder.badge.setOnClickListener(null);
            holder.badge.setClickable(false);

            // For VIP users, or when there is no badge text, a computed badge is used instead of
            // badgeText.
            if (UserHelper.isVip() || CommonUtils.isEmpty(product.badgeText)) {
                // A discount with a valid promotion shows the saving. For example, originalPrice
                // 3000 and effective price 2500 give getSaveText over 500.
                if (product.originalPrice > getEffectivePrice(product)) {
                    if (isPromotionValid(product)) {
                        holder.badge.setText(context.getString(R.string.p_vip_product_title3, getSaveText(product)));
                        return;
                    }
                } else {
                    // When there is no discount, the lowest-price text is shown only if this
                    // list's cheapest per-month product is 12-month and productType is "0" or "1".
                    // A discount with an invalid promotion falls through and hides the badge.
                    if (isLowestPriceBadge()) {
                        if ("0".equals(product.productType) || "1".equals(product.productType)) {
                            holder.badge.setText(context.getString(R.string.p_vip_product_title4));
                            return;
                        }
                    }
                }
            } else {
                // Non-VIP users see the server badge text. If a badge image exists, tapping the
                // badge opens the year-sale popup, and the show event is reported on every bind.
                holder.badge.setText(product.badgeText);
                if (!CommonUtils.isEmpty(product.badgeImage)) {
                    holder.badge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showYearSalePopup(v, product, position);
                            ProductReporter.reportBadgeClick(reportParam1, reportParam2, reportParam3);
                        }
                    });
                }

                ProductReporter.reportBadgeShow(reportParam1, reportParam2, reportParam3);
                return;
            }

        }
        holder.badge.setVisibility(View.GONE);
    }

    private void bindSubtitle(ProductViewHolder holder, VipProduct product) {
        if (!CommonUtils.isEmpty(product.subtitle)) {
            holder.subtitle.setText(product.subtitle);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so cards with and without a
            // subtitle keep the same layout.
            holder.subtitle.setVisibility(View.INVISIBLE);
        }
    }

    private void bindTitle(ProductViewHolder holder, VipProduct product) {
        holder.title.setText(product.name);
    }

    /**
     * 计算子选项的宽度：
     * 取屏幕宽高中较小的一边，选项数目不超过3个时按数目均分，超过3个时取其10/31，
     * 最后减去18dp。
     */
    private int calcItemWidth(int size) {
        // Returning 0 for an empty list avoids dividing by size below.
        if (size == 0) {
            return 0;
        }
        int screenWidth = CommonUtils.getScreenWidth(context);
        int screenHeight = CommonUtils.getScreenHeight(context);
        int smallerSide = Math.min(screenWidth, screenHeight);
        // The multiplication comes before the integer division. With a smaller side of 1080, five
        // items give 10800 / 31 = 348 px and two items give 540 px, each then less 18dp.
        int itemWidth = smallerSide * 10 / 31;
        if (size <= 3) {
            itemWidth = smallerSide / size;
        }

        return itemWidth - CommonUtils.dip2px(context, 18);
    }

    private void bindPrice(ProductViewHolder holder, VipProduct product) {
        // The font is loaded from assets on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/p_impact_custom.ttf");
        String orginalText = "";
        int smallerTextSize = 1;
        // A promotion with a promoPrice uses that string as given, and the symbol length sets how
        // many leading characters are styled small. Otherwise the text is a currency symbol plus
        // the formatted price, and only its first character is styled small.
        if (product.promotion && !CommonUtils.isEmpty(product.promoPrice)) {
            orginalText = product.promoPrice;
            if (!CommonUtils.isEmpty(product.symbol)) {
                smallerTextSize = product.symbol.length();
            }
        } else {
            if (UserHelper.isVip()) {
                orginalText = MoneyFormatUtils.getCurrencySymbol(context, product.currency) + MoneyFormatUtils.formatPriceCompact(product.price);
            } else {
                orginalText = MoneyFormatUtils.getCurrencySymbol(context, product.currency) + MoneyFormatUtils.formatPrice(product.price);
            }
        }
        if (!CommonUtils.isEmpty(orginalText)) {
            CharSequence text = orginalText;
            SpannableStringBuilder priceBulider = new SpannableStringBuilder(text);
            // The first smallerTextSize characters get 14dp in one colour, and the rest get 26dp
            // in another. setSpan rejects ranges past the end, so the text must be at least
            // smallerTextSize characters long.
            priceBulider.setSpan(new AbsoluteSizeSpan(14, true), 0, smallerTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBulider.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.p_color_c07c57)), 0,
                    smallerTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBulider.setSpan(new AbsoluteSizeSpan(26, true), smallerTextSize, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBulider.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.p_color_a57459)), smallerTextSize, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.price.setText(priceBulider);
            if (typeface != null) {
                holder.price.setTypeface(typeface);
            }

            // UNSPECIFIED specs measure the natural width of both views, without the width set on
            // the container's layout params.
            final int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            final int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);


            holder.price.measure(width, height);
            holder.container.measure(width, height);
            // If the price comes within 4 px of the container's natural width, the amount is
            // re-spanned at 24dp over the same ranges and the text set again.
            if (holder.container.getMeasuredWidth() > 0
                    && holder.price.getMeasuredWidth() > 0
                    && (holder.container.getMeasuredWidth() - holder.price.getMeasuredWidth() <= 4)) {
                priceBulider.setSpan(new AbsoluteSizeSpan(14, true), 0, smallerTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceBulider.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.p_color_c07c57)), 0, smallerTextSize,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceBulider.setSpan(new AbsoluteSizeSpan(24, true), smallerTextSize, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceBulider.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.p_color_a57459)), smallerTextSize, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.price.setText(priceBulider);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getEffectivePrice(VipProduct prod) {
        // The promoValue is used only when a promotion is on and the value is positive. For
        // example, price 3000 with promotion on and promoValue 0 gives 3000.
        return prod.promotion && prod.promoValue > 0 ? prod.promoValue : prod.price;
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.p_vip_product_unit, parent, false);
        ProductViewHolder holder = new ProductViewHolder(v);
        return holder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(ProductActionListener listener) {
        this.listener = listener;
    }

    public void bindView(ProductViewHolder holder, final int position) {
        final VipProduct product = getProduct(position);

        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        params.width = itemWidth > 0 ? itemWidth : calcItemWidth(this.products.size());
        holder.container.setLayoutParams(params);

        // Only the selected card gets the e7bb78 stroke. Since a tap calls notifyDataSetChanged,
        // the previously selected card is rebound with the grey stroke.
        if (position == getSelectedPosition()) {
            holder.container.setBackgroundResource(R.drawable.p_draw_5px_e7bb78_stroke);
        } else {
            holder.container.setBackgroundResource(R.drawable.p_draw_5px_e4e4e4_stroke);
        }
        bindSubtitle(holder, product);
        bindTitle(holder, product);
        bindPrice(holder, product);
        bindOriginalPrice(holder, product);
        bindBadge(holder, position, product);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, because the click handler is
                // created per bind.
                selectedPosition = position;
                listener.onProductSelected(product, position);
                notifyDataSetChanged();
            }
        });
    }

    public void bindPartial(ProductViewHolder holder, final int position, List<Object> partialList) {
        // Any non-empty payload list refreshes only price, original price and badge, so the width,
        // selection stroke, title and subtitle keep their earlier values.
        if (partialList.isEmpty()) {
            bindView(holder, position);
        } else {
            VipProduct product = getProduct(position);
            bindPrice(holder, product);
            bindOriginalPrice(holder, product);
            bindBadge(holder, position, product);
        }
    }

    public void setReportParam2(String reportParam2) {
        this.reportParam2 = reportParam2;
    }


    public void setProducts(List<VipProduct> products) {
        // This replaces the list without notifying the RecyclerView or changing itemWidth, so the
        // caller must trigger a refresh.
        this.products = products;
    }

    public @Nullable
    VipProduct getProduct(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        VipProduct prod = products.get(position);
        return prod;
    }

    public boolean isLowestPriceBadge() {
        if (products == null) {
            return false;
        }
        VipProduct resultProd = null;
        int lowerest = Integer.MAX_VALUE;
        // Per-month price uses integer division, and bonus months count only when bonusType is 3.
        // For example, type 1 at 2500 gives 2500, type 12 at 24800 gives 2066, and type 12 at
        // 24800 with bonusType 3 and bonusCount 3 gives 24800 / 15 = 1653. Items with a type of 0
        // or less are skipped, and the first item wins a tie because the comparison is strict.
        for (int i = 0; i < this.products.size(); i++) {
            VipProduct item = this.products.get(i);
            if (item.type > 0) {
                int monthlyprice;
                if (item.bonusType == 3) {
                    monthlyprice = item.price / (item.type + item.bonusCount);
                } else {
                    monthlyprice = item.price / item.type;
                }
                if (monthlyprice < lowerest) {
                    lowerest = monthlyprice;
                    resultProd = item;
                }
            }
        }
        return resultProd != null && resultProd.type == 12;
    }

    public boolean isPromotionValid(VipProduct prod) {
        // The result is false only when a promotion is on and its non-empty promoCurrency differs
        // from currency, ignoring case. currency must be non-null in that case.
        if (prod.promotion) {
            if (CommonUtils.isEmpty(prod.promoCurrency)) {
                return true;
            }
            if (prod.currency.equalsIgnoreCase(prod.promoCurrency)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public String getSaveText(VipProduct product) {
        // Returns an empty string when there is no saving over originalPrice.
        return (product.originalPrice > getEffectivePrice(product)) ? MoneyFormatUtils.formatSaveAmount(product.originalPrice - this.getEffectivePrice(product)) : "";
    }

    @Override
    public int getItemCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position, List<Object> partialList) {
        bindPartial(holder, position, partialList);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private void bindOriginalPrice(ProductViewHolder holder, VipProduct product) {
        // Clearing every paint flag removes a strike-through left by a recycled holder. It also
        // clears anti-aliasing, which the visible branches set again.
        holder.originalPrice.getPaint().setFlags(0);
        // Because && binds tighter than ||, there are three cases. They are vipType "1" with
        // bonusType 1 and productType "3", vipType "1" with bonusType 2, and vipType "2" with
        // bonusType 2.
        boolean discount = "1".equals(vipType) && product.bonusType == 1 && "3".equals(product.productType)
                || "1".equals(vipType) && product.bonusType == 2
                || "2".equals(vipType) && product.bonusType == 2;
        if (discount) {
            // In the discount cases the original price is shown struck through only when the
            // promotion is valid and there is a real saving. Otherwise the line is hidden.
            if (isPromotionValid(product) && product.originalPrice - getEffectivePrice(product) > 0) {
                String originalPriceText = MoneyFormatUtils.getCurrencySymbol(context, product.currency) + MoneyFormatUtils.formatPrice(product.originalPrice);
                holder.originalPrice.setText(originalPriceText);
                holder.originalPrice.getPaint().setAntiAlias(true);
                holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.originalPrice.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            int bonusCount = 0;
            if (product.bonusType == 3) {
                bonusCount = product.bonusCount;
            }
            // Outside the discount cases a per-unit price is shown. Bonus units count only when
            // bonusType is 3.
            int count = product.type + bonusCount;
            if (count > 1) {
                float priceDiscountVal = 0;
                int effectivePrice = getEffectivePrice(product);
                // The effective price is divided by 100 and then by count. For example, 24800 over
                // 12 gives about 20.67, which passes the 0.1 floor and is shown after the prefix
                // from getPriceText.
                priceDiscountVal = (float) (effectivePrice / 100.0 / count);
                if (priceDiscountVal >= 0.1) {
                    holder.originalPrice.setText(context.getString(R.string.p_vip_product_title2, this.getPriceText(product) + MoneyFormatUtils.formatDiscount(priceDiscountVal)));
                    holder.originalPrice.getPaint().setAntiAlias(true);
                    holder.originalPrice.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        holder.originalPrice.setVisibility(View.INVISIBLE);

    }


    private String getPriceText(VipProduct prod) {
        // A promotion with a non-empty symbol uses that symbol, and otherwise the currency symbol
        // is used.
        return prod.promotion && !CommonUtils.isEmpty(prod.symbol) ? prod.symbol : (MoneyFormatUtils.getCurrencySymbol(context, prod.currency));
    }

    public interface ProductActionListener {

        void onYearSaleClick(VipProduct product, int position);

        void onProductSelected(VipProduct product, int position);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private TextView price;
        private TextView badge;
        private TextView originalPrice;
        /**
         * bindView casts this container's layout params to RelativeLayout.LayoutParams and sets
         * its width and background.
         */
        RelativeLayout container;

        ProductViewHolder(View convertView) {
            super(convertView);
            container = convertView.findViewById(R.id.product_back);
            title = convertView.findViewById(R.id.product_title1);
            price = convertView.findViewById(R.id.product_title2);
            originalPrice = convertView.findViewById(R.id.product_title3);
            badge = convertView.findViewById(R.id.product_title4);
            subtitle = convertView.findViewById(R.id.product_title5);
        }
    }
}
