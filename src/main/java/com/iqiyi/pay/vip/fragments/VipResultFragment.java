/*
 * Builds the page shown after a purchase completes, from a PayResultData passed in the fragment
 * arguments. onCreate reads that data and decides whether it is a single-video result;
 * onViewCreated then appends account, price, product, gift and deadline rows, sell product groups
 * and a banner to the activity's result_page LinearLayout, in that fixed order. The add methods
 * share the resultLayout, payResult and isVodResult fields and build nothing of their own state. A
 * share popup is created once, shown only after its background image loads, and dismissed and
 * dropped in onDestroyView. Both the top back button and the system back press finish the hosting
 * activity.
 */
package com.iqiyi.pay.vip.fragments;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.basepay.view.FocusView;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.feeds.VipResultPingback;
import com.iqiyi.feeds.VipExternalJumpHelper;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.models.ResultLocation;
import com.iqiyi.pay.vip.views.SellProductView;
import com.iqiyi.pay.vippayment.models.PayResultData;
import com.iqiyi.pay.vippayment.models.WXHBData;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.pay.R;

public class VipResultFragment extends VipBaseFragment
{

    /**
     * Created lazily by setupSharePopup only while null, and reset to null in onDestroyView so a
     * recreated view builds a fresh popup.
     */
    private PopupWindow sharePopup = null;
    /**
     * Looked up from the activity in onViewCreated; every add method checks it for null and
     * silently skips the append, so views may be built but never shown.
     */
    private LinearLayout resultLayout;

    /**
     * Null when the arguments lack the "presult" key.
     */
    private PayResultData payResult;
    /**
     * True only when payResult.pid equals the fixed pid checked in onCreate; it switches the
     * price, product and deadline rows to the vod fields.
     */
    private boolean isVodResult = false;

    /**
     * Nothing is added for a null location or empty text. The title row is appended at once, while
     * the icon loads asynchronously, so the icon can appear after the row is already on screen.
     */
    private void addSellTitleView(Location location)
    {
        if(location == null || CommonUtils.isEmpty(location.text))
        {
            return;
        }

        final RelativeLayout titleLayout = (RelativeLayout) View
                .inflate(getActivity(), R.layout.p_vip_result_sell_title, null);

        if(titleLayout == null)
        {
            return;
        }

        final TextView title = titleLayout.findViewById(R.id.sellTitle);
        title.setText(location.text);

        if(!CommonUtils.isEmpty(location.icon))
        {
            ImageLoaderHelper.loadImage(getContext(), location.icon,
                    true, new AbstractImageLoader.EmptyImageLoadListener()
            {
                @Override
                public void onSuccess(Bitmap bitmap, String imagePath)
                {
                    if(bitmap == null)
                    {
                        return;
                    }

                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the icon would have zero size; here it is forced to 33dp square.
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, CommonUtils.dipToPx(getContext(), 33),
                            CommonUtils.dipToPx(getContext(), 33));

                    title.setCompoundDrawables(drawable, null, null, null);
                }
            });
        }

