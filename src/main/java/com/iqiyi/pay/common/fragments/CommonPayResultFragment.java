/*
 * Shows the payment result page for a parcelled cashier result. newInstance stores the result and
 * a uri in the arguments, and onViewCreated reads them back and builds a presenter bound to this
 * view. onResume starts that presenter, schedules a fade on the top overlay and fills in the
 * amounts and the complete button. The presenter answers through showAdSpace, which either binds
 * the ad list or centres the middle block and closes the page after two seconds. The complete
 * button, back press and that timer all close through finishWithState with the result and state
 * 610001.
 */
package com.iqiyi.pay.common.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.AnimationFactory;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.PayResultContract;
import com.iqiyi.feeds.PayResultPresenterImpl;
import com.iqiyi.feeds.PayResultStatistics;
import com.iqiyi.feeds.PayResultStyle;
import com.iqiyi.feeds.PayResultStyleProvider;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.feeds.ResourceIdUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.pay.common.adapter.PayResultAdvertiseSpaceAdapter;
import com.iqiyi.pay.common.models.PayResultAdSpaceModel;

import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.common.models.CashierPayResultInternal;

public class CommonPayResultFragment extends CommonBaseFragment implements PayResultContract.PayResultView {
    private PayResultContract.PayResultPresenter presenter;
    private CashierPayResultInternal result;
    private Uri uri;
    private LinearLayout topTransparentLayout;
    private PayResultStyle style;

    private PayResultAdvertiseSpaceAdapter adSpaceAdapter;

