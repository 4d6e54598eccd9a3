/*
 * Shows the user block of the VIP page: avatar, name, login type, a rank badge, and a status line
 * for the logged-out, suspended, VIP-deadline or non-VIP state. Every constructor inflates
 * p_vip_userinfo into this view. updateUserInfo is the single public entry; it picks the path from
 * UserInfoHelper login and suspension state and from hasVipRank, then calls the private show
 * methods in a fixed order. Texts and badges differ between the main platform and the secondary
 * one reported by PayPlatformUtils. Taps go to the UserViewCallback, which must be set before any
 * tap because no handler checks it for null.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.PayPlatformUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.VipUserInfo;
import com.iqiyi.feeds.UserInfoHelper;

import org.velreren.android.video.pay.R;

public class VipUserView extends LinearLayout {
    RelativeLayout loginLine;

    RelativeLayout notLoginLine;
    ImageView userIcon;
    TextView userName;

    TextView loginTypeText;
    TextView loginButton;
    TextView changeButton;
    TextView registerButton;


    View divider;
    TextView deadlineText;
    TextView suspendButton;
    TextView autoRenewText;
    Drawable rankDrawable;
    private View rootView;
    private UserViewCallback callback;

    public VipUserView(Context context) {
        super(context);
        initViews();
    }

    public VipUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VipUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Attaches the layout to this view and caches each child in a field; every later method relies
     * on these lookups having found their views.
     */
    private void initViews() {
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.p_vip_userinfo, this);
        loginLine = rootView.findViewById(R.id.user_is_login_line);
        notLoginLine = rootView.findViewById(R.id.user_not_login_line);
        userIcon = rootView.findViewById(R.id.user_icon);
        userName = rootView.findViewById(R.id.user_name);
        loginTypeText = rootView.findViewById(R.id.user_logintype);
        loginButton = rootView.findViewById(R.id.user_login_button);
        changeButton = rootView.findViewById(R.id.user_change_button);
        registerButton = rootView.findViewById(R.id.user_register_button);
        divider = rootView.findViewById(R.id.user_divider);
        deadlineText = rootView.findViewById(R.id.user_deadline);
        suspendButton = rootView.findViewById(R.id.user_suspend_button);
        autoRenewText = rootView.findViewById(R.id.user_auto_renew);
    }

    @SuppressWarnings("deprecation")
    private void applyRankIcon(VipUserInfo user) {
        if (PayPlatformUtils.isSecondaryPlatform()) {
            rankDrawable = (UserInfoHelper.isVipValid() ? getResources().getDrawable(R.drawable.p_vip_rank_g) : getResources().getDrawable(R.drawable.p_vip_rank_s));
            rankDrawable.setBounds(0, 0, rankDrawable.getMinimumWidth(), rankDrawable.getMinimumHeight());
            userName.setCompoundDrawables(null, null, rankDrawable, null);
        } else if (user != null && !CommonUtils.isEmpty(user.vipSuperscript)) {
            ImageLoaderHelper.loadBitmap(getContext(), user.vipSuperscript, true, new AbstractImageLoader.EmptyImageLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    // A null bitmap leaves the current badge unchanged.
                    if (bitmap == null) {
                        return;
                    }
                    rankDrawable = new BitmapDrawable(bitmap);
                    rankDrawable.setBounds(0, 0, CommonUtils.dipToPx(getContext(), 20.0F), CommonUtils.dipToPx(getContext(), 20.0F));
                    userName.setCompoundDrawables(null, null, rankDrawable, null);
                }
            });
        } else {
            userName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * On the main platform safeTip is formatted into the logged-out tip; the secondary platform
     * shows a fixed string and ignores it. The avatar and the login button both lead to
     * onIconClick.
     */
    private void showLoggedOut(String safeTip) {
        notLoginLine.setVisibility(VISIBLE);
        loginLine.setVisibility(GONE);
        autoRenewText.setVisibility(GONE);
        if (PayPlatformUtils.isSecondaryPlatform()) {
            deadlineText.setText(getContext().getString(R.string.p_vip_userinfo_logouttrips_2));
        } else {
            deadlineText.setText(getContext().getString(R.string.p_vip_userinfo_logouttrips_default, safeTip));
        }
        deadlineText.setVisibility(VISIBLE);
        suspendButton.setVisibility(GONE);

        userIcon.setImageResource(R.drawable.p_vip_default_icon);
        userIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onIconClick();
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onIconClick();
            }
        });
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onRegisterClick();
            }
        });
    }

    /**
     * Status for a logged-in, unsuspended user without a VIP rank, who also gets the change
     * button.
     */
    private void showDeadline(String safeTip, VipUserInfo user) {
        autoRenewText.setVisibility(GONE);
        changeButton.setVisibility(VISIBLE);
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onChangeClick();
            }
        });
        String str;
        // The secondary platform chooses its text by isVipExpired and does not use safeTip.
        if (PayPlatformUtils.isSecondaryPlatform()) {
            str = getContext().getString((UserInfoHelper.isVipExpired() ? R.string.p_vip_userinfo_deadlline_2 : R.string.p_vip_userinfo_deadlline_3));
        } else if (hasVipRank(user)) {
            str = getContext().getString(R.string.p_vip_userinfo_deadlline_4, safeTip);
        } else {
            str = getContext().getString(R.string.p_vip_userinfo_deadline_safety_high_grade);
        }
        deadlineText.setText(str);
        deadlineText.setVisibility(VISIBLE);
    }

    /**
     * Loads the avatar URL from UserInfoHelper asynchronously and shows it as a round bitmap; with
     * no URL, or with a null bitmap, the avatar keeps its current image.
     */
    private void loadUserIcon() {
        if (!CommonUtils.isEmpty(UserInfoHelper.getUserIcon())) {
            ImageLoaderHelper.loadBitmap(VipUserView.this.getContext(), UserInfoHelper.getUserIcon(), true, new AbstractImageLoader.EmptyImageLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    if (bitmap == null) {
                        return;
                    }
                    Bitmap roundBitmap = CommonUtils.toRoundBitmap(bitmap);
                    userIcon.setImageBitmap(roundBitmap);
                }
            });
        }
    }

    /**
     * Reached from updateUserInfo only when hasVipRank is true, which on the main platform
     * requires a non-null user, so user.vipDeadline is read there without a null check. The
     * secondary platform takes the date from UserInfoHelper instead, and an empty main-platform
     * deadline hides the line.
     */
    private void showVipDeadline(VipUserInfo user) {
        if (PayPlatformUtils.isSecondaryPlatform()) {
            deadlineText.setText(getContext().getString(R.string.p_vip_pay_vip_deadline, UserInfoHelper.getVipDeadline()));
            deadlineText.setVisibility(VISIBLE);
        } else {
            if (CommonUtils.isEmpty(user.vipDeadline)) {
                deadlineText.setVisibility(GONE);
            } else {
                deadlineText.setText(getContext().getString(R.string.p_vip_pay_vip_deadline, user.vipDeadline));
                deadlineText.setVisibility(VISIBLE);
            }
        }
        // Rank holders get no change button, which undoes a showDeadline from an earlier update.
        changeButton.setVisibility(GONE);
    }

    /**
     * Caps the name at a third of the screen width, so on a 1080 px wide screen a long name is
     * limited to 360 px.
     */
    private void showUserName() {
        userName.setText(UserInfoHelper.getUserName());
        // MeasureSpec.UNSPECIFIED lets the name measure at its natural width before the cap is
        // applied.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        userName.measure(w, h);
        userName.setMaxWidth(CommonUtils.getScreenWidth(getContext()) / 3);
    }

    /**
     * On the main platform a null user or an isVipUser other than "true" in any letter case counts as
     * no rank; the secondary platform asks UserInfoHelper instead.
     */
    private boolean hasVipRank(VipUserInfo user) {
        if (PayPlatformUtils.isSecondaryPlatform()) {
            if (UserInfoHelper.isVipValid()) {
                return true;
            }
        } else if (user != null && "true".equalsIgnoreCase(user.isVipUser)) {
            return true;
        }
        return false;
    }

    /**
     * Hides the line when UserInfoHelper reports no login type; otherwise formats the type into
     * the platform's own string.
     */
    private void showLoginType() {
        String loginType = UserInfoHelper.getLoginType(getContext());
        if (!CommonUtils.isEmpty(loginType)) {
            loginTypeText.setVisibility(VISIBLE);
            if (PayPlatformUtils.isSecondaryPlatform()) {
                loginTypeText.setText(getContext().getString(R.string.p_vip_userinfo_logintype_2, loginType));
            } else {
                loginTypeText.setText(getContext().getString(R.string.p_vip_userinfo_logintype, loginType));
            }
        } else {
            loginTypeText.setVisibility(GONE);
        }
    }

    /**
     * Runs last in the logged-in path because showSuspended and showDeadline hide autoRenewText.
     * The link appears only on the secondary platform when autoRenew equals "true" ignoring case,
     * so "TRUE" counts but "1" does not.
     */
    private void showAutoRenew(VipUserInfo user) {
        boolean isAutoRenew = (user != null && "true".equalsIgnoreCase(user.autoRenew));
        if (PayPlatformUtils.isSecondaryPlatform() && isAutoRenew) {
            autoRenewText.setVisibility(VISIBLE);
            autoRenewText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onAutoRenewClick();
                }
            });
        } else {
            autoRenewText.setVisibility(GONE);
        }
    }

    /**
     * Shows the suspension tip with two colored spans, plus an underlined suspend link that
     * reports onSuspendClick.
     */
    private void showSuspended() {
        autoRenewText.setVisibility(GONE);
        String suspendTip = getContext().getString(R.string.p_vip_userinfo_deadline_safety_middle_grade);
        SpannableStringBuilder spannable = new SpannableStringBuilder(suspendTip);
        // The last seven characters are highlighted in red.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p_color_999999)), 0, suspendTip.length() - 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p_color_ff3333)), suspendTip.length() - 7, suspendTip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        deadlineText.setText(spannable);
        deadlineText.setVisibility(VISIBLE);
        suspendButton.setText(getContext().getString(R.string.p_vip_userinfo_deadline_safety_suspend));
        suspendButton.setVisibility(VISIBLE);
        // setFlags replaces every paint flag with the underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        suspendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        suspendButton.getPaint().setAntiAlias(true);
        suspendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSuspendClick();
            }
        });
    }

    /**
     * Logged-in users get the avatar, name, login type and badge, then one status: suspension wins
     * over rank, rank holders see their deadline, and others get showDeadline. safeTip is
     * formatted only into main-platform strings, and logged-out users get showLoggedOut instead.
     */
    public void updateUserInfo(VipUserInfo user, String safeTip) {
        if (UserInfoHelper.isLogin()) {
            notLoginLine.setVisibility(GONE);
            loginLine.setVisibility(VISIBLE);
            loadUserIcon();
            showUserName();
            showLoginType();
            applyRankIcon(user);
            if (UserInfoHelper.isSuspended()) {
                showSuspended();
            } else {
                // Hides a suspend link left over from an earlier suspended state.
                suspendButton.setVisibility(GONE);
                if (hasVipRank(user)) {
                    showVipDeadline(user);
                } else {
                    showDeadline(safeTip, user);
                }
            }
            showAutoRenew(user);
        } else {
            showLoggedOut(safeTip);
        }
    }


    public void setOnUserViewCallback(UserViewCallback cb) {
        this.callback = cb;
    }

    /**
     * Click hooks for the buttons this view wires; in the logged-out state onIconClick serves both
     * the avatar and the login button.
     */
    public interface UserViewCallback {
        void onChangeClick();

        void onRegisterClick();

        void onSuspendClick();

        void onIconClick();

        void onAutoRenewClick();
    }
}