        if(resultLayout != null)
        {
            resultLayout.addView(titleLayout);
        }
    }

    /**
     * single line item
     *
     * @param title      title text
     * @param detailInfo detail info
     */
    private void addFirstUnit(String title, String detailInfo)
    {
        // The whole row is dropped when detailInfo is empty, even if a title is given; an empty
        // title only hides the left text (GONE) and still adds the row.
        final RelativeLayout unit = (RelativeLayout) View.inflate(getActivity(),
                R.layout.p_vip_result_first_unit, null);
        if (unit == null)
        {
            return;
        }

        final TextView rightTitle = unit.findViewById(R.id.right_title);

        if (rightTitle == null || CommonUtils.isEmpty(detailInfo))
        {
            // we don't even have a right title
            return;
        }
        else
        {
            rightTitle.setText(detailInfo);
            rightTitle.setVisibility(View.VISIBLE);
        }

        final TextView leftTitle = unit.findViewById(R.id.left_title);
        if (leftTitle != null)
        {
            if (!CommonUtils.isEmpty(title))
            {
                leftTitle.setText(title);
                leftTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                leftTitle.setVisibility(View.GONE);
            }
        }

        // add it now
        if (null != resultLayout)
        {
            resultLayout.addView(unit);
        }
    }

    /**
     * double line item. for example, your payable amount was something like 50.00, but the total
     * price is 100.00. Then you'll have two line items to show them, and you also need to show
     * a strike through line across price two.
     *
     * @param title          for the whole item
     * @param firstInfoText  for the fist line
     * @param secondInfoText for the second line
     */
    private void addSecondUnit(String title, String firstInfoText, String secondInfoText)
    {
        // The first info line is required, as in addFirstUnit; the second line is optional and
        // drawn struck through. For example, addPriceRow passes the paid price, such as 50.00, as
        // the first line and the higher original price, such as 100.00, as the second.
        final RelativeLayout unit = (RelativeLayout) View.inflate(getActivity(),
                R.layout.p_vip_result_second_unit, null);
        if (unit == null)
        {
            return;
        }

        final TextView rightTitle1 = unit.findViewById(R.id.right_title1);

        if (rightTitle1 == null || CommonUtils.isEmpty(firstInfoText))
        {
            return;
        }
        else
        {
            rightTitle1.setText(firstInfoText);
            rightTitle1.setVisibility(View.VISIBLE);
        }

        final TextView leftTitle = unit.findViewById(R.id.left_title);
        if (leftTitle != null)
        {
            if (!CommonUtils.isEmpty(title))
            {
                leftTitle.setText(title);
                leftTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                leftTitle.setVisibility(View.GONE);
            }
        }

        final TextView rightTitle2 = unit.findViewById(R.id.right_title2);

        if (rightTitle2 != null)
        {
            if (!CommonUtils.isEmpty(secondInfoText))
            {
                rightTitle2.setText(secondInfoText);
                rightTitle2.setVisibility(View.VISIBLE);
                rightTitle2.getPaint().setAntiAlias(true);
                // setFlags replaces every paint flag with these two, so any other flags on this
                // paint are cleared; anti-aliasing survives only because it is in the new mask.
                rightTitle2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the second line's space, so a one-price row
                // keeps the same height as a two-price row.
                rightTitle2.setVisibility(View.INVISIBLE);
            }
        }

        // add it out
        if (null != resultLayout)
        {
            resultLayout.addView(unit);
        }
    }

    private void showPaySuccessToast()
    {
        setTitleText(getString(R.string.pay_vip_deal_success));
    }

    /**
     * The user name is cut to its first 8 characters before the account is appended in
     * parentheses; for example, a name "abcdefghij" with account "a1" becomes "abcdefgh(a1)". No
     * row is added when the name is empty.
     */
    private void addPassportRow()
    {
        String passport = com.iqiyi.feeds.UserInfoHelper.getUserName();
        if (CommonUtils.isEmpty(passport))
        {
            return;
        }

        if (passport.length() > 8)
        {
            passport = passport.substring(0, 8);
        }

        if (!CommonUtils.isEmpty(com.iqiyi.feeds.UserInfoHelper.getUserAccount()))
        {
            passport += "(" + com.iqiyi.feeds.UserInfoHelper.getUserAccount() + ")";
        }

        addFirstUnit(getString(R.string.p_pay_passport_name), passport);
    }

    private void addPriceRow()
    {
        // For a non-vod result with payType "32", the fee is shown raw via String.valueOf, with no
        // price formatting and never an original price. Every other payType formats the fee and
        // fills the struck-through original price only when fee < originalPrice. For example, fee
        // 50 and originalPrice 100 give two lines, while fee 100 and originalPrice 100 give one.
        if (isVodResult == false)
        {
            String priceText;
            String originPriceText = "";

            if ("32".equals(payResult.payType))
            {
                priceText = String.valueOf(payResult.fee);
            }
            else
            {
                priceText = MoneyFormatUtils.formatPrice(payResult.fee);
                if (payResult.fee < payResult.originalPrice)
                {
                    originPriceText = MoneyFormatUtils.formatPrice(payResult.originalPrice);
                }
            }

            // The currency symbol is prefixed after the number is chosen, so both branches above
            // get it.
            priceText = MoneyFormatUtils.getCurrencySymbol(getActivity(), payResult.monetaryUnit) + priceText;
            if (!CommonUtils.isEmpty(originPriceText))
            {
                originPriceText = MoneyFormatUtils.getCurrencySymbol(getActivity(),
                        payResult.monetaryUnit) + originPriceText;
            }
            else
            {
                // An empty string makes addSecondUnit hide the second line.
                originPriceText = "";
            }

            addSecondUnit(getString(R.string.p_pay_total_price), priceText, originPriceText);
        }
        else
        {
            // The vod branch shows a single formatted vodPrice and never a struck-through price.
            final String priceText = MoneyFormatUtils.getCurrencySymbol(getActivity(),
                    payResult.monetaryUnit) + MoneyFormatUtils.formatPrice(payResult.vodPrice);
            addSecondUnit(getString(R.string.p_video_price), priceText, "");
        }
    }

    private void addProductRow()
    {
        if (isVodResult == false)
        {
            // Name, amount and unit name are joined with no separators, so the result is, for
            // example, name + "3" + the unit name returned by getUnitName.
            String productName = payResult.name;
            productName += payResult.amount;
            productName += MoneyFormatUtils.getUnitName(getActivity(), payResult.unit);
            addFirstUnit(getString(R.string.p_pay_product_title), productName);
        }
        else
        {
            addFirstUnit(getString(R.string.p_video_name), payResult.vodName);
        }
    }

    private void addGiftRows()
    {
        // Null and empty lists both add nothing; otherwise one row is added per gift, each with
        // the same left title.
        if (null == payResult.gifts || payResult.gifts.isEmpty())
        {
            return;
        }

        for(PayResultData.VipGift item: payResult.gifts) {
            addFirstUnit(getString(R.string.p_pay_send_product_title), item.toDisplayString(getActivity()));
        }
    }

    /**
     * An empty deadline drops the row, because addFirstUnit requires detail text.
     */
    private void addDeadlineRow()
    {
        if (isVodResult == false)
        {
            addFirstUnit(getString(R.string.p_pay_product_deadline), payResult.deadline);
        }
        else
        {
            addFirstUnit(getString(R.string.p_video_deadline), payResult.vodDeadline);
        }
    }

    /**
     * Each product gets its own SellProductView sharing the same wxhbData and vipType, bound with
     * group index 0, a 1-based position string ("1", "2", …) and a final flag of true.
     */
    private void addFirstSellProducts()
    {
        // sell area
        if (payResult.firstResultList != null && payResult.firstResultList.size() > 0)
        {
            for (int i = 0; i < payResult.firstResultList.size(); i++)
            {
                final SellProductView view = new SellProductView(getContext());
                view.setWXData(payResult.wxhbData);
                view.setVipType(payResult.vipType);
                view.bindProduct(0, payResult.firstResultList.get(i), String.valueOf(i + 1),
                        getActivity(), true);
                if (resultLayout != null)
                {
                    resultLayout.addView(view);
                }
            }
        }
    }

    private void addSecondSellProducts()
    {
        if (payResult.secResultList != null && payResult.secResultList.size() > 0)
        {
            for (int i = 0; i < payResult.secResultList.size(); i++)
            {
                final SellProductView view = new SellProductView(getContext());
                view.setWXData(payResult.wxhbData);
                view.setVipType(payResult.vipType);
                // The second group mirrors the first but binds with group index 1 and a final flag
                // of false; positions restart at "1".
                view.bindProduct(1, payResult.secResultList.get(i), String.valueOf(i + 1), getActivity(), false);
                if (resultLayout != null)
                {
                    resultLayout.addView(view);
                }
            }
        }
    }

    /**
     * Copies icon, text and url of each titleThreeList entry into FocusItems; nothing is added
     * when the list is null or empty.
     */
    private void addFocusBanner()
    {
        if (payResult.titleThreeList != null && payResult.titleThreeList.size() > 0)
        {
            final FocusView focusView = new FocusView(getContext());
            final List<FocusView.FocusItem> items = new ArrayList<>();
            for (int i = 0; i < payResult.titleThreeList.size(); i++)
            {
                final FocusView.FocusItem item = new FocusView.FocusItem();
                item.imageUrl = payResult.titleThreeList.get(i).icon;
                item.title = payResult.titleThreeList.get(i).text;
                item.url = payResult.titleThreeList.get(i).url;
                items.add(item);
            }
            focusView.setData(items);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The fixed 115dp height overrides the WRAP_CONTENT passed to the constructor.
            layoutParams.height = CommonUtils.dipToPx(getContext(), 115);
            layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 12);
            layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 12);
            layoutParams.topMargin = CommonUtils.dipToPx(getContext(), 22);
            layoutParams.bottomMargin = CommonUtils.dipToPx(getContext(), 22);
            focusView.setLayoutParams(layoutParams);
            // Scrolling is enabled and updateView is called only after setData, so the view is
            // drawn with the full item list.
            focusView.setIsScroll(true);
            focusView.updateView();

            if (resultLayout != null)
            {
                resultLayout.addView(focusView);
            }
        }
    }

    /**
     * A 1dp gray line with 12dp top and side margins separates the purchase rows from the sell
     * area.
     */
    private void addGrayDivider()
    {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.p_color_f0f0f0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dipToPx(getContext(), 1));
        layoutParams.topMargin = CommonUtils.dipToPx(getContext(), 12);
        layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 12);
        layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 12);
        divider.setLayoutParams(layoutParams);

        if (resultLayout != null)
        {
            resultLayout.addView(divider);
        }
    }

    /**
     * A 15dp white gap separates the first and second sell groups.
     */
    private void addWhiteSpacer()
    {
        View whiteSpacer = new View(getContext());
        whiteSpacer.setBackgroundColor(getResources().getColor(R.color.white));
        whiteSpacer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dipToPx(getContext(), 15)));
        if (resultLayout != null)
        {
            resultLayout.addView(whiteSpacer);
        }
    }

    /**
     * Runs only when the result carries wxhbData and no popup exists yet, so repeated calls never
     * stack popups. The popup is full-screen and focusable, but it is shown only from the image
     * callback; if the background image fails to load, it never appears.
     */
    private void setupSharePopup()
    {
        final WXHBData wxhbData = payResult.wxhbData;
        if (wxhbData != null && sharePopup == null)
        {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.p_vip_share_red_layout, null);
            sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());

            TextView title = view.findViewById(R.id.p_vip_share_red_fisrt_line);
            TextView subTitle = view.findViewById(R.id.p_vip_share_red_second_line);
            TextView tv = view.findViewById(R.id.p_vip_share_red_send_tv);
            final ImageView imageView = view.findViewById(R.id.share_red_bg);
            ImageView imgClose = view.findViewById(R.id.p_vip_share_red_close_img);
            RelativeLayout layoutClose = view.findViewById(R.id.p_vip_share_red_content);
            RelativeLayout layout = view.findViewById(R.id.p_vip_share_red_layout);
            title.setText(wxhbData.redTitle);
            subTitle.setText(wxhbData.redDecs);
            tv.setText(wxhbData.redBtn);
            ImageLoaderHelper.loadImage(getContext(), wxhbData.redBgUrl, true, new AbstractImageLoader.ImageLoadListener()
            {
                @Override
                public void onSuccess(Bitmap bitmap, String path)
                {
                    if (bitmap != null)
                    {
                        imageView.setImageBitmap(bitmap);
                        // By the time the image arrives, onDestroyView may have nulled the popup
                        // or the fragment may have no view; showAtLocation needs an attached
                        // anchor view, and the show pingback is sent only when the popup is
                        // actually shown.
                        if(sharePopup != null) {
                            View view = getView();
                            if(view != null) {
                                sharePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                                VipResultPingback.sendRedPacketShowPingback();
                            }
                        }
                    }
                }

                @Override
                public void onError(int reason)
                {

                }
            });
            // Tapping the outer layout dismisses the popup, as the close icon does.
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissSharePopup();
                }
            });
            // The send button starts the share with the current wxhbData, then dismisses the popup
            // and records the click.
            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VipExternalJumpHelper.shareRedPacket(getActivity(), payResult.wxhbData);
                    dismissSharePopup();
                    VipResultPingback.sendRedPacketClickPingback();
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissSharePopup();
                }
            });
        }
    }

    /**
     * Safe to call at any time: it does nothing when the popup was never created or is not
     * showing.
     */
    private void dismissSharePopup() {
        if(sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The popup is dismissed before the reference is dropped so its window is not left showing
        // over a destroyed view.
        dismissSharePopup();
        sharePopup = null;
        super.onDestroyView();
    }

    /**
     * Always claims the back press; onBackPressConsumed then finishes the activity without calling
     * setActivityResult, unlike the top back button.
     */
    @Override
    public boolean consumeBackPress()
    {
        return true;
    }

    @Override
    public void onBackPressConsumed()
    {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // payResult stays null when the arguments or the "presult" key are missing.
        if (null == bundle || !bundle.containsKey("presult"))
        {
            payResult = null;
        }
        else
        {
            payResult = (PayResultData) bundle.getSerializable("presult");
            if (payResult.pid.equals("ad283c876955473f"))
            {
                isVodResult = true;
            }
            else
            {
                isVodResult = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment host attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.p_vip_result_fragment, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final View view = getView();
        if (null == view)
        {
            return;
        }

        // The listener is reattached on every resume and silently skipped if the view or the back
        // button is missing.
        final View backView = view.findViewById(R.id.phoneTopBack);
        if (backView == null)
        {
            return;
        }

        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The result is handed back to the activity before it finishes, so the caller
                // receives the payment data.
                setActivityResult(payResult);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // When the activity is unavailable the page stays empty and no pingback is sent.
        if (!isActivityAvailable())
        {
            return;
        }

        // The container is found through the activity rather than through the view passed in.
        resultLayout = getActivity().findViewById(R.id.result_page);

        // Sets the title bar text to the success string; the rows below then appear in exactly the
        // order they are appended.
        showPaySuccessToast();
        addPassportRow();
        addPriceRow();
        addProductRow();
        addGiftRows();
        addDeadlineRow();
        addGrayDivider();
        addSellTitleView(payResult.titleOne);
        addFirstSellProducts();
        addWhiteSpacer();
        addSellTitleView(payResult.titleTwo);
        addSecondSellProducts();
        addFocusBanner();

        // Popup setup comes after all rows, so it can only show over a page that is already built.
        setupSharePopup();

        // The page-show pingback is sent once per view creation, after the page is built.
        VipResultPingback.sendResultPageShowPingback();
    }
}
