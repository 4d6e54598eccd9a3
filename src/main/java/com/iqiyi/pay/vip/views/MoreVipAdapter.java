/*
 * Runs a RecyclerView list where row 0 is a MoreUserView header and each later row is a card for
 * one entry of MoreVipData.vipTypeInfoList. getItemViewType and createHolder agree on the view
 * types: 1 for the header, 2 for the cards. bindHolder maps adapter positions to data, passing the
 * whole MoreVipData to the header and list entry position-1 to a card. Tapping a card either
 * notifies the VipTypeListener set through setVipTypeListener, or opens a page, depending on the
 * entry's type. The header's passport actions cast the adapter's context to Activity, so the
 * adapter must be built with an Activity.
 */
package com.iqiyi.pay.vip.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.VipPingback;
import com.iqiyi.feeds.PayPlatform;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.iqiyi.feeds.ShadowDrawable;
import com.iqiyi.feeds.ActionRequest;
import com.iqiyi.feeds.ActionRouter;
import com.iqiyi.pay.vip.models.MoreVipData;

import java.util.List;

import org.velreren.android.video.pay.R;

public class MoreVipAdapter extends RecyclerView.Adapter<MoreVipAdapter.BaseViewHolder> {

    /**
     * Used to build the views, convert dp values, load strings and start the passport pages. The
     * passport calls cast it to Activity.
     */
    private Context context;

    private MoreVipData vipData;
    private VipTypeListener vipTypeListener;

    public MoreVipAdapter(Context context, MoreVipData vipData) {
        this.context = context;
        this.vipData = vipData;
    }

