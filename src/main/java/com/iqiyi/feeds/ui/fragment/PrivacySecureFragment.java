/*
 * Shows the privacy and security page. It inflates its layout, sets a white status bar, and sets
 * the toolbar title and back handling. Each of the five click handlers builds a join point from a
 * static part prepared once when the class loads, then passes an invoker task holding the fragment
 * and the join point to ViewClickAspect.aroundClick. The static aroundOnClick methods hold the
 * actions: open the agreement or privacy URL in WebViewActivity, call PassportAgent navigation, or
 * route to the privacy settings page with s2, s3 and s4.
 */
package com.iqiyi.feeds.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.iqiyi.article.R;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PrivacySecureFragmentInvokerA;
import com.iqiyi.feeds.PrivacySecureFragmentInvokerB;
import com.iqiyi.feeds.PrivacySecureFragmentInvokerE;
import com.iqiyi.feeds.PrivacySecureFragmentInvokerD;
import com.iqiyi.feeds.PrivacySecureFragmentInvokerC;
import com.iqiyi.feeds.ServiceLocator;
import com.iqiyi.feeds.ToolbarHelper;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

public class PrivacySecureFragment extends BaseFeedFragment {
    /**
     * One static part per click handler; each is filled once by initJoinPoints.
     */
    private static JoinPoint.JoinPointInfo agreementJoinPointInfo = null;
    private static JoinPoint.JoinPointInfo privacyJoinPointInfo = null;
    private static JoinPoint.JoinPointInfo registerAccountJoinPointInfo = null;
    private static JoinPoint.JoinPointInfo recoverAccountJoinPointInfo = null;
    private static JoinPoint.JoinPointInfo privacySettingJoinPointInfo = null;

    static {
        // Runs when the class is initialized, so every static part is set before any handler
        // builds a join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacySecureFragment.java", PrivacySecureFragment.class);
        // Each static part records the handler's name, its declaring class, no parameters and a
        // void return type.
        agreementJoinPointInfo = joinPointFactory.createStaticPart("method-execution",
                joinPointFactory.createSignature("1", "onClickAgreement", "com.iqiyi.feeds.ui.fragment.PrivacySecureFragment", "", "", "", "void"),
                69);
        privacyJoinPointInfo = joinPointFactory.createStaticPart("method-execution",
                joinPointFactory.createSignature("1", "onClickPrivacy", "com.iqiyi.feeds.ui.fragment.PrivacySecureFragment", "", "", "", "void"),
                74);
        registerAccountJoinPointInfo = joinPointFactory.createStaticPart("method-execution",
                joinPointFactory.createSignature("1", "onClickRegisterAccount", "com.iqiyi.feeds.ui.fragment.PrivacySecureFragment", "", "", "", "void"),
                79);
        recoverAccountJoinPointInfo = joinPointFactory.createStaticPart("method-execution",
                joinPointFactory.createSignature("1", "onClickRecoverAccount", "com.iqiyi.feeds.ui.fragment.PrivacySecureFragment", "", "", "", "void"),
                84);
        privacySettingJoinPointInfo = joinPointFactory.createStaticPart("method-execution",
                joinPointFactory.createSignature("1", "onClickPrivacySetting", "com.iqiyi.feeds.ui.fragment.PrivacySecureFragment", "", "", "", "void"),
                89);
    }

    /**
     * Opens the agreement link with the agreement title; the join point is not used.
     */
    public static final void aroundOnClickAgreement(PrivacySecureFragment fragment, JoinPoint joinPoint) {
        fragment.openWebPage(fragment.getString(R.string.feeds_sub_my_score_privacy_agreement_link), R.string.feeds_sub_my_score_privacy_agreement_title);
    }

    /**
     * Same as the agreement action, but with the privacy URL and the privacy title.
     */
    public static final void aroundOnClickPrivacy(PrivacySecureFragment fragment, JoinPoint joinPoint) {
        fragment.openWebPage(fragment.getString(R.string.privacy_url), R.string.feeds_sub_my_score_privacy_title);
    }

    /**
     * Hands off to PassportAgent with code 6; the recover-account action uses 7.
     */
    public static final void aroundOnClickRegisterAccount(PrivacySecureFragment fragment, JoinPoint joinPoint) {
        PassportAgent.getInstance().nav(6);
    }

    public static final void aroundOnClickRecoverAccount(PrivacySecureFragment fragment, JoinPoint joinPoint) {
        PassportAgent.getInstance().nav(7);
    }

    /**
     * Routes to /app/PRIVACY_SETTING, passing this fragment's s2, s3 and s4 as string extras of
     * the same names.
     */
    public static final void aroundOnClickPrivacySetting(PrivacySecureFragment fragment, JoinPoint joinPoint) {
        ServiceLocator.getInstance().build("/app/PRIVACY_SETTING")
                .withString("s2", fragment.getS2())
                .withString("s3", fragment.getS3())
                .withString("s4", fragment.getS4()).navigation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privacy_secure_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
        setupToolbar();
    }

    private void setupToolbar() {
        setDefaultToolbar();
        setTitle(getResources().getString(R.string.feeds_sub_my_score_privacy_and_secure_title));
        // Back pops the activity's fragment back stack when it has entries and otherwise finishes
        // the activity. Once the fragment is detached and getActivity is null, it does nothing.
        getToolbarHelper().setBackPressListener(new ToolbarHelper.BackPressListener() {
            @Override
            public void onBackPressed() {
                if (getActivity() != null) {
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_privacy_secure_agreement)
    public void onClickAgreement() {
        // The join point carries this fragment as both this and target, with no arguments. The
        // other four handlers follow the same pattern with their own static part and invoker.
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(agreementJoinPointInfo, this, this);
        Object[] args = {this, joinPoint};
        ViewClickAspect.getInstance().aroundClick(new PrivacySecureFragmentInvokerA(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.tv_privacy_secure)
    public void onClickPrivacy() {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(privacyJoinPointInfo, this, this);
        Object[] args = {this, joinPoint};
        ViewClickAspect.getInstance().aroundClick(new PrivacySecureFragmentInvokerB(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.tv_register_account)
    public void onClickRegisterAccount() {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(registerAccountJoinPointInfo, this, this);
        Object[] args = {this, joinPoint};
        ViewClickAspect.getInstance().aroundClick(new PrivacySecureFragmentInvokerC(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.tv_recover_account)
    public void onClickRecoverAccount() {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(recoverAccountJoinPointInfo, this, this);
        Object[] args = {this, joinPoint};
        ViewClickAspect.getInstance().aroundClick(new PrivacySecureFragmentInvokerD(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick(R.id.tv_privacy_setting)
    public void onClickPrivacySetting() {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(privacySettingJoinPointInfo, this, this);
        Object[] args = {this, joinPoint};
        ViewClickAspect.getInstance().aroundClick(new PrivacySecureFragmentInvokerE(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The URL arrives already resolved, while the title is resolved here from titleRes. Both are
     * sent as the url and title extras.
     */
    void openWebPage(String url, int titleRes) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(titleRes));
        startActivity(intent);
    }
}
