/*
 * Drives a monthly auto-renewal management page. onCreate fixes vipType, and onResume asks the
 * presenter to load rights when the user is logged in. The presenter answers through the
 * ManagerView callbacks: renderManager binds the user header, renewal details, plan links and
 * rights sections, and showCancelStepOne, showCancelGotPrivilege, showCancelResult and
 * showBindPayTypes each open a dialog held in the inherited loadingDialog. Shared fields tie these
 * steps together: rights comes from renderManager, and the two payment flags come from
 * bindPayStatus. Those flags then decide price formatting and whether a cancel goes to the
 * presenter or only shows an informational dialog. One cancel dialog holds a three-page endless
 * ViewPager whose auto-advance, dot indicator and title run through CarouselHandler messages.
 */
package com.iqiyi.pay.monthly.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.base.PayBaseFragment;
import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.ActionRequest;
import com.iqiyi.feeds.ActionRouter;
import com.iqiyi.feeds.PassportPageUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PayPlatform;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.LoginHelper;
import com.iqiyi.feeds.MonthlyManagerContract;
import com.iqiyi.feeds.MonthlyManagerPresenter;
import com.iqiyi.feeds.PayAnalytics;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.iqiyi.feeds.WeakHandler;
import com.iqiyi.pay.monthly.models.MonthlyCancelStepOneResult;
import com.iqiyi.pay.monthly.models.MonthlyOpenResult;
import com.iqiyi.pay.monthly.models.MonthlyRights;
import com.iqiyi.pay.monthly.models.MonthlyStatus;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.configuration.PayConfiguration;
import org.velreren.android.video.pay.router.QYPayTask;

/**
 * Implements the presenter's view contract, so the presenter calls back renderManager and the
 * show* methods. The OnClickListener side only handles the login button that onResume registers.
 */
public class MonthlyManagerFragment extends VipBaseFragment implements MonthlyManagerContract.ManagerView, View.OnClickListener {
    /**
     * Set through setPresenter, which swaps a null argument for a new MonthlyManagerPresenter.
     * Every load, open and cancel request goes through it.
     */
    private MonthlyManagerContract.Presenter presenter;
    private TextView titleView;
    /**
     * The three indicator dots are assigned only in fillContentDialog. Before that they are null,
     * and updateDots returns without doing anything.
     */
    private View dot1;
    private View dot2;
    private View dot3;
    /**
     * Filled by bindPayStatus only when one of the two payment flags is set. showAppleDialog reads
     * them and shows an empty string when they are empty.
     */
    private String applePrompt1;
    private String applePrompt2;
    /**
     * These flags are written in bindPayStatus. formatPrice, onCancelRequested and doCancel read
     * them, and so does the pay-type row binding. When either flag is true, a cancel shows
     * showAppleDialog instead of calling the presenter.
     */
    private boolean isIosSubscription = false;
    private boolean isDollarPriced = false;
    /**
     * Created in fillContentDialog. It is set to null when a step-one dialog button is clicked and
     * in onDestroy. The handler re-posts AUTO_CHANGE_PAGER only while this field is non-null, so
     * nulling it lets at most one queued advance run and then stops the carousel.
     */
    private CarouselHandler carouselHandler;
    private ViewPager viewPager;

    /**
     * Highlights the dot for the page pagerPos modulo layerNum: that dot becomes 10dp wide with
     * the highlight drawable, and the other dots become 5dp with the plain drawable. Only
     * remainders 0, 1 and 2 map to a dot, so a layerNum above 3 would leave higher remainders with
     * no dot highlighted.
     */
    private void updateDots(int pagerPos, int layerNum) {
        // The dots exist only after the content dialog has been filled, so the carousel can call
        // this before then without failing.
        if (dot1 == null || dot2 == null || dot3 == null) {
            return;
        }
        // Java's % keeps the sign of the dividend, so the remainder is shifted into 0..layerNum-1.
        // Example: pagerPos 7, layerNum 3 gives 1, so dot2 is lit. pagerPos -1 gives -1 + 3 = 2,
        // so dot3 is lit.
        int surplus = pagerPos % layerNum;
        if (surplus < 0) {
            surplus += layerNum;
        }

        int p_draw_5dp_cccccc_id = R.drawable.p_draw_5dp_cccccc;
        int p_draw_5dp_dab176_id = R.drawable.p_draw_5dp_dab176;

        // The cast assumes each dot sits directly inside a RelativeLayout in the dialog layout.
        // Any other parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams para1 = (RelativeLayout.LayoutParams) dot1.getLayoutParams();
        if (surplus == 0) {
            para1.width= CommonUtils.dp2px(getContext(), 10);
            dot1.setLayoutParams(para1);
            dot1.setBackgroundResource(p_draw_5dp_dab176_id);
        } else {
            para1.width = CommonUtils.dp2px(getContext(), 5);
            dot1.setLayoutParams(para1);
            dot1.setBackgroundResource(p_draw_5dp_cccccc_id);
        }

        RelativeLayout.LayoutParams para2 = (RelativeLayout.LayoutParams) dot2.getLayoutParams();
        if (surplus == 1) {
            para2.width= CommonUtils.dp2px(getContext(), 10);
            dot2.setLayoutParams(para2);
            dot2.setBackgroundResource(p_draw_5dp_dab176_id);
        } else {
            para2.width = CommonUtils.dp2px(getContext(), 5);
            dot2.setLayoutParams(para2);
            dot2.setBackgroundResource(p_draw_5dp_cccccc_id);
        }

        RelativeLayout.LayoutParams para3 = (RelativeLayout.LayoutParams) dot3.getLayoutParams();
        if (surplus == 2) {
            para3.width= CommonUtils.dp2px(getContext(), 10);
            dot3.setLayoutParams(para3);
            dot3.setBackgroundResource(p_draw_5dp_dab176_id);
        } else {
            para3.width = CommonUtils.dp2px(getContext(), 5);
            dot3.setLayoutParams(para3);
            dot3.setBackgroundResource(p_draw_5dp_cccccc_id);
        }
    }