    /**
     * The header is created in code and not inflated. Its holder calls initViews, which inflates
     * the header layout. Cards are inflated with attachToRoot false so that RecyclerView can
     * attach them itself.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == 1) {
            holder = new MoreUserViewHolder(new MoreUserView(context));
        } else {
            holder = new CardViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.p_vip_more_card, parent, false));
        }
        return holder;
    }

    /**
     * Positions after 0 are shifted by one to skip the header, so position 3 binds
     * vipTypeInfoList.get(2).
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        if (position == 0) {
            holder.bind(context, position, vipData);
        } else {
            MoreVipData.VipTypeInfo info = vipData.vipTypeInfoList.get(position - 1);
            holder.bind(context, position, info);
        }
    }

    /**
     * An empty payload list means a full bind. Any non-empty payload rebinds only the header, and
     * card rows are left as they are.
     */
    public void bindHolderWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty())
            bindHolder(holder, position);
        else if (position == 0) {
            holder.bind(context, position, vipData);
        }
    }

    public void setVipTypeListener(VipTypeListener listener) {
        this.vipTypeListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null model or list gives no rows at all, not even the header.
        if (vipData == null || vipData.vipTypeInfoList == null)
            return 0;
        return 1 + vipData.vipTypeInfoList.size();
    }

    // The first row is the user header, the others are VIP cards
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * This overrides RecyclerView's payload variant of onBindViewHolder, so partial updates go
     * through bindHolderWithPayloads.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        bindHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The base bind does nothing. Each subclass casts info to the type that bindHolder gives its
     * position.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Context context, int position, Object info) {
        }
    }

    class MoreUserViewHolder extends BaseViewHolder {

        public MoreUserView userView;

        MoreUserViewHolder(View itemView) {
            super(itemView);
            userView = (MoreUserView) itemView;
            if (userView != null)
                userView.initViews();
        }

        @Override
        void bind(final Context context, int position, Object info) {
            MoreVipData vipData = (MoreVipData) info;
            if (vipData != null) {
                userView.updateView(vipData.openedVipTypeCount, vipData.superList);
                // A new callback is attached on every bind. It uses the adapter's context, not the
                // bind parameter, for the Activity cast.
                userView.setOnMoreUserCallback(new MoreUserView.MoreUserCallback() {
                    @Override
                    public void onLoginClick() {
                        PassportPageUtils.toLogin((Activity) MoreVipAdapter.this.context);
                    }

                    @Override
                    public void onRegisterClick() {
                        PassportPageUtils.toRegister((Activity) MoreVipAdapter.this.context);
                    }

                    @Override
                    public void onChangeClick() {
                        PassportPageUtils.toChangeAccount((Activity) MoreVipAdapter.this.context);
                    }
                });
            }
        }
    }

    class CardViewHolder extends BaseViewHolder {

        public RelativeLayout background;
        public ImageView cardImage;
        public TextView titleText;
        public TextView subtitleText;
        public TextView actionButton;

        CardViewHolder(View itemView) {
            super(itemView);

            background = (RelativeLayout) itemView.findViewById(R.id.backGround);
            cardImage = (ImageView) itemView.findViewById(R.id.cardImg);
            titleText = (TextView) itemView.findViewById(R.id.cardTitle);
            subtitleText = (TextView) itemView.findViewById(R.id.cardSubTitle);
            actionButton = (TextView) itemView.findViewById(R.id.cardButton);

            // Reserves room for the shadow. The button height is 30dp plus 2×4dp, which is 38dp.
            // The horizontal padding is 12dp plus 4dp, which is 16dp on each side. At density 2
            // this gives 76px by 32px of padding.
            int width = CommonUtils.dip2px(context, 2f);
            int height = CommonUtils.dip2px(context, 4f);
            int paddingHorizontal = CommonUtils.dip2px(context, 12f);
            int padding = CommonUtils.dip2px(context, 8f);
            int buttonHeight = CommonUtils.dip2px(context, 30f);
            int radius = CommonUtils.dip2px(context, 3f);

            actionButton.getLayoutParams().height = buttonHeight + 2 * height;
            actionButton.setPadding(paddingHorizontal + height, padding, paddingHorizontal + height, padding);

            ShadowDrawable drawable = new ShadowDrawable();
            drawable.setBackgroundGradient(Color.parseColor("#fff0d19e"), Color.parseColor("#ffdcbb88"), radius);
            drawable.setShadow(Color.parseColor("#66c2c2c2"), width, height);
            drawable.build();
            ViewCompat.setBackground(actionButton, drawable);
            actionButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        void bind(final Context context, int position, Object info) {
            final MoreVipData.VipTypeInfo _info = (MoreVipData.VipTypeInfo) info;
            if (_info != null) {
                cardImage.setTag(_info.icon);
                ImageLoaderHelper.loadImageFromTag(cardImage);
                titleText.setText(_info.name);
                // The text carries escaped line breaks
                String text = _info.text.replace("\\n", "\n");
                subtitleText.setText(text);
                actionButton.setText(context.getString(R.string.p_vip_autorenew_panel_btn3));
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" hands vipType, pid and serviceCode to the listener. Type "2"
                        // opens the URL in a web page titled with the card name. Type "3" routes
                        // the URL through ActionRouter. Any other type returns early, so no click
                        // pingback is sent for it.
                        if ("1".equals(_info.type)) {
                            vipTypeListener.onVipTypeSelected(_info.vipType, _info.pid, _info.serviceCode);
                        } else if ("2".equals(_info.type)) {
                            PayWebConfiguration h5Model = new PayWebConfiguration.Builder()
                                    .setUrl(_info.url)
                                    .setTitle(_info.name)
                                    .build();
                            PayPlatform.openWebPage(context, h5Model);
                        } else if (!"3".equals(_info.type)) {
                            return;
                        } else {
                            ActionRouter.route(context, new ActionRequest.Builder().url(_info.url).build());
                        }
                        VipPingback.sendMoreVipCardClick("", "", "");
                    }
                });
            }
        }
    }

    /**
     * Called when a card of type "1" is tapped, with that card's VIP type, product id and service
     * code.
     */
    public interface VipTypeListener {
        void onVipTypeSelected(String vipType, String pid, String serviceCode);
    }
}
