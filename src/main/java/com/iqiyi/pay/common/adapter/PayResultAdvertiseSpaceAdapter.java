/*
 * Fills a RecyclerView on the pay-result page with marketing cards taken from a
 * PayResultAdSpaceModel. In common mode the whole list goes into one row whose layout holds one,
 * two or three cards; otherwise each list entry gets its own one-card row. Each view holder loads
 * background and logo images, writes two text lines, sets up a button and sends a pingback per
 * card as it binds. A button click either requests a coupon or opens the card's target as an H5
 * page or a biz route, chosen by its type. setAdSpaceModel, setIsCommonMode and setCashierResult
 * fill the shared state that counting, view types, text order and pingbacks read, so they are
 * meant to be set before the list is laid out.
 */
package com.iqiyi.pay.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.WebViewParams;
import com.iqiyi.feeds.WebViewLauncher;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PingbackEvent;
import com.iqiyi.feeds.PingbackManager;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.BizRouter;
import com.iqiyi.feeds.PayPingbackInfo;
import com.iqiyi.feeds.CouponRequests;
import com.iqiyi.pay.common.models.PayResultAdSpaceItemModel;
import com.iqiyi.pay.common.models.PayResultAdSpaceModel;
import com.iqiyi.pay.common.models.PayResultGetCouponModel;

import java.util.List;

import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.common.models.CashierPayResultInternal;

/**
 * All holders share BaseViewHolder as the adapter's holder type, so onBindViewHolder can call bind
 * without knowing which card layout it got.
 */
public class PayResultAdvertiseSpaceAdapter extends RecyclerView.Adapter<PayResultAdvertiseSpaceAdapter.BaseViewHolder> {

    /**
     * Built once from the constructor's context and used by every holder to inflate its row
     * layout.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Drives the row count, the view type, which text goes on the first line and the pingback page
     * name; it stays false until setIsCommonMode is called.
     */
    private boolean isCommonMode;
    private PayResultAdSpaceModel adSpaceModel;
    /**
     * Mirrors adSpaceModel.markets and is read by getItemCount, getItemViewType, the two-card
     * holder and the pingback block size.
     */
    private List<PayResultAdSpaceItemModel> markets;
    /**
     * Read only to supply the partner id sent with every pingback.
     */
    private CashierPayResultInternal cashierResult;

    public PayResultAdvertiseSpaceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Used as the rpage value of every pingback, so both page names follow the mode flag.
     */
    private String getPageName() {
        return isCommonMode ? "common_cashier_result" : "qidou_cashier_result";
    }