    /**
     * Fills the carousel variant of the step-one cancel dialog. Three pages come from the same
     * unit layout; each opens link1, link2 or link3 when tapped, and shows image1 to image3 with
     * rounded corners. The header shows text1 to text3 for the current page, and content_title
     * shows text4. This method also creates the CarouselHandler and starts auto-advance.
     */
    private void fillContentDialog(View dialogLayout, final MonthlyCancelStepOneResult result) {
        TextView contentTitle = (TextView) dialogLayout.findViewById(R.id.content_title);
        contentTitle.setText(result.data.content.text4);

        titleView = (TextView) dialogLayout.findViewById(R.id.title);
        // A new handler replaces the field every time a content dialog is filled. The pager
        // listener, the adapter and the delayed start message below all post to this instance.
        carouselHandler = new CarouselHandler(this);

        viewPager = (ViewPager) dialogLayout.findViewById(R.id.content_pager);
        dot1 = dialogLayout.findViewById(R.id.dot1);
        dot2 = dialogLayout.findViewById(R.id.dot2);
        dot3 = dialogLayout.findViewById(R.id.dot3);

        // The pages are inflated without a parent. They are attached to the pager later, through
        // SETUP_VIEW_PAGER messages posted from LoopPagerAdapter.instantiateItem.
        View itemView1 = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_content_unit, null);
        View itemView2 = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_content_unit, null);
        View itemView3 = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_content_unit, null);

        // Each page closes the dialog before routing to its link, so the dialog is not left open
        // over the routed destination.
        itemView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
                ActionRouter.route(getContext(), new ActionRequest.Builder().url(result.data.content.link1).build());
            }
        });

        itemView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
                ActionRouter.route(getContext(), new ActionRequest.Builder().url(result.data.content.link2).build());
            }
        });

        itemView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
                ActionRouter.route(getContext(), new ActionRequest.Builder().url(result.data.content.link3).build());
            }
        });

        final ImageView icon1 = (ImageView) itemView1.findViewById(R.id.img);
        final ImageView icon2 = (ImageView) itemView2.findViewById(R.id.img);
        final ImageView icon3 = (ImageView) itemView3.findViewById(R.id.img);

        // Rounds the loaded bitmap's corners with a 4dp radius. A null bitmap is ignored, and the
        // ImageView keeps whatever it already shows.
        ImageLoaderHelper.loadImage(getContext(), result.data.content.image1, true, new AbstractImageLoader.EmptyImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap == null) {
                    return;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded rectangle
                // stay transparent.
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // This rounded rectangle, painted opaque, acts as the mask for the next draw.
                canvas.drawRoundRect(rectF, CommonUtils.dp2px(getContext(), 4), CommonUtils.dp2px(getContext(), 4), paint);
                // SRC_IN keeps the source bitmap only where the mask already has pixels, so the
                // image is clipped to the rounded rectangle.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                icon1.setImageBitmap(output);
            }
        });

        // Same rounding as the first image, applied to image2 for the second page.
        ImageLoaderHelper.loadImage(getContext(), result.data.content.image2, true, new AbstractImageLoader.EmptyImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap == null) {
                    return;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawRoundRect(rectF, CommonUtils.dp2px(getContext(), 4), CommonUtils.dp2px(getContext(), 4), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                icon2.setImageBitmap(output);
            }
        });


        // Same rounding again, applied to image3 for the third page.
        ImageLoaderHelper.loadImage(getContext(), result.data.content.image3, true, new AbstractImageLoader.EmptyImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap == null) {
                    return;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawRoundRect(rectF, CommonUtils.dp2px(getContext(), 4), CommonUtils.dp2px(getContext(), 4), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                icon3.setImageBitmap(output);
            }
        });


        // The list order fixes the page mapping: a position modulo 3 picks itemView1, itemView2 or
        // itemView3. The adapter and the title lookup below both rely on this order.
        final List<View> listViews = new ArrayList<>();
        listViews.add(itemView1);
        listViews.add(itemView2);
        listViews.add(itemView3);

        // Keeps the dots, the title and the carousel timing in step with the pager, whether pages
        // change by auto-advance or by swiping.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // arg1 carries the raw position. The handler stores it as currentPage, so
                // auto-advance continues from the page the user landed on.
                Message message = new Message();
                message.what = CarouselHandler.CHANGE_DOTS;
                message.arg1 = i;

                // Example: position 4 modulo 3 gives 1, so the title becomes text2.
                int surplus = i % listViews.size();
                if (surplus < 0) {
                    surplus += listViews.size();
                }
                String title = "";
                if (surplus == 0) {
                    title = result.data.content.text1;
                } else if (surplus == 1) {
                    title = result.data.content.text2;
                } else if (surplus == 2) {
                    title = result.data.content.text3;
                }

                // obj is set only for a non-empty title. The handler changes titleView only when
                // obj is a String, so an empty text keeps the previous title.
                if (!TextUtils.isEmpty(title)) {
                    message.obj = title;
                }

                // The handler is null once a dialog button has been clicked, and page changes
                // after that send nothing.
                if (carouselHandler != null) {
                    carouselHandler.sendMessage(message);
                }
            }

            // A drag sends PAUSE_CAROUSEL, which drops the pending auto-advance. A settle sends
            // RESUME_CAROUSEL, which restarts the 3000 ms timer. The idle state returns without
            // sending anything.
            @Override
            public void onPageScrollStateChanged(int state) {
                Message message = new Message();

                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        message.what = CarouselHandler.PAUSE_CAROUSEL;
                        if (carouselHandler == null) {
                            return;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        message.what = CarouselHandler.RESUME_CAROUSEL;
                        if (carouselHandler == null) {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                carouselHandler.sendMessage(message);
            }
        });


        // The adapter reports a practically endless count. Starting at position 0 matches the
        // handler's initial currentPage of 0, so the first auto-advance moves to position 1.
        PagerAdapter adapter = new LoopPagerAdapter(listViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // The first auto-advance fires after 3000 ms. From then on, each AUTO_CHANGE_PAGER
        // re-posts itself with the same delay.
        Message message1 = new Message();
        message1.what = CarouselHandler.AUTO_CHANGE_PAGER;

        carouselHandler.sendMessageDelayed(message1, 3000);

        // Sets the first page's title directly, so the header matches page 0 before any page
        // change is reported.
        titleView.setText(result.data.content.text1);
    }

    /**
     * Builds the level-icon URL: the common base path, then a name part chosen by vipType, then
     * ".png". vipType "7" uses a fixed name with no rank suffix. Types "1", "16" and "4" add
     * UserInfoHelper's rank suffix, and "16" and "4" switch to a small-version name when
     * isSmallVersion is true. Example: vipType "1" with suffix "3" yields base +
     * "p_vip_rank_g_3.png".
     */
    private void loadLevelIcon(ImageView levelIcon) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://pic0.videopics.example/common/");
        // vipType is always non-null after onCreate, which these equals calls depend on.
        if (vipType.equals("7")) {
            sb.append("p_tennis_rank_g");
        } else {
            String rankSuffix = UserInfoHelper.getRankSuffix();
            if (vipType.equals("1")) {
                sb.append("p_vip_rank_g_");
                sb.append(rankSuffix);
            } else if (vipType.equals("16")) {
                sb.append(UserInfoHelper.isSmallVersion() ? "p_youth_rank_s_" : "p_youth_rank_");
                sb.append(rankSuffix);
            } else if (vipType.equals("4")) {
                sb.append(UserInfoHelper.isSmallVersion() ? "p_diamond_rank_s_" : "p_diamond_rank_");
                sb.append(rankSuffix);
            }
        }
        sb.append(".png");
        String iconUrl = sb.toString();
        // vipType "13" discards the built URL and uses a fixed image address instead.
        if ("13".equals(vipType)) {
            iconUrl = "http://m.videopics.example/common/lego/20180921/c48c53683eb84806ac6ecbd1651f7880.png";
        }
        // The URL goes into the view's tag before loadTagImage, the same pattern this file uses
        // for every tag-based image load.
        levelIcon.setTag(iconUrl);
        
        ImageLoaderHelper.loadTagImage(levelIcon);
    }

    /**
     * Opens the item's url in the pay web page, titled with the item's title.
     */
    private void openProtocolPage(MonthlyRights.Item item, Activity activity) {
        PayWebConfiguration config = new PayWebConfiguration.Builder()
                .setUrl(item.url)
                .setTitle(item.title)
                .build();

        PayPlatform.openWebPage(getActivity(), config);
    }

    /**
     * Used only for vipType "13". When the rights carry exactly two protocol/problem entries,
     * entry 0 relabels and rebinds the agreement link and entry 1 the help link. Any other count
     * leaves the defaults set by bindPlanLinks.
     */
    private void bindProtocolLinks(final MonthlyRights rights, TextView protocolView, TextView problemView) {
        boolean useGivenLink = rights != null &&
                rights.mProtocolAndProblemList != null &&
                !rights.mProtocolAndProblemList.isEmpty() &&
                (rights.mProtocolAndProblemList.size() == 2);

        if (useGivenLink) {
            final Activity activity = getActivity();
            // Both click handlers capture this activity, so without one nothing is rebound.
            if (activity == null) return;

            final MonthlyRights.Item item1 = rights.mProtocolAndProblemList.get(0);
            // A null first entry returns early, so the second entry is not applied either.
            if (item1 == null) {
                return;
            }

            // An entry is applied only when both its title and its url are non-empty. Otherwise
            // the view keeps its default text and listener.
            if (!TextUtils.isEmpty(item1.title) && !TextUtils.isEmpty(item1.url) &&
                    protocolView != null) {
                protocolView.setText(item1.title);
                protocolView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProtocolPage(item1, activity);
                    }
                });
            }

            final MonthlyRights.Item item2 = rights.mProtocolAndProblemList.get(1);
            if (item2 == null) {
                return;
            }

            if (!TextUtils.isEmpty(item2.title) && !TextUtils.isEmpty(item2.url) &&
                    problemView != null) {
                problemView.setText(item2.title);
                problemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProtocolPage(item2, activity);
                        // The replaced help link still reports the same help-click event as the
                        // default one.
                        PayAnalytics.sendHelpClick();
                    }
                });
            }
        }
    }

    /**
     * Fills the renewal detail rows from the first payTypeInfo entry only. A null status, an empty
     * payTypeInfo or a null payType hides the row and its divider and returns; renderManager
     * relies on this by passing null for users who are not subscribed. The flags set here also
     * change formatPrice, the pay-type row and later cancel routing.
     */
    private void bindPayStatus(final MonthlyStatus autoRenew, MonthlyRights.Icon timeIcon) {
        // bind auto renew status
        RelativeLayout firLinear = (RelativeLayout) getActivity().findViewById(R.id.detail_line);
        TextView detailTitle = (TextView) getActivity().findViewById(R.id.month_detail_title_5);
        ImageView detailIcon = (ImageView) getActivity().findViewById(R.id.month_detail_title_icon5);
        View div4 = getActivity().findViewById(R.id.div4);

        if (autoRenew == null || autoRenew.payTypeInfo == null || autoRenew.payTypeInfo.size() < 1 || autoRenew.payTypeInfo.get(0).payType == null) {
            firLinear.setVisibility(View.GONE);
            div4.setVisibility(View.GONE);
            return;
        }
        firLinear.setVisibility(View.VISIBLE);
        div4.setVisibility(View.VISIBLE);

        // payType.type 5 sets isIosSubscription, type 7 sets isDollarPriced, and any other type
        // clears both flags.
        if (5 == autoRenew.payTypeInfo.get(0).payType.type) {
            isIosSubscription = true;
        } else if (7 == autoRenew.payTypeInfo.get(0).payType.type) {
            isDollarPriced = true;
        } else {
            isIosSubscription = false;
            isDollarPriced = false;
        }

        // appleTips is read only for the two flagged types, so for those types the response must
        // carry a non-null appleTips.
        if (isDollarPriced || isIosSubscription) {
            applePrompt1 = autoRenew.payTypeInfo.get(0).appleTips.content1;
            applePrompt2 = autoRenew.payTypeInfo.get(0).appleTips.content2;
        }

        TextView title4 = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_4);
        TextView title4_1 = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_4_1);
        title4.setText(autoRenew.productName);

        if (!CommonUtils.isEmpty(autoRenew.actPeriodTips)) {
            title4_1.setText(autoRenew.actPeriodTips);
            title4_1.setVisibility(View.VISIBLE);
        } else {
            title4_1.setVisibility(View.GONE);
        }

        TextView price = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_1);
        // formatPrice reads isDollarPriced, so the flag must already be set above before this
        // call.
        price.setText(formatPrice(autoRenew.price));

        TextView tv_originalDutPrice = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_5);
        // When originalDutPrice is present, it is shown as "(原价" + formatted price + ")" with
        // strike-through. When it is empty, the view is left as the layout defines it.
        if (!TextUtils.isEmpty(autoRenew.originalDutPrice)) {
            tv_originalDutPrice.setText("(原价"+formatPrice(autoRenew.originalDutPrice)+")");
            // setFlags replaces the paint's whole flag set, so strike-through and anti-aliasing
            // are set together in one call.
            tv_originalDutPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_originalDutPrice.getPaint().setAntiAlias(true);//抗锯齿
        }

        TextView deduction = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_2);
        TextView chargetime = (TextView) getActivity().findViewById(R.id.month_detail_title_2_1);
        TextView time_list_txt = (TextView) getActivity().findViewById(R.id.month_detail_title_2_info);
        deduction.setText(autoRenew.doPayTime);

        // The charge-time line takes chargeTimeTip first, then dutFailMsg. It is hidden only when
        // both are empty.
        if (!CommonUtils.isEmpty(autoRenew.payTypeInfo.get(0).chargeTimeTip)) {
            chargetime.setText(autoRenew.payTypeInfo.get(0).chargeTimeTip);
            chargetime.setVisibility(View.VISIBLE);
        } else if (CommonUtils.isEmpty(autoRenew.dutFailMsg)) {
            chargetime.setVisibility(View.GONE);
        } else {
            chargetime.setText(autoRenew.dutFailMsg);
            chargetime.setVisibility(View.VISIBLE);
        }

        // When the full list of deduction times exists, the info text opens a dialog that shows
        // it. The dialog is kept in loadingDialog, so dismissDialogs closes it.
        if (!CommonUtils.isEmpty(autoRenew.allDutTypeDutTimeTips)) {
            time_list_txt.setVisibility(View.VISIBLE);
            time_list_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_result, null);
                    if (dialog != null) {
                        loadingDialog = PayDialog.create(getActivity(), dialog);
                        loadingDialog.show();

                        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
                        TextView content = (TextView) dialog.findViewById(R.id.content_txt_1);
                        title.setText(getString(R.string.p_next_deduct_date));
                        content.setText(autoRenew.allDutTypeDutTimeTips);

                        TextView no = (TextView) dialog.findViewById(R.id.close_button);
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialogs();
                            }
                        });
                    }
                }
            });
        } else {
            time_list_txt.setVisibility(View.GONE);
        }

        TextView payType = (TextView) getActivity().findViewById(R.id.month_detail_subtitle_3);
        payType.setText(autoRenew.payTypeInfo.get(0).payType.name);
        // Only types without either flag get the arrow and a click that opens the deduct-rule
        // page. Flagged types get neither here.
        if (!isIosSubscription && !isDollarPriced) {
            Resources rs = getResources();
            Drawable drawable = rs.getDrawable(R.drawable.p_arrow_14);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            payType.setCompoundDrawables(null, null, drawable, null);
            payType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeductRule();
                    PayAnalytics.sendDeductRuleClick();
                }
            });

            // For vipType "13", the arrow is removed and the click is replaced with a no-op,
            // overriding the listener set just above.
            if ("13".equals(vipType)) {
                payType.setCompoundDrawables(null, null, null, null);
                payType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        // The update-time notice appears only for isIosSubscription, and only with both a time
        // icon and a dataUpdateTime. The time is inserted into the p_monthly_ios_sub_notice
        // string.
        if (isIosSubscription && timeIcon != null && !CommonUtils.isEmpty(autoRenew.dataUpdateTime)) {
            // consider the apple auto renew status
            detailTitle.setVisibility(View.VISIBLE);
            detailIcon.setVisibility(View.VISIBLE);

            detailIcon.setTag(timeIcon.url);
            ImageLoaderHelper.loadTagImage(detailIcon);

            String title = getString(R.string.p_monthly_ios_sub_notice, autoRenew.dataUpdateTime);
            detailTitle.setText(title);

        } else {
            detailTitle.setVisibility(View.GONE);
            detailIcon.setVisibility(View.GONE);

        }

    }

    /**
     * Binds the header: a round avatar, a name capped in width, the level icon, and a status text
     * plus action button styled by isSubscribed. The button hands isSubscribed, as captured at
     * bind time, to onActionClicked.
     */
    private void bindUserInfo(final boolean isSubscribed) {
        View userView = getActivity().findViewById(R.id.user_layout);

        /* userIcon */
        final ImageView userIcon = (ImageView) userView.findViewById(R.id.userIcon);
        if (!TextUtils.isEmpty(UserInfoHelper.getUserIcon())) {
            // The avatar is loaded only when a URL exists. A loaded bitmap is rounded with
            // CommonUtils.toRoundBitmap, and a null bitmap leaves the view unchanged.
            ImageLoaderHelper.loadImage(getContext(), UserInfoHelper.getUserIcon(), true, new AbstractImageLoader.EmptyImageLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    if (bitmap == null) {
                        return;
                    }
                    Bitmap bitmapRound = CommonUtils.toRoundBitmap(bitmap);
                    userIcon.setImageBitmap(bitmapRound);
                }
            });
        }

        /* userName */
        TextView userName = (TextView) userView.findViewById(R.id.userName);
        userName.setText(UserInfoHelper.getUserName());
        userName.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The name may take at most a third of the screen width. Example: a 1080 px wide screen
        // caps it at 360 px.
        int maxWidth = CommonUtils.getScreenWidth(getContext()) / 3;
        userName.setMaxWidth(maxWidth);

        /* level */
        ImageView levelView = (ImageView) userView.findViewById(R.id.userLevel);
        loadLevelIcon(levelView);

        /* user status */
        TextView userStatus = (TextView) userView.findViewById(R.id.userStatus);
        TextView openButton = (TextView) userView.findViewById(R.id.openButton);

        // Subscribed users see the cancel label and dark button, others see the open label and
        // gold button. vipType "13" forces white text in both cases.
        if (isSubscribed) {
            userStatus.setText(R.string.p_vip_item_month_status_msg);
            openButton.setText(R.string.p_vip_item_month_cancle);
            openButton.setTextColor(getResources().getColor(R.color.p_color_e2b987));
            if ("13".equals(vipType)) {
                openButton.setTextColor(getResources().getColor(R.color.white));
            }
            openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.p_draw_15dp_4b4b4b));
        } else {
            userStatus.setText(R.string.p_monthly_not_open);
            openButton.setText(R.string.p_vip_autorenew_tips_default);
            openButton.setTextColor(getResources().getColor(R.color.p_color_68400b));
            if ("13".equals(vipType)) {
                openButton.setTextColor(getResources().getColor(R.color.white));
            }
            openButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.p_draw_15dp_e7bb78_f0d19e));
        }

        // renderManager rebinds the header on every successful load, so the captured flag follows
        // the latest renewal status.
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked(isSubscribed);
            }
        });
    }

    /**
     * Wires the agreement link to a fixed web page and the help link to the system browser. The
     * help label depends on isSubscribed. For vipType "13", bindProtocolLinks runs last and may
     * overwrite both views' text and listeners with entries from the rights.
     */
    private void bindPlanLinks(boolean isSubscribed, MonthlyRights rights) {
        // set click for autorenewAgreement
        final TextView autoRenewPlan = (TextView) getActivity().findViewById(R.id.auto_renew_plan);
        if (autoRenewPlan != null) {
            autoRenewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayWebConfiguration config = new PayWebConfiguration.Builder()
                            .setUrl("https://vip.videosite.example/autorenewagreement-ipad.html")
                            .setTitle(getString(R.string.p_vip_lxbyfwxy_tw))
                            .build();
                    PayPlatform.openWebPage(getActivity(), config);
                }
            });
        }

        TextView helpPlan = (TextView) getActivity().findViewById(R.id.help_plan);
        if (helpPlan != null) {
            helpPlan.setText(getString(isSubscribed ? R.string.p_monthly_pay_help : R.string.p_common_questions));
            helpPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPageUtils.openInSystemBrowser("https://help.videosite.example/m/?entry=vip-autorenew");
                    PayAnalytics.sendHelpClick();
                }
            });
        }

        // This must come after the default bindings above, because it replaces them.
        if ("13".equals(vipType)) {
            bindProtocolLinks(rights, autoRenewPlan, helpPlan);
        }

    }
    
	/**
	 * Binds three optional sections from rights. Privileges need at least two entries, and a third
	 * slot appears only when there are more. The welfare section shows only the first entry.
	 * Services need at least three entries and show the first three. With null rights every
	 * section and divider is hidden, and with no activity nothing is touched.
	 */
	private void bindRights(final MonthlyRights rights) {
	    if(getActivity()!=null)
		{
	        // bind rights
			TextView rightTitle1 = (TextView) getActivity().findViewById(R.id.right_title1);
			LinearLayout pri = (LinearLayout) getActivity().findViewById(R.id.line4);
			View div2 = getActivity().findViewById(R.id.div2);
	
			TextView rightTitle2 = (TextView) getActivity().findViewById(R.id.right_title2);
			LinearLayout welfare = (LinearLayout) getActivity().findViewById(R.id.line6);
			View div3 = getActivity().findViewById(R.id.div3);
	
			TextView rightTitle3 = (TextView) getActivity().findViewById(R.id.right_title3);
			LinearLayout exclusive = (LinearLayout) getActivity().findViewById(R.id.line8);
	
			/* if rights null then hide all sections */
			if (rights == null) {
			    // Only rightTitle1 and pri are null-checked before all six sections and both
			    // dividers are hidden.
			    if (null != rightTitle1 && null != pri) {
			        rightTitle1.setVisibility(View.GONE);
			        pri.setVisibility(View.GONE);
			        rightTitle2.setVisibility(View.GONE);
			        welfare.setVisibility(View.GONE);
			        rightTitle3.setVisibility(View.GONE);
			        exclusive.setVisibility(View.GONE);
			        div2.setVisibility(View.GONE);
			        div3.setVisibility(View.GONE);
			    }
	
			    return;
			}
	
			/* bind privilege */
			if (rights.mRightList == null || rights.mRightList.size() < 2) {
			    rightTitle1.setVisibility(View.GONE);
			    pri.setVisibility(View.GONE);
			    div2.setVisibility(View.GONE);
			} else {
			    rightTitle1.setVisibility(View.VISIBLE);
			    pri.setVisibility(View.VISIBLE);
			    div2.setVisibility(View.VISIBLE);
	
			    ImageView priIcon1 = (ImageView) getActivity().findViewById(R.id.pri_icon_1);
			    priIcon1.setTag(rights.mRightList.get(0).icon);
			    ImageLoaderHelper.loadTagImage(priIcon1);
	
			    TextView priTitle1 = (TextView) getActivity().findViewById(R.id.pri_first_title_1);
			    priTitle1.setText(rights.mRightList.get(0).title);
	
			    TextView priTitleInfo1 = (TextView) getActivity().findViewById(R.id.pri_second_title_1);
			    priTitleInfo1.setText(rights.mRightList.get(0).subtitle);
	
			    ImageView priIcon2 = (ImageView) getActivity().findViewById(R.id.pri_icon_2);
			    priIcon2.setTag(rights.mRightList.get(1).icon);
			    ImageLoaderHelper.loadTagImage(priIcon2);
	
			    TextView priTitle2 = (TextView) getActivity().findViewById(R.id.pri_first_title_2);
			    priTitle2.setText(rights.mRightList.get(1).title);
	
			    TextView priTitleInfo2 = (TextView) getActivity().findViewById(R.id.pri_second_title_2);
			    priTitleInfo2.setText(rights.mRightList.get(1).subtitle);
	
			    LinearLayout right3Linear = (LinearLayout) getActivity().findViewById(R.id.right3Linear);
			    // With exactly two entries, the third slot becomes INVISIBLE rather than GONE, so
			    // it still takes its space in the row.
			    if (rights.mRightList.size() == 2) {
			        right3Linear.setVisibility(View.INVISIBLE);
			    } else {
			        right3Linear.setVisibility(View.VISIBLE);
	
			        ImageView priIcon3 = (ImageView) getActivity().findViewById(R.id.pri_icon_3);
			        priIcon3.setTag(rights.mRightList.get(2).icon);
			        ImageLoaderHelper.loadTagImage(priIcon3);
	
			        TextView priTitle3 = (TextView) getActivity().findViewById(R.id.pri_first_title_3);
			        priTitle3.setText(rights.mRightList.get(2).title);
	
			        TextView priTitleInfo3 = (TextView) getActivity().findViewById(R.id.pri_second_title_3);
			        priTitleInfo3.setText(rights.mRightList.get(2).subtitle);
			    }
			}
	
			/* bind welfare */
			if (rights.mWelfareList == null || rights.mWelfareList.size() < 1) {
			    rightTitle2.setVisibility(View.GONE);
			    welfare.setVisibility(View.GONE);
			} else {
			    // The welfare header uses the first entry's sectionTitle and is hidden when that
			    // title is empty. The welfare row itself is still shown.
			    if (!CommonUtils.isEmpty(rights.mWelfareList.get(0).sectionTitle)) {
			        rightTitle2.setText(rights.mWelfareList.get(0).sectionTitle);
			        rightTitle2.setVisibility(View.VISIBLE);
			    } else {
			        rightTitle2.setVisibility(View.GONE);
			    }
	
			    welfare.setVisibility(View.VISIBLE);
	
			    final ImageView welfareIcon = (ImageView) getActivity().findViewById(R.id.welfare_icon);
			    ImageLoaderHelper.loadImage(getContext(), rights.mWelfareList.get(0).icon, true, new AbstractImageLoader.EmptyImageLoadListener() {
			        @Override
			        public void onSuccess(Bitmap bitmap, String url) {
			            if (bitmap == null) {
			                return;
			            }
			            Paint paint = new Paint();
			            paint.setAntiAlias(true);
			            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			            Canvas canvas = new Canvas(output);
			            final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			            // Same mask-and-SRC_IN rounding as the dialog images, with a 6dp corner
			            // radius here.
			            canvas.drawRoundRect(rectF, CommonUtils.dp2px(getContext(), 6), CommonUtils.dp2px(getContext(), 6), paint);
			            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			            canvas.drawBitmap(bitmap, 0, 0, paint);
			            welfareIcon.setImageBitmap(output);
			        }
			    });
	
			    TextView welfareTitle = (TextView) getActivity().findViewById(R.id.welfare_title);
			    welfareTitle.setText(rights.mWelfareList.get(0).title);
	
			    // The click reads the first welfare entry's url when tapped and opens it under the
			    // welfare title string.
			    welfare.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            PayWebConfiguration config = new PayWebConfiguration.Builder()
			                    .setUrl(rights.mWelfareList.get(0).url)
			                    .setTitle(getString(R.string.p_monthly_welfare_title))
			                    .build();
			            PayPlatform.openWebPage(getActivity(), config);
			        }
			    });
			}
	
			/* bind service */
			if (rights.mServiceList == null || rights.mServiceList.size() < 3) {
			    rightTitle3.setVisibility(View.GONE);
			    exclusive.setVisibility(View.GONE);
			    div3.setVisibility(View.GONE);
			} else {
			    rightTitle3.setVisibility(View.VISIBLE);
			    exclusive.setVisibility(View.VISIBLE);
	
			    ImageView serviceIcon_1 = (ImageView) getActivity().findViewById(R.id.service_icon_1);
			    serviceIcon_1.setTag(rights.mServiceList.get(0).icon);
			    ImageLoaderHelper.loadTagImage(serviceIcon_1);
	
			    TextView serviceTitle1 = (TextView) getActivity().findViewById(R.id.service_first_title_1);
			    serviceTitle1.setText(rights.mServiceList.get(0).title);
	
			    TextView serviceTitleInfo1 = (TextView) getActivity().findViewById(R.id.service_second_title_1);
			    serviceTitleInfo1.setText(rights.mServiceList.get(0).subtitle);
	
			    ImageView serviceIcon_2 = (ImageView) getActivity().findViewById(R.id.service_icon_2);
			    serviceIcon_2.setTag(rights.mServiceList.get(1).icon);
			    ImageLoaderHelper.loadTagImage(serviceIcon_2);
	
			    TextView serviceTitle2 = (TextView) getActivity().findViewById(R.id.service_first_title_2);
			    serviceTitle2.setText(rights.mServiceList.get(1).title);
	
			    TextView serviceTitleInfo2 = (TextView) getActivity().findViewById(R.id.service_second_title_2);
			    serviceTitleInfo2.setText(rights.mServiceList.get(1).subtitle);
	
			    ImageView serviceIcon_3 = (ImageView) getActivity().findViewById(R.id.service_icon_3);
			    serviceIcon_3.setTag(rights.mServiceList.get(2).icon);
			    ImageLoaderHelper.loadTagImage(serviceIcon_3);
	
			    TextView serviceTitle3 = (TextView) getActivity().findViewById(R.id.service_first_title_3);
			    serviceTitle3.setText(rights.mServiceList.get(2).title);
	
			    TextView serviceTitleInfo3 = (TextView) getActivity().findViewById(R.id.service_second_title_3);
			    serviceTitleInfo3.setText(rights.mServiceList.get(2).subtitle);
			}
		}
	}

    /**
     * Routes the header button. For subscribed users: vipType "7" opens the simple confirm dialog,
     * "13" opens the fun dialog, and other types show a loading dialog and ask the presenter for
     * requestCancel. For others: "1" and "7" request an open through the presenter, and other
     * types go to the VIP cashier, with cashier type "fun" for "13" and "vip" otherwise. Each
     * branch ends with its analytics event.
     */
    private void onActionClicked(boolean isSubscribed) {
        if (isSubscribed) {
            if (vipType.equals("7")) {
                showSimpleCancelDialog();
            } else if ("13".equals(vipType)) {
                showFunCancelDialog();
            } else {
                showDefaultLoadingDialog();
                presenter.requestCancel(vipType);
            }
            PayAnalytics.sendCancelConfirmClick();
        } else {
            if (vipType.equals("1") || vipType.equals("7")) {
                showDefaultLoadingDialog();
                presenter.requestOpen(vipType);
            } else {
                PayConfiguration configuration;
                if ("13".equals(vipType)) {
                    configuration = new PayConfiguration.Builder()
                            .setVipCashierType("fun")
                            .build();
                } else {
                    configuration = new PayConfiguration.Builder()
                            .setVipCashierType("vip")
                            .build();
                }
                QYPayTask.toVipCashier(getActivity(), configuration);
            }
            PayAnalytics.sendOpenClick();
        }
    }

    /**
     * Example: "15" becomes "$15" when isDollarPriced is set, otherwise "15" followed by the
     * p_rmb_yuan string. A null price is appended as the text "null".
     */
    private String formatPrice(String price) {
        StringBuilder sb = new StringBuilder();
        if (isDollarPriced) {
            sb.append("$");
            sb.append(price);
        } else {
            sb.append(price);
            sb.append(getString(R.string.p_rmb_yuan));
        }
        return sb.toString();
    }

    /**
     * Only recolors the phone_pay_title view's background. No message is shown.
     */
    private void showPaySuccessToast() {
        View view = getActivity().findViewById(R.id.phone_pay_title);
        view.setBackgroundColor(getResources().getColor(R.color.p_color_3d3d40));
    }

    /**
     * Hides the scroll content and shows the empty layout. Tapping it reloads rights and hides the
     * empty view only when a network is available; otherwise the tap does nothing.
     */
    private void showEmptyState() {
        setViewVisible(R.id.sview, false);
        showEmptyView(R.id.tk_empty_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    presenter.loadRights(vipType);
                    hideEmptyView();
                }
            }
        });
    }

    /**
     * Set once in onCreate from the autorenewtype parameter. It is always one of "1", "4", "7",
     * "13" or "16".
     */
    private String vipType;
    /**
     * Stored only by a successful renderManager. showFunCancelDialog reads it, and so does
     * doCancel for vipType "13".
     */
    private MonthlyRights rights;

    /**
     * Opens the cancel confirmation for vipType "13", built from rights.mFunCancelDialog. Without
     * that data, or without an activity, nothing is shown. Empty titles keep the layout's own
     * text, and empty notices hide their rows. OK calls doCancel(""), and both buttons close the
     * dialog.
     */
    private void showFunCancelDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        View dialog = View.inflate(activity, R.layout.p_monthly_cancel_fun_dialog, null);
        if (dialog == null || rights == null || rights.mFunCancelDialog == null) return;

        // title left icon
        ImageView titleLeftIcon = (ImageView) dialog.findViewById(R.id.img1);
        titleLeftIcon.setTag(rights.mFunCancelDialog.leftIcon);
        ImageLoaderHelper.loadTagImage(titleLeftIcon);

        // title right icon
        ImageView titleRightIcon = (ImageView) dialog.findViewById(R.id.img2);
        titleRightIcon.setTag(rights.mFunCancelDialog.rightIcon);
        ImageLoaderHelper.loadTagImage(titleRightIcon);

        // title text
        TextView title1 = (TextView) dialog.findViewById(R.id.title1);
        if (!TextUtils.isEmpty(rights.mFunCancelDialog.title1)) {
            title1.setText(rights.mFunCancelDialog.title1);
        }
        TextView title2 = (TextView) dialog.findViewById(R.id.title2);
        if (!TextUtils.isEmpty(rights.mFunCancelDialog.title2)) {
            title2.setText(rights.mFunCancelDialog.title2);
        }

        // notice text
        LinearLayout notice1Linear = (LinearLayout) dialog.findViewById(R.id.notice1);
        TextView notice1Text = (TextView) notice1Linear.findViewById(R.id.content);
        if (!TextUtils.isEmpty(rights.mFunCancelDialog.notice1)) {
            notice1Text.setText(rights.mFunCancelDialog.notice1);
        } else {
            notice1Linear.setVisibility(View.GONE);
        }

        LinearLayout notice2Linear = (LinearLayout) dialog.findViewById(R.id.notice2);
        TextView notice2Text = (TextView) notice2Linear.findViewById(R.id.content);
        if (!TextUtils.isEmpty(rights.mFunCancelDialog.notice2)) {
            notice2Text.setText(rights.mFunCancelDialog.notice2);
        } else {
            notice2Linear.setVisibility(View.GONE);
        }

        (dialog.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingDialog is assigned to this dialog below, before it is shown, so it
                // already refers to this dialog by the time either button can be clicked.
                loadingDialog.dismiss();
                doCancel("");
            }
        });
        (dialog.findViewById(R.id.no_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });

        loadingDialog = PayDialog.create(getActivity(), dialog);
        loadingDialog.show();
    }

    /**
     * Opens the deduct-rule page and passes the current vipType under the "vipType" argument key.
     */
    private void openDeductRule() {
        PayBaseFragment fragment = new MonthlyDeductRuleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("vipType", vipType);
        fragment.setArguments(bundle);

        pushFragmentWithAnimation(fragment, true, false);

    }

    /**
     * Confirmation for vipType "7". OK goes straight to doCancel(""), skipping the presenter's
     * requestCancel and the step-one dialogs used by other types.
     */
    private void showSimpleCancelDialog() {
        View dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_simple, null);
        if (dialog != null) {
            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();

            // no button
            TextView no = (TextView) dialog.findViewById(R.id.no_button);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    PayAnalytics.sendCancelNoClick();
                }
            });
            // ok button
            TextView yes = (TextView) dialog.findViewById(R.id.ok_button);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    doCancel("");
                    PayAnalytics.sendCancelOkClick();
                }
            });
        }
    }

    /**
     * Informational only: it shows the two prompts saved by bindPayStatus and sends no cancel
     * request. A missing prompt falls back to an empty string.
     */
    private void showAppleDialog() {
        View dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_three, null);
        if (dialog != null) {
            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();
            TextView content1 = (TextView) dialog.findViewById(R.id.apple_content_1);
            TextView content2 = (TextView) dialog.findViewById(R.id.apple_content_2);

            String txt1 = "";
            content1.setText(!TextUtils.isEmpty(applePrompt1) ? applePrompt1 : txt1);
            String txt2 = "";
            content2.setText(!TextUtils.isEmpty(applePrompt2) ? applePrompt2 : txt2);

            TextView ok = (TextView) dialog.findViewById(R.id.to_close_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                }
            });
        }
    }

    /**
     * Called from the step-one OK button. For flagged payment types it shows the informational
     * dialog; otherwise it asks the presenter for requestCancelStepOne with the current vipType.
     */
    @Override
    public void onCancelRequested() {
        if (isDollarPriced || isIosSubscription) {
            showAppleDialog();
        } else {
            presenter.requestCancelStepOne(vipType);
        }
    }

    /**
     * A null presenter is replaced by a new MonthlyManagerPresenter bound to this view, so the
     * field is never left null by this method.
     */
    @Override
    public void setPresenter(MonthlyManagerContract.Presenter presenter) {
        if (presenter == null) {
            presenter = new MonthlyManagerPresenter(this);
        }

        this.presenter = presenter;
    }

    /**
     * Picks the step-one layout by result.data.dialogType: 3 shows a text, 13 shows six texts and
     * three icons, and 14 shows the carousel. Any other value shows nothing. All three layouts
     * must provide no_button and ok_button. Both buttons close the dialog, report
     * result.data.monthType and null the carousel handler.
     */
    @Override
    public void showCancelStepOne(final MonthlyCancelStepOneResult result) {
        View dialog = null;

        if (result.data.dialogType == 3) {
            dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_price, null);
            TextView content = (TextView) dialog.findViewById(R.id.content);
            content.setText(result.data.content.text1);

        } else if (result.data.dialogType == 13) {
            dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_privilege, null);

            TextView title1 = (TextView) dialog.findViewById(R.id.title1);
            TextView title2 = (TextView) dialog.findViewById(R.id.title2);
            TextView title3 = (TextView) dialog.findViewById(R.id.title3);
            TextView title4 = (TextView) dialog.findViewById(R.id.title4);
            TextView title5 = (TextView) dialog.findViewById(R.id.title5);
            TextView title6 = (TextView) dialog.findViewById(R.id.title6);

            title1.setText(result.data.content.text1);
            title2.setText(result.data.content.text2);
            title3.setText(result.data.content.text3);
            title4.setText(result.data.content.text4);
            title5.setText(result.data.content.text5);
            title6.setText(result.data.content.text6);

            ImageView icon1 = (ImageView) dialog.findViewById(R.id.img1);
            ImageView icon2 = (ImageView) dialog.findViewById(R.id.img2);
            ImageView icon3 = (ImageView) dialog.findViewById(R.id.img3);

            icon1.setTag(result.data.content.image1);
            ImageLoaderHelper.loadTagImage(icon1);

            icon2.setTag(result.data.content.image2);
            ImageLoaderHelper.loadTagImage(icon2);

            icon3.setTag(result.data.content.image3);
            ImageLoaderHelper.loadTagImage(icon3);
        } else if (result.data.dialogType == 14) {
            dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_content, null);
            fillContentDialog(dialog, result);


        }

        if (dialog != null) {
            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();

            // no button
            (dialog.findViewById(R.id.no_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    PayAnalytics.sendCancelStepNo(result.data.monthType);
                    // Nulling the handler stops the carousel from re-posting after the dialog is
                    // closed.
                    if (carouselHandler != null) {
                        carouselHandler = null;
                    }
                }
            });
            // ok button
            TextView ok = (TextView) dialog.findViewById(R.id.ok_button);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    onCancelRequested();
                    PayAnalytics.sendCancelStepOk(result.data.monthType);
                    if (carouselHandler != null) {
                        carouselHandler = null;
                    }
                }
            });
        }
    }

    /**
     * Closes any pending dialog first, then returns if the activity is gone. A response counts as
     * success only when autoRenew.code is "A00000", and only then is rights stored and the page
     * shown. autoRenew.status 1 binds the subscribed layout; any other status binds the
     * unsubscribed one and hides the renewal details by passing null. Any failure shows the retry
     * empty state instead.
     */
    @Override
    public void renderManager(MonthlyRights rights) {
        dismissDialogs();
        if (!isActivityAvailable()) return;
        if (rights != null && rights.autoRenew != null && "A00000".equals(rights.autoRenew.code)) {
            this.rights = rights;
            setViewVisible(R.id.sview, true);

            if (rights.autoRenew.status == 1) {
                // 自动续费
                setTitleText(getString(R.string.p_monthly_page_title));
                bindUserInfo(true);
                bindPayStatus(rights.autoRenew, rights.mTimePrompt);
                // The page-show tag depends on vipType: "7" reports its own name, and every other
                // type reports the shared IDcard tag.
                PayAnalytics.sendPageShow(vipType.equals("7") ? "tennis_guanliauto" : "IDcard");
                bindPlanLinks(true, rights);
            } else {
                //没有开通时修改标题
                setTitleText(getString(R.string.p_vip_autorenew_tips_default));
                bindUserInfo(false);
                bindPayStatus(null, null);
                PayAnalytics.sendPageShow(vipType.equals("7") ? "tennis_ktauto" : "IDcard_0");
                bindPlanLinks(false, rights);
            }

            bindRights(rights);
            PayAnalytics.sendPageLoaded();
        } else {
            setTitleText(getString(R.string.p_monthly_page_title));
            showEmptyState();
        }
    }

    /**
     * Shows the result dialog without allowing dismissal by back or outside touch, so it closes
     * only through its button. Closing reloads rights so the page reflects the new renewal status,
     * and reports resultCode.
     */
    @Override
    public void showCancelResult(final String resultCode) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        View dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_result, null);
        if (dialog != null) {
            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();
            loadingDialog.setCancelable(false);

            TextView ok = (TextView) dialog.findViewById(R.id.close_button);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    presenter.loadRights(vipType);
                    PayAnalytics.sendResultClose(resultCode);
                }
            });
        }
    }

    /**
     * Offers two payment buttons. Each button's tag holds the url of the pay type whose code
     * matches the weChat or zhiFuBao constant. A click passes that tag, or null when no entry
     * matched, to bindMonthlyAndRedirect with code 2 or 3.
     */
    @Override
    public void showBindPayTypes(final List<MonthlyOpenResult.PayType> payTypes) {

        View dialog = View.inflate(getActivity(), R.layout.p_monthly_choose_bind_pay_type_dialog, null);
        if (dialog != null) {

            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();
            TextView closeBtn = (TextView) dialog.findViewById(R.id.close_button);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                }
            });

            TextView zhiFuBaoPay = (TextView) dialog.findViewById(R.id.pay_type_zhifubao);
            zhiFuBaoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    String url = (String) v.getTag();
                    bindMonthlyAndRedirect(url,3);
                    PayAnalytics.sendPayTypeClick(3);
                }
            });

            TextView weChatPay = (TextView) dialog.findViewById(R.id.pay_type_weixin);

            final String weChat = "WECHATAPPV3DUT";
            final String zhiFuBao = "ALIDUTBIND";
            weChatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    String url = (String) v.getTag();
                    bindMonthlyAndRedirect(url,2);
                    PayAnalytics.sendPayTypeClick(2);
                }
            });

            if (payTypes != null && payTypes.size() > 0) {
                // Entries with other codes are ignored. When a code appears more than once, the
                // later url overwrites the tag.
                for (int i = 0; i < payTypes.size(); i++) {
                    if (weChat.equals(payTypes.get(i).code)) {
                        weChatPay.setTag(payTypes.get(i).url);
                    } else if (zhiFuBao.equals(payTypes.get(i).code)) {
                        zhiFuBaoPay.setTag(payTypes.get(i).url);
                    }
                }
            }
        }
    }

    /**
     * Shows the got-privilege dialog. The title comes from text1. The first block needs text2 to
     * text5 all non-empty and the second needs text6 to text9; otherwise that block is hidden.
     * Keep cancels through doCancel with result.data.monthType, while the no button asks the
     * presenter for requestCancelFinish.
     */
    @Override
    public void showCancelGotPrivilege(final MonthlyCancelStepOneResult result) {
        View dialog = View.inflate(getActivity(), R.layout.p_monthly_cancel_dialog_got_privilege, null);
        if (dialog != null) {
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.content_title);
            dialogTitle.setText(result.data.content.text1);

            RelativeLayout content1Linear = (RelativeLayout) dialog.findViewById(R.id.content1);
            if (TextUtils.isEmpty(result.data.content.text2) || TextUtils.isEmpty(result.data.content.text3) || TextUtils.isEmpty(result.data.content.text4) || TextUtils.isEmpty(result.data.content.text5)) {
                content1Linear.setVisibility(View.GONE);
            } else {
                content1Linear.setVisibility(View.VISIBLE);
                TextView title1 = (TextView) dialog.findViewById(R.id.title1);
                TextView title2 = (TextView) dialog.findViewById(R.id.title2);
                TextView title3 = (TextView) dialog.findViewById(R.id.title3);
                TextView title4 = (TextView) dialog.findViewById(R.id.title4);
                title1.setText(result.data.content.text2);
                title2.setText(result.data.content.text3);
                title3.setText(result.data.content.text4);
                title4.setText(result.data.content.text5);
            }

            RelativeLayout content2Linear = (RelativeLayout) dialog.findViewById(R.id.content2);
            if (TextUtils.isEmpty(result.data.content.text6) || TextUtils.isEmpty(result.data.content.text7) || TextUtils.isEmpty(result.data.content.text8) || TextUtils.isEmpty(result.data.content.text9)) {
                content2Linear.setVisibility(View.GONE);
            } else {
                content2Linear.setVisibility(View.VISIBLE);
                TextView title5 = (TextView) dialog.findViewById(R.id.title5);
                TextView title6 = (TextView) dialog.findViewById(R.id.title6);
                TextView title7 = (TextView) dialog.findViewById(R.id.title7);
                TextView title8 = (TextView) dialog.findViewById(R.id.title8);
                title5.setText(result.data.content.text6);
                title6.setText(result.data.content.text7);
                title7.setText(result.data.content.text8);
                title8.setText(result.data.content.text9);
            }

            loadingDialog = PayDialog.create(getActivity(), dialog);
            loadingDialog.show();

            // no button
            TextView no = (TextView) dialog.findViewById(R.id.no_button);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    presenter.requestCancelFinish(vipType);
                    PayAnalytics.sendCancelStepNo(result.data.monthType);
                }
            });
            // ok button
            TextView yes = (TextView) dialog.findViewById(R.id.ok_button);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogs();
                    doCancel(result.data.monthType);
                    PayAnalytics.sendCancelStepOk(result.data.monthType);
                }
            });
        }
    }

    /**
     * Final cancel routing. Flagged payment types only get the informational dialog. vipType "13"
     * cancels through cancelFunContract with the stored rights. All other types call
     * cancelContract with vipType and the given month type.
     */
    @Override
    public void doCancel(String nMonthType) {

        if (isDollarPriced || isIosSubscription) {
            showAppleDialog();
        } else if ("13".equals(vipType)) {
            presenter.cancelFunContract(rights);
        } else {
            presenter.cancelContract(vipType, nMonthType);
        }
    }

    /**
     * Returning true claims every back press, which then reaches onBackPressConsumed and goBack.
     */
    @Override
    public boolean consumeBackPress() {
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        goBack();
    }

    /**
     * Only the login button is wired to this listener, in onResume.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            LoginHelper.login(getActivity());
        }
    }

    /**
     * Maps the autorenewtype query parameter onto vipType. "7", "16", "4" and "13" are kept, and
     * anything else, or a missing value, becomes "1". Example: "4" stays "4", "9" becomes "1". The
     * entry analytics event is sent after the mapping.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageType = UriUtils.fromBundle(getArguments()).getQueryParameter("autorenewtype");
        if (!TextUtils.isEmpty(pageType)) {
            if (pageType.equals("7")) {
                vipType = "7";
            } else if (pageType.equals("16")) {
                vipType = "16";
            } else if (pageType.equals("4")) {
                vipType = "4";
            } else if ("13".equals(pageType)) {
                vipType = "13";
            } else {
                vipType = "1";
            }
        } else {
            vipType = "1";
        }

        PayAnalytics.sendEntryShow(vipType);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.p_monthly_manager_fragment, viewGroup, false);
    }

    /**
     * Nulling the field means a still-queued AUTO_CHANGE_PAGER is not re-posted. The handler also
     * checks isAdded before doing anything.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (carouselHandler != null) {
            carouselHandler = null;
        }
    }

    /**
     * The title is cleared until renderManager sets it. Rights are reloaded on every resume while
     * logged in, so the page refreshes after returning from another screen. Logged-out users see
     * the login layout instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitleText("");

        RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.not_login_layout);

        if (UserInfoHelper.isLogin()) {
            presenter.loadRights(vipType);
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            TextView button = (TextView) getActivity().findViewById(R.id.loginBtn);
            button.setOnClickListener(this);
        }
    }


    /**
     * PAUSE_CAROUSEL drops the pending auto-advance. It starts again only when a later drag
     * settles and sends RESUME_CAROUSEL.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (carouselHandler != null) {
            Message message = new Message();
            message.what = CarouselHandler.PAUSE_CAROUSEL;
            carouselHandler.sendMessage(message);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPaySuccessToast();
    }

    /**
     * Runs the carousel on the main thread through messages. get() returns the fragment or null,
     * and a null fragment, a detached fragment or a finishing activity ends handling. Auto-advance
     * continues only because AUTO_CHANGE_PAGER and RESUME_CAROUSEL post a new AUTO_CHANGE_PAGER.
     */
    public static class CarouselHandler extends WeakHandler<MonthlyManagerFragment> {
        /**
         * Mirrors the pager position. AUTO_CHANGE_PAGER increments it, and CHANGE_DOTS resets it
         * from the page the pager reports.
         */
        private int currentPage;
        private static final int AUTO_CHANGE_PAGER = 1;
        private static final int PAUSE_CAROUSEL = 2;
        private static final int RESUME_CAROUSEL = 3;
        private static final int CHANGE_DOTS = 4;
        private static final int SETUP_VIEW_PAGER = 5;


        /**
         * Private, so only the enclosing fragment creates handlers, one per filled content dialog.
         */
        private CarouselHandler(MonthlyManagerFragment monthlyManagerFragment) {
            super(monthlyManagerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MonthlyManagerFragment monthlyManagerFragment = get();
            if (monthlyManagerFragment == null) return;
            if (!monthlyManagerFragment.isAdded()) return;

            // Any exception from a view update is logged, so it does not escape into the message
            // loop.
            try {
                if (monthlyManagerFragment.getActivity() == null || monthlyManagerFragment.getActivity().isFinishing()) {
                    return;
                }

                // Every message except CHANGE_DOTS and SETUP_VIEW_PAGER first drops any pending
                // AUTO_CHANGE_PAGER. The carousel keeps turning only while some case re-posts it,
                // so PAUSE_CAROUSEL stops auto-advance simply by not re-posting.
                if (msg.what != CHANGE_DOTS && msg.what != SETUP_VIEW_PAGER
                        && monthlyManagerFragment.carouselHandler != null && monthlyManagerFragment.carouselHandler.hasMessages(AUTO_CHANGE_PAGER)) {
                    monthlyManagerFragment.carouselHandler.removeMessages(AUTO_CHANGE_PAGER);
                }

                switch (msg.what) {
                    // Example: currentPage 4 becomes 5, and setCurrentItem(5) triggers
                    // onPageSelected(5). That sends CHANGE_DOTS with arg1 5, which lights dot3
                    // because 5 mod 3 is 2.
                    case AUTO_CHANGE_PAGER:
                        currentPage++;
                        if ( monthlyManagerFragment.viewPager != null) {
                            monthlyManagerFragment.viewPager.setCurrentItem(currentPage);
                        }
                        if (monthlyManagerFragment.carouselHandler != null) {
                            monthlyManagerFragment.carouselHandler.sendEmptyMessageDelayed(AUTO_CHANGE_PAGER, 3000);
                        } else {
                            return;
                        }
                        break;
                    // Nothing more is needed here: the removal above already cancelled the pending
                    // advance, and no new one is posted.
                    case PAUSE_CAROUSEL:
                        if (monthlyManagerFragment.carouselHandler == null) {
                            return;
                        }
                        break;
                    // Restarts auto-advance with a fresh 3000 ms delay after the removal above.
                    case RESUME_CAROUSEL:
                        if (monthlyManagerFragment.carouselHandler != null) {
                            monthlyManagerFragment.carouselHandler.sendEmptyMessageDelayed(AUTO_CHANGE_PAGER, 3000);
                        } else {
                            return;
                        }
                        break;
                    case CHANGE_DOTS:
                        currentPage = msg.arg1;
                        if ( monthlyManagerFragment.titleView != null && msg.obj instanceof String) {
                            monthlyManagerFragment.titleView.setText(String.valueOf(msg.obj));
                        }
                        // The page count is fixed at 3 here, matching the three views
                        // fillContentDialog builds.
                        monthlyManagerFragment.updateDots(currentPage, 3);
                        break;
                    // Attaches a page view to the pager, first detaching it from any earlier
                    // parent, because a view can have only one parent. The message runs after
                    // instantiateItem has returned.
                    case SETUP_VIEW_PAGER:
                        if ( monthlyManagerFragment.viewPager == null || !(msg.obj instanceof View)) {
                            return;
                        }
                        View itemView = (View) msg.obj;
                        ViewParent parent = itemView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(itemView);
                        }
                        monthlyManagerFragment.viewPager.addView(itemView);
                        break;
                }

            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    /**
     * Provides an endless-looking pager over a fixed list of views, reusing the same view for
     * every position with the same remainder. destroyItem does nothing, so views stay in the pager
     * once attached.
     */
    class LoopPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public LoopPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so plain identity matches a
            // view to its page.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // A practically unbounded count lets positions keep increasing while the modulo in
            // instantiateItem cycles through the same views.
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Needs more than one view; otherwise it returns null for every position. After the
            // sign fix, surplus is always below the list size.
            if (views != null && views.size() > 1) {
                int surplus = position % views.size();
                if (surplus < 0) {
                    surplus += views.size();
                }
                if (surplus < views.size()) {
                    View itemView = views.get(surplus);
                    // Attaching is posted to the handler rather than done here. Without a handler
                    // no attach message is sent, but the view is still returned as the page key.
                    if (carouselHandler != null) {
                        Message message = new Message();
                        message.obj = itemView;
                        message.what = CarouselHandler.SETUP_VIEW_PAGER;
                        carouselHandler.sendMessage(message);
                    }
                    return itemView;
                }

            }
            return null;
        }
    }
}
