/*
 * Shows a panel offering to enable fingerprint payment, taking a payment-result JSON string and an
 * origin-page number from its arguments. Confirm runs fingerprint authentication. A result of 1
 * asks FingerprintPayManager to open fingerprint pay, and a "SUC00000" reply whose data is "true"
 * leaves through restoreViewState and then toasts the reply message. Any other reply code, or a
 * request error, shows a dialog whose button also leaves. Close and skip leave straight away.
 * restoreViewState hands result 1 and payResultJson to the static resultCallback whenever one is
 * set, then closes pages according to recommendFromPage.
 */
package com.velreren.financesdk.forpay.bankcard.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.FingerprintAuthCallback;
import com.iqiyi.feeds.FingerprintAuthenticator;
import com.iqiyi.feeds.FingerprintPayCallbacks;
import com.iqiyi.feeds.FingerprintPayHelper;
import com.iqiyi.feeds.FingerprintPayManager;
import com.iqiyi.feeds.FingerprintRecommendContract;
import com.iqiyi.feeds.PayActivityHelper;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PayPlatform;
import com.iqiyi.feeds.PayToast;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.RichTextHelper;
import com.iqiyi.feeds.StringUtils;
import com.iqiyi.finance.fingerprintpay.model.BaseFingerprintPayResponse;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.base.WalletBaseFragment;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

import java.util.List;

public class WFingerprintPayRecommandState extends WalletBaseFragment implements View.OnClickListener, FingerprintRecommendContract.IView {

    private TextView confirmButton;
    private TextView jumpPassText;
    private ImageView closeButton;
    private TextView protocolText;
    private LinearLayout topTransparentLayout;
    private FingerprintRecommendContract.IPresenter presenter;
    /**
     * Read from the arguments and handed back unchanged to the result callback.
     */
    private String payResultJson;
    /**
     * Defaults to 0. restoreViewState closes the page through PayActivityHelper for 2 and 3, sends
     * broadcasts as well for 3, and finishes the activity for every other value.
     */
    private int recommendFromPage = 0;
    /**
     * Created lazily on the first failure and reused on later ones.
     */
    private PayDialog dialog2;