    /**
     * The result key is read back directly in onViewCreated, while the uri under "uri_data" is
     * read there through UriUtils.getUriData.
     */
    public static CommonPayResultFragment newInstance(@NonNull CashierPayResultInternal result, String uri) {
        CommonPayResultFragment fragment = new CommonPayResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.common.pay.result", result);
        args.putString("uri_data", uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_common_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the arguments check, so style is set even when there are no arguments;
        // updateResultViews needs it for the button colour and the icon.
        initStyle();
        Bundle args = getArguments();
        // Without arguments, result, uri and presenter all stay unset.
        if (args == null) return;
        result = args.getParcelable("arg.common.pay.result");
        uri = UriUtils.getUriData(args);
        // The presenter gets this fragment as its view, and setPresenter may later swap it for
        // another non-null one.
        presenter = new PayResultPresenterImpl(getActivity(), this, uri);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume relies on the presenter built in onViewCreated; starting it can lead to the
        // showAdSpace callback.
        presenter.start();
        animateTransparentLayer();
        updateResultViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出支付收银台时记录PingBack
        PayResultStatistics.sendStayDurationPingback(visibleDuration + "", result.getPartner(), result.getPay_type());
    }

    private void bindAdSpace(PayResultAdSpaceModel spaceModel) {
        // The list is looked up through the activity, not the fragment view. A new layout manager
        // is set on each call, but the adapter is created once and reused, so a later call swaps
        // the model on the same adapter.
        RecyclerView mAdSpace = (RecyclerView) getActivity().findViewById(R.id.ad_space_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mAdSpace.setLayoutManager(layoutManager);
        if (adSpaceAdapter == null) {
            adSpaceAdapter = new PayResultAdvertiseSpaceAdapter(getActivity());
        }
        adSpaceAdapter.setAdSpaceModel(spaceModel);
        adSpaceAdapter.setIsCommonMode(true);
        adSpaceAdapter.setCashierResult(result);
        mAdSpace.setAdapter(adSpaceAdapter);
    }

    /**
     * 获取结果页的样式配置
     */
    private void initStyle() {
        style = PayResultStyleProvider.getStyle();
    }

    private void animateTransparentLayer() {
        // The lookup and the delayed fade happen only while the field is null, which makes them
        // one-off per instance; if onCreateAnimation has already set the field, no fade is
        // scheduled.
        if (topTransparentLayout == null) {
            topTransparentLayout = (LinearLayout) getActivity().findViewById(R.id.p_top_transparent_layout);
            // After a 500 ms delay the overlay gets its dim colour and fades from alpha 0 to 1
            // over another 500 ms, so the dimming appears about one second after resume.
            topTransparentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 如果界面还存在则执行动画
                    if (!isActivityAvailable()) return;
                    // The colour is set inside the delayed task, so the overlay stays uncoloured
                    // until the delay passes.
                    topTransparentLayout.setBackgroundColor(getResources().getColor(R.color.p_color_7F000000));

                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(500);
                    topTransparentLayout.startAnimation(animation);
                }
            }, 500);
        }
    }

    @Override
    public String getOrderCode() {
        // Gives an empty string rather than null when there is no result.
        return result != null ? result.getOrder_code() : "";
    }

    @Override
    public void setPresenter(PayResultContract.PayResultPresenter presenter) {
        // A null presenter is ignored and the current one kept.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @Override
    public void showAdSpace(PayResultAdSpaceModel adSpaceModel) {
        // Ads are shown only when the model is non-null and its markets list has at least one
        // entry.
        boolean shouldShowAdSpace = (adSpaceModel != null && !adSpaceModel.markets.isEmpty());
        if (shouldShowAdSpace) {
            // 显示广告位
            RelativeLayout notice = (RelativeLayout) findViewInFragment(R.id.notice_Rel);
            notice.setVisibility(View.VISIBLE);
            bindAdSpace(adSpaceModel);
        } else {
            // 不显示广告位
            final RelativeLayout mid = (RelativeLayout) findViewInFragment(R.id.mid_rel);
            // Copies the current params and adds CENTER_IN_PARENT, so the middle block is centred
            // when no ad area is shown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mid.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mid.setLayoutParams(params);
            // The Handler is bound to the calling thread's looper; after 2000 ms the page closes
            // itself with the same state as the other exits.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithState(result, 610001);
                }
            }, 2000L);
        }
    }

    @Override
    public boolean consumeBackPress() {
        // Every back press is consumed, and onBackPressConsumed then closes the page with the
        // result.
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        finishWithState(result, 610001);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationFactory.enterAnimation();
        } else {
            // The exit path may run before onResume has looked the overlay up, so it looks it up
            // itself when needed.
            if (topTransparentLayout == null) {
                topTransparentLayout = (LinearLayout) getActivity().findViewById(R.id.p_top_transparent_layout);
            }
            // Clears the overlay to fully transparent before the exit animation, so the dim layer
            // does not stay on screen while the page leaves.
            topTransparentLayout.setBackgroundColor(0x00000000);
            return AnimationFactory.exitAnimation();
        }
    }

    protected void updateResultViews() {
        // 发送结果页展示的 PingBack 数据
        PayResultStatistics.sendShowPingback(result.getPartner(), result.getOrder_status(), result.getPay_type());

        // 初始化界面支付信息
        if (result != null) {
            TextView moneyTv = (TextView) findViewInFragment(R.id.p_pay_money_tv);
            // The fee is divided by 100.0 before the yuan suffix is added, so a fee of "1250" is
            // shown from the value 12.5; an empty fee hides the view.
            if (!CommonUtils.isEmpty(result.getFee())) {
                moneyTv.setText(MoneyFormatUtils.divide(result.getFee(), 100.0) + getString(R.string.p_rmb_yuan));
                moneyTv.setVisibility(View.VISIBLE);
            } else {
                moneyTv.setVisibility(View.GONE);
            }

            TextView offMoneyTv = (TextView) findViewInFragment(R.id.p_off_money_tv);
            String bonus = result.getBonus();
            if (!CommonUtils.isEmpty(bonus)) {
                // The bonus is divided by 100.0 the same way and put into a string resource that
                // is read as HTML; an empty bonus hides the view.
                offMoneyTv.setText(Html.fromHtml(getString(R.string.p_pay_off_price, MoneyFormatUtils.divide(bonus, 100.0))));
                offMoneyTv.setVisibility(View.VISIBLE);
            } else {
                offMoneyTv.setVisibility(View.GONE);
            }
        }
        // 确定
        TextView successTv = (TextView) findViewInFragment(R.id.p_complete_tv);
        // The button colour comes from the style loaded in initStyle.
        successTv.setTextColor(ColorUtils.parseColor(style.completeTextColor));
        successTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送确认点击事件
                PayResultStatistics.sendCompleteClickPingback(result.getOrder_status(), result.getPartner(), result.getPay_type());
                // The click sends its pingback first and then closes the page with state 610001.
                finishWithState(result, 610001);
            }
        });
        // 设置动效加载图片
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.success_icon);
        // The icon is found through the activity and is skipped if it is not in the layout.
        if (imageView != null) {
            int id = ResourceIdUtils.getDrawableId(style.successIconName);
            // A non-positive id means the style's icon name did not resolve, so p_loading_3 is
            // used instead.
            if (id <= 0) {
                id = R.drawable.p_loading_3;
            }

            imageView.setImageResource(id);
        }

    }
}