    /**
     * The codes 1000, 1001 and 1002 are the values getItemViewType returns for one, two and three
     * cards; any other code throws.
     */
    public BaseViewHolder createAdViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1000:
                return new OneSpaceViewHolder(parent);
            case 1001:
                return new TwoSpaceViewHolder(parent);
            case 1002:
                return new ThreeSpaceViewHolder(parent);
            default:
                throw new IllegalStateException("Invalid view type: " + viewType);
        }
    }

    /**
     * Every holder gets the whole model plus the position; only the one-card holder uses the
     * position to pick its entry.
     */
    public void bindAdViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position, adSpaceModel);
    }

    public void setAdSpaceModel(PayResultAdSpaceModel adSpaceModel) {
        this.adSpaceModel = adSpaceModel;
        // A null model or a null list leaves markets at its earlier value, so getItemCount can
        // still count that list while each holder's bind sees the new model and returns at its
        // null check.
        if (adSpaceModel != null && adSpaceModel.markets != null) {
            this.markets = adSpaceModel.markets;
        }
    }

    public void setCashierResult(CashierPayResultInternal cashierResult) {
        this.cashierResult = cashierResult;
    }

    public void setIsCommonMode(boolean commonMode) {
        isCommonMode = commonMode;
    }

    @Override
    public int getItemCount() {

        // Common mode returns 1 whenever a non-empty list exists, because one row lays
        // out every market.
        if (isCommonMode) {
            //one ad space
            if (markets != null && !markets.isEmpty()) {
                return 1;
            }
        } else {
            // Outside common mode each entry is its own row, for example four markets give four
            // one-card rows.
            if (markets != null) {
                return markets.size();
            }
        }

        // Reached for a null list in either mode, or an empty list in common mode.
        return 0;
    }


    @Override
    public int getItemViewType(int position) {

        // A null list counts as size 0; in common mode that case never gets here because
        // getItemCount is then 0.
        int size = markets != null ? markets.size() : 0;
        // The card count picks the layout, for example two markets give 1001 and a
        // TwoSpaceViewHolder; four or more throw, and the message shows the position, not the
        // size.
        if (isCommonMode) {
            switch (size) {
                case 1:
                    return 1000;
                case 2:
                    return 1001;
                case 3:
                    return 1002;
                default:
                    throw new IllegalStateException("Invalid view type: " + position);
            }
        } else {
            // Outside common mode every row is a one-card row bound to markets at its own
            // position.
            return 1000;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindAdViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }

    /**
     * 3组card广告位
     */
    class ThreeSpaceViewHolder extends BaseViewHolder {

        private LinearLayout leftContainer;
        private TextView leftFirstLine;
        private TextView leftSecondLine;
        private ImageView leftIcon;
        private Button leftButton;

        private LinearLayout midContainer;
        private TextView midFirstLine;
        private TextView midSecondLine;
        private ImageView midIcon;
        private Button midButton;

        private LinearLayout rightContainer;
        private TextView rightFirstLine;
        private TextView rightSecondLine;
        private ImageView rightIcon;
        private Button rightButton;

        public ThreeSpaceViewHolder(ViewGroup parent) {
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it itself.
            super(inflater.inflate(R.layout.p_common_result_three_ad_space_layout, parent, false));

            // The three cards reuse the same child ids, so each child is looked up inside its own
            // container rather than in the whole row.
            leftContainer = (LinearLayout) itemView.findViewById(R.id.p_left_ad_space);
            leftIcon = (ImageView) leftContainer.findViewById(R.id.icon);
            leftFirstLine = (TextView) leftContainer.findViewById(R.id.p_first_line_tv);
            leftSecondLine = (TextView) leftContainer.findViewById(R.id.p_second_line_tv);
            leftButton = (Button) leftContainer.findViewById(R.id.p_third_line_btn);

            midContainer = (LinearLayout) itemView.findViewById(R.id.p_mid_ad_space);
            midIcon = (ImageView) midContainer.findViewById(R.id.icon);
            midFirstLine = (TextView) midContainer.findViewById(R.id.p_first_line_tv);
            midSecondLine = (TextView) midContainer.findViewById(R.id.p_second_line_tv);
            midButton = (Button) midContainer.findViewById(R.id.p_third_line_btn);

            rightContainer = (LinearLayout) itemView.findViewById(R.id.p_right_ad_space);
            rightIcon = (ImageView) rightContainer.findViewById(R.id.icon);
            rightFirstLine = (TextView) rightContainer.findViewById(R.id.p_first_line_tv);
            rightSecondLine = (TextView) rightContainer.findViewById(R.id.p_second_line_tv);
            rightButton = (Button) rightContainer.findViewById(R.id.p_third_line_btn);
        }

        @Override
        void bind(int position, PayResultAdSpaceModel spaceModel) {
            super.bind(position, spaceModel);

            // This guard only covers an empty list; the get(0) to get(2) calls below need at least
            // three entries, which view type 1002 only produces when the list has exactly three.
            if (spaceModel == null || spaceModel.markets == null || spaceModel.markets.isEmpty()) {
                return;
            }

            //bind left
            PayResultAdSpaceItemModel itemModel = spaceModel.markets.get(0);
            loadImage(itemModel.cardBackground, leftContainer);
            loadImage(itemModel.logo, leftIcon);
            bindTexts(itemModel, leftFirstLine, leftSecondLine, leftContainer);
            // The pingback fires on every bind, so a row that is rebound, for example after
            // scrolling back, sends it again.
            reportRseatClick(itemModel);

            // bind mid
            itemModel = spaceModel.markets.get(1);
            loadImage(itemModel.cardBackground, midContainer);
            loadImage(itemModel.logo, midIcon);
            bindTexts(itemModel, midFirstLine, midSecondLine, midContainer);
            reportRseatClick(itemModel);

            // bind right
            itemModel = spaceModel.markets.get(2);
            loadImage(itemModel.cardBackground, rightContainer);
            loadImage(itemModel.logo, rightIcon);
            bindTexts(itemModel, rightFirstLine, rightSecondLine, rightContainer);
            reportRseatClick(itemModel);

            //bind button
            setupButton(spaceModel.markets.get(0), leftButton);
            bindButtonClick(spaceModel.markets.get(0), leftButton);
            setupButton(spaceModel.markets.get(1), midButton);
            bindButtonClick(spaceModel.markets.get(1), midButton);
            setupButton(spaceModel.markets.get(2), rightButton);
            bindButtonClick(spaceModel.markets.get(2), rightButton);

        }
    }

    /**
     * 2组card广告位
     */
    class TwoSpaceViewHolder extends BaseViewHolder {

        private LinearLayout leftContainer;
        private TextView leftFirstLine;
        private TextView leftSecondLine;
        private ImageView leftIcon;
        private Button leftButton;

        private LinearLayout rightContainer;
        private TextView rightFirstLine;
        private TextView rightSecondLine;
        private ImageView rightIcon;
        private Button rightButton;

        public TwoSpaceViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.p_common_result_two_ad_space_layout, parent, false));

            leftContainer = (LinearLayout) itemView.findViewById(R.id.p_left_ad_space);
            leftIcon = (ImageView) leftContainer.findViewById(R.id.icon);
            leftFirstLine = (TextView) leftContainer.findViewById(R.id.p_first_line_tv);
            leftSecondLine = (TextView) leftContainer.findViewById(R.id.p_second_line_tv);
            leftButton = (Button) leftContainer.findViewById(R.id.p_third_line_btn);

            rightContainer = (LinearLayout) itemView.findViewById(R.id.p_right_ad_space);
            rightIcon = (ImageView) rightContainer.findViewById(R.id.icon);
            rightFirstLine = (TextView) rightContainer.findViewById(R.id.p_first_line_tv);
            rightSecondLine = (TextView) rightContainer.findViewById(R.id.p_second_line_tv);
            rightButton = (Button) rightContainer.findViewById(R.id.p_third_line_btn);
        }

        @Override
        void bind(int position, PayResultAdSpaceModel finalAdSpaceModel) {
            super.bind(position, finalAdSpaceModel);

            // The guard checks the passed model, but the cards below read the adapter's markets
            // field; setAdSpaceModel assigns both from the same model when its list is non-null.
            if (finalAdSpaceModel == null || finalAdSpaceModel.markets == null || finalAdSpaceModel.markets.isEmpty()) {
                return;
            }

            //bind left
            PayResultAdSpaceItemModel itemModel = markets.get(0);
            loadImage(itemModel.cardBackground, leftContainer);
            loadImage(itemModel.logo, leftIcon);
            bindTexts(itemModel, leftFirstLine, leftSecondLine, leftContainer);
            reportRseatClick(itemModel);

            // bind right
            itemModel = markets.get(1);
            loadImage(itemModel.cardBackground, rightContainer);
            loadImage(itemModel.logo, rightIcon);
            bindTexts(itemModel, rightFirstLine, rightSecondLine, rightContainer);
            reportRseatClick(itemModel);

            //bind button
            setupButton(markets.get(0), leftButton);
            bindButtonClick(markets.get(0), leftButton);
            setupButton(markets.get(1), rightButton);
            bindButtonClick(markets.get(1), rightButton);
        }
    }

    /**
     * 1组card广告位
     */
    class OneSpaceViewHolder extends BaseViewHolder {

        private RelativeLayout oneContainer;
        private TextView firstLine;
        private TextView secondLine;
        private Button receiveButton;
        private ImageView icon;

        public OneSpaceViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.p_common_result_one_ad_space_layout, parent, false));

            oneContainer = (RelativeLayout) itemView.findViewById(R.id.p_one_ad_space_rl);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            firstLine = (TextView) itemView.findViewById(R.id.p_first_line_tv);
            secondLine = (TextView) itemView.findViewById(R.id.p_second_line_tv);
            receiveButton = (Button) itemView.findViewById(R.id.p_receive_btn);
        }

        @Override
        void bind(int position, PayResultAdSpaceModel finalAdSpaceModel) {
            super.bind(position, finalAdSpaceModel);

            if (finalAdSpaceModel == null || finalAdSpaceModel.markets == null || finalAdSpaceModel.markets.isEmpty()) {
                return;
            }

            // The position picks the entry: outside common mode row 3 shows markets.get(3), and in
            // common mode the single row is position 0 with a one-entry list.
            PayResultAdSpaceItemModel itemModel = finalAdSpaceModel.markets.get(position);
            loadImage(itemModel.cardBackground, oneContainer);
            // The logo is the only image loaded with hiding on, so a failed logo becomes GONE and
            // frees its space instead of leaving a blank gap.
            loadImageWithHide(itemModel.logo, icon,true);
            bindTexts(itemModel, firstLine, secondLine, oneContainer);

            //bind button
            setupButton(itemModel, receiveButton);
            bindButtonClick(itemModel, receiveButton);
            reportRseatClick(itemModel);
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only logs; each subclass calls it first and then does the real binding.
         */
        void bind(int position, PayResultAdSpaceModel finalAdSpaceModel) {
            ExceptionLogger.i("PayResultAdvertiseSpaceAdapter", "baseViewHolder bind");
        }
    }

    private void loadImage(String url, View view) {
        loadImageWithHide(url, view, false);
    }

    /**
     * An empty url starts no load and leaves the view's visibility as it was. A loaded bitmap
     * becomes the view's background and makes it VISIBLE; a null bitmap or a load error sets GONE
     * when isHide is true and INVISIBLE otherwise. The catch only covers starting the load, not
     * the callbacks.
     */
    private void loadImageWithHide(final String url, final View view, final boolean isHide) {
        try {
            if (!CommonUtils.isEmpty(url)) {
                ImageLoaderHelper.loadImage(context, url, new AbstractImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap, String s) {
                        if (bitmap != null) {
                            BitmapDrawable bmp = new BitmapDrawable(context.getResources(), bitmap);
                            view.setBackgroundDrawable(bmp);
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(isHide ? View.GONE : View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(int i) {
                        view.setVisibility(isHide ? View.GONE : View.INVISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            ExceptionLogger.d("PayResultAdvertiseSpaceAdapter", "return error data");
        }
    }

    private void openBizData(PayResultAdSpaceItemModel itemModel) {

        // Any missing context, item or bizData makes the click do nothing, with no toast.
        boolean dataValid = context != null && itemModel != null && !CommonUtils.isEmpty(itemModel.bizData);
        if (dataValid) {
            BizRouter.getInstance().dispatch(context, itemModel.bizData);
        }
    }

    private void openH5Link(PayResultAdSpaceItemModel itemModel) {

        // An empty H5Link makes this a silent no-op, and handleItemClick still counts the type as
        // valid.
        boolean dataValid = context != null && itemModel != null && !CommonUtils.isEmpty(itemModel.H5Link);
        if (dataValid) {
            WebViewParams params = new WebViewParams.Builder().setUrl(itemModel.H5Link).build();
            WebViewLauncher.open(context, params);
        }
    }

    private void requestCoupon(final PayResultAdSpaceItemModel itemModel, final Button button) {
        // Without a couponsLink no request is sent and no use pingback is reported.
        boolean dataValid = itemModel != null && !CommonUtils.isEmpty(itemModel.couponsLink);

        if (dataValid) {
            CouponRequests.getCoupon(itemModel.couponsLink).sendRequest(new HttpRequestCallback<PayResultGetCouponModel>() {
                @Override
                public void onSuccess(PayResultGetCouponModel data) {

                    // Only code A00000 counts as claimed: the tag turns true so the next click
                    // goes to handleItemClick instead of requesting again. Any other code, or a
                    // null body, disables the button until it is rebound.
                    if (data != null && "A00000".equals(data.code)) {
                        button.setTag(true);
                        button.setEnabled(true);
                        button.setText(context.getString(R.string.p_go_to_use));
                    } else {
                        button.setEnabled(false);
                        button.setText(context.getString(R.string.p_has_been_looted));
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A failed request is only logged; the button stays enabled with its tag
                    // false, so another click sends the request again.
                    ExceptionLogger.i("PayResultAdvertiseSpaceAdapter", e.toString());
                }
            });

            // The use pingback is sent as soon as the request goes out, before any answer. The
            // block is the list size, for example three markets give marketing_3, or 1 when the
            // list is null.
            reportMarketingUse(String.valueOf(markets != null ? markets.size() : 1), itemModel);
        }
    }


    /**
     * A null item or button leaves the button untouched.
     */
    private void setupButton(PayResultAdSpaceItemModel itemModel, final Button button) {

        if (itemModel == null || button == null) {
            return;
        }

        try {

            // With a button name, the label, its color and a background image all come from the
            // item. Color.parseColor throws on an unparseable color, and the catch then skips the
            // background load while keeping the text already set.
            if (!CommonUtils.isEmpty(itemModel.btnNane)) {
                button.setText(itemModel.btnNane);
                button.setTextColor(Color.parseColor(itemModel.buttonNameColor));

                // A failed or empty image leaves the button's current background in place, since
                // onError does nothing.
                ImageLoaderHelper.loadImage(context, itemModel.buttonBackgroud, new AbstractImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap, String s) {
                        if (bitmap != null) {
                            BitmapDrawable bmp = new BitmapDrawable(context.getResources(), bitmap);
                            button.setBackgroundDrawable(bmp);
                        }
                    }

                    @Override
                    public void onError(int i) {

                    }
                });
            } else {
                // Without a button name the label falls back to the p_ok string, with no custom
                // color or background.
                if (context != null) {
                    button.setText(context.getString(R.string.p_ok));
                }
            }
        } catch (Exception e) {
            ExceptionLogger.d("PayResultAdvertiseSpaceAdapter", "data error");
        }
    }

    /**
     * The context parameter is only used for the toast; openH5Link and openBizData use the
     * adapter's context field, which is what onButtonClicked passes here.
     */
    private void handleItemClick(Context context, PayResultAdSpaceItemModel itemModel) {

        if (itemModel == null) {
            return;
        }

        boolean dataValid = true;

        // A switch on a String throws NullPointerException for a null type, so null is switched as "".
        switch (itemModel.type == null ? "" : itemModel.type) {
            case "h5":

                openH5Link(itemModel);
                break;
            case "biz":

                openBizData(itemModel);
                break;
            default:
                // Any type other than h5 or biz, including a null one, shows the toast and opens
                // nothing.
                dataValid = false;
                break;

        }

        if (!dataValid) {
            ToastUtils.showToast(context, "type is wrong");
        }

        // The show pingback is sent on every click that gets this far, whether the type was valid
        // or not.
        reportMarketingShow(String.valueOf(markets != null ? markets.size() : 1), itemModel);
    }

    private void bindButtonClick(final PayResultAdSpaceItemModel itemModel, final Button button) {

        // The tag holds the claimed flag read by onButtonClicked; it is reset on every bind, and
        // the listener captures this item so a recycled button acts for its new card.
        button.setTag(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(itemModel, button);
            }
        });
    }

    private void onButtonClicked(final PayResultAdSpaceItemModel itemModel, final Button button) {

        // No couponsLink means the click navigates at once; with a couponsLink it navigates only
        // after a claim set the tag to true, and otherwise it requests the coupon.
        if (CommonUtils.isEmpty(itemModel.couponsLink)
                || (boolean) button.getTag()) {
            handleItemClick(context, itemModel);
        } else {
            requestCoupon(itemModel, button);
        }
    }

    private void bindTexts(final PayResultAdSpaceItemModel itemModel, final TextView tvFirst, final TextView tvSecond, View container) {

        try {
            if (itemModel != null) {

                String firstContent;
                int firstContentColor;

                String secondContent;
                int secondContentColor;

                // Common mode puts the title on the first line and the description on the second;
                // the other mode swaps them, colors included.
                if (isCommonMode) {
                    firstContent = itemModel.title;
                    // The colors are parsed before any text is set, so a bad color throws into the
                    // catch and leaves the texts, colors and container visibility as they were.
                    firstContentColor = Color.parseColor(itemModel.titleColor);

                    secondContent = itemModel.description;
                    secondContentColor = Color.parseColor(itemModel.descriptionColor);
                } else {
                    firstContent = itemModel.description;
                    firstContentColor = Color.parseColor(itemModel.descriptionColor);

                    secondContent = itemModel.title;
                    secondContentColor = Color.parseColor(itemModel.titleColor);
                }

                tvFirst.setText(firstContent);
                tvSecond.setText(secondContent);
                tvFirst.setTextColor(firstContentColor);
                tvSecond.setTextColor(secondContentColor);
                container.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the card's space so the row layout does not shift when an entry
                // is null.
                container.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ExceptionLogger.d("PayResultAdvertiseSpaceAdapter", "data error");
        }
    }


    /**
     * Sent from handleItemClick with t set to 20; block is marketing_ plus the list size and rseat
     * is the item's own rseat.
     */
    private void reportMarketingShow(String block, PayResultAdSpaceItemModel itemModel) {
        PingbackEvent act = PingbackManager.create().add("t", "20");
        act.add("rpage", getPageName());
        act.add("bstp", PayPingbackInfo.bstp);
        act.add("block", "marketing_" + block);
        act.add("rseat", getRseat(itemModel));
        act.add("bzid", getPartnerId());
        act.send();
    }

    /**
     * Same fields as the show pingback, except that rseat gets _use appended, so an rseat R is
     * reported as R_use.
     */
    private void reportMarketingUse(String block, PayResultAdSpaceItemModel itemModel) {
        PingbackEvent act = PingbackManager.create().add("t", "20");
        act.add("rpage", getPageName());
        act.add("bstp", PayPingbackInfo.bstp);
        act.add("block", "marketing_" + block);
        act.add("rseat", getRseat(itemModel) + "_use");
        act.add("bzid", getPartnerId());
        act.send();
    }

    /**
     * Sent while binding, with t set to 21; the item's rseat goes into block and no rseat field is
     * added.
     */
    private void reportRseatClick(PayResultAdSpaceItemModel itemModel) {
        PingbackEvent act = PingbackManager.create().add("t", "21");
        act.add("rpage", getPageName());
        act.add("bstp", PayPingbackInfo.bstp);
        act.add("block", getRseat(itemModel));
        act.add("bzid", getPartnerId());
        act.send();
    }

    private String getPartnerId() {

        // An empty partner id is sent when setCashierResult was never called or got null.
        return cashierResult != null ? cashierResult.getPartner() : "";
    }

    private String getRseat(PayResultAdSpaceItemModel itemModel) {
        // A null item gives an empty string, so the concatenation in reportMarketingUse then
        // yields just _use.
        return itemModel != null ? itemModel.rseat : "";
    }

}