    /**
     * A null or empty message falls back to the default content string. The dialog's button
     * dismisses it and runs restoreViewState, so a failed enable still ends the flow.
     */
    public void reportPayCodeRetain(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.f_w_fingerprint_result_content);
        }
        if (dialog2 == null) {
            dialog2 = PayDialog.newInstance(getActivity(), null);
        }
        dialog2.setMessageText(message).setPositiveButton(getString(R.string.f_w_fingerprint_result_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                WFingerprintPayRecommandState.this.restoreViewState();
            }
        }).show();
    }


    @Override
    public boolean shouldDismissOnPause() {
        return false;
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
    }

    /**
     * After 500 ms it tints the top strip with a translucent colour and fades it in over 500 ms,
     * so the tint follows the 500 ms slide-in instead of sliding with it.
     */
    private void createViewState() {
        if (topTransparentLayout == null) {
            topTransparentLayout = (LinearLayout) findRootView(R.id.f_f_top_transparent_layout);
        }
        topTransparentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires 500 ms later, so it checks again that the activity is still
                // alive before touching resources.
                if (isActivityAlive()) {
                    topTransparentLayout.setBackgroundColor(getResources().getColor(R.color.p_color_7F000000));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(500);
                    topTransparentLayout.startAnimation(alphaAnimation);
                }
            }
        }, 500);
    }

    /**
     * Reports result 1 and finishes the activity directly, skipping the page-specific closing in
     * restoreViewState.
     */
    public void saveViewStateToArguments() {
        if (FingerprintPayCallbacks.resultCallback != null) {
            FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
        }
        getActivity().finish();
    }

    private void restoreViewState() {

        // From page 3, the callback fires, a list-finish broadcast and then a pay-finish broadcast
        // go out, closePage runs, and the method returns before finish. Page 2 does the same
        // without the broadcasts. Pages 0, 1 and any other value fall through to finish.
        switch (recommendFromPage) {
            case 0:
                if (FingerprintPayCallbacks.resultCallback != null) {
                    FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
                }
                break;
            case 1:
                if (FingerprintPayCallbacks.resultCallback != null) {
                    FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
                }
                break;
            case 2:
                if (FingerprintPayCallbacks.resultCallback != null) {
                    FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
                }
                PayActivityHelper.closePage(getActivity());
                return;
            case 3:
                if (FingerprintPayCallbacks.resultCallback != null) {
                    FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
                }
                Intent intentList = new Intent("receiver_action_finish_list");
                getActivity().sendBroadcast(intentList);
                Intent intentPay = new Intent("receiver_action_finish_pay");
                getActivity().sendBroadcast(intentPay);
                PayActivityHelper.closePage(getActivity());
                return;
            default:
                if (FingerprintPayCallbacks.resultCallback != null) {
                    FingerprintPayCallbacks.resultCallback.onResult(1, payResultJson);
                }
                break;
        }
        getActivity().finish();
    }

    @Override
    public void setPresenter(FingerprintRecommendContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showResult(String result) {

    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // Close and skip share the exit path, and fingerprint pay is not enabled.
        if (v.getId() == R.id.close_btn || v.getId() == R.id.jump_pass_tv) {
            restoreViewState();
        } else if (v.getId() == R.id.confirm_btn) {
            // Loading is shown before authentication, and each branch below dismisses it, whether
            // authentication fails, the request succeeds or the request errors.
            showLoading();
            FingerprintAuthenticator.authenticate(new FingerprintAuthCallback() {
                @Override
                public void onResult(int result) {
                    // Only result 1 goes on to the server request; any other result just removes
                    // the loading view.
                    if (result == 1) {
                        FingerprintPayManager.getInstance().requestOpenFingerprintPay(new HttpRequestCallback<BaseFingerprintPayResponse>() {
                            @Override
                            public void onSuccess(BaseFingerprintPayResponse response) {
                                dismissLoading();
                                // A null response only removes the loading view, so the panel
                                // stays open.
                                if (response != null) {
                                    if ("SUC00000".equals(response.code)) {
                                        // restoreViewState may finish the activity, so the toast
                                        // is guarded by isActivityAlive. A success code whose data
                                        // is not "true" leaves the panel as it is.
                                        if (response.data.equals("true")) {
                                            restoreViewState();
                                            if (isActivityAlive() && !StringUtils.isEmpty(response.msg)) {
                                                PayToast.show(getActivity(),
                                                        response.msg);
                                            }
                                        }
                                    } else {
                                        reportPayCodeRetain(response.msg);
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                dismissLoading();
                                // Passing null makes reportPayCodeRetain show the default failure
                                // text.
                                reportPayCodeRetain(null);
                            }
                        });
                    } else {
                        dismissLoading();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, payResultJson stays null and recommendFromPage stays 0.
        if (getArguments() != null) {
            payResultJson = getArguments().getString("pay_result_json_data");
            recommendFromPage = getArguments().getInt("to_recommand_from_page", 0);
        }
        FingerprintPayHelper.init();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On enter, the panel slides up from one own-height below to its place. On exit, it clears
        // the backdrop colour to 0 so no tint slides with it, then slides down by its own height.
        // Both take 500 ms.
        TranslateAnimation translateAnimation;
        if (enter) {
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        } else {
            // The field is still null if an exit animation is requested before onViewCreated has
            // assigned it.
            if (topTransparentLayout == null) {
                topTransparentLayout = (LinearLayout) findRootView(R.id.p_top_transparent_layout);
            }
            topTransparentLayout.setBackgroundColor(0);
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        }
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_w_recommand_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) findRootView(R.id.close_btn);
        jumpPassText = (TextView) findRootView(R.id.jump_pass_tv);
        confirmButton = (TextView) findRootView(R.id.confirm_btn);
        topTransparentLayout = (LinearLayout) findRootView(R.id.f_f_top_transparent_layout);
        protocolText = (TextView) findRootView(R.id.protocol_tv);
        closeButton.setOnClickListener(this);
        jumpPassText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        createViewState();
        // Parses markup in the description string into spans tinted with the description colour.
        // Tapping a span opens the fixed terms page through the pay web page opener.
        protocolText.setText(RichTextHelper.buildSpannable(RichTextHelper.parse(getString(R.string.f_w_fingerprint_desc)), ContextCompat.getColor(getContext(), R.color.f_w_fingerprint_desc_oriangec), new RichTextHelper.OnSpanClickListener() {
            @Override
            public void onSpanClick(RichTextHelper.ClickableSpanInfo clickableSpanInfo) {
                String iUrl = "http://www.service-terms.example/common/TouSerXY.html";
                if (!TextUtils.isEmpty(iUrl)) {
                    PayWebConfiguration mModel = new PayWebConfiguration.Builder().setUrl(iUrl).build();
                    PayPlatform.openWebPage(getContext(), mModel);
                }
            }

            @Override
            public void onSpanClickWithExtras(RichTextHelper.ClickableSpanInfo clickableSpanInfo, List<String> extrasKeys) {

            }
        }));
        // Without LinkMovementMethod the clickable spans would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
