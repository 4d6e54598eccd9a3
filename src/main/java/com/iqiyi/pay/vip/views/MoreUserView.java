/*
 * Shows a VIP page header in one of two states: a logged-out panel with login and register
 * buttons, or a logged-in panel with the avatar, user name, login type, a VIP-count hint and a row
 * of badge icons. The constructors inflate nothing, so initViews must run before updateView,
 * because updateView and its helpers use the public widget fields that initViews fills. updateView
 * reads the login state from UserInfoHelper and switches between the two panels. All button taps
 * go to the MoreUserCallback set through setOnMoreUserCallback, and the listeners read that field
 * only when a tap happens.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.pay.vip.models.MoreVipData;

import java.util.List;

import org.velreren.android.video.pay.R;

public class MoreUserView extends RelativeLayout {

    private View contentView;
    private MoreUserCallback callback;

    public ImageView userIcon;
    public RelativeLayout unLoginPanel;
    public TextView loginButton;
    public TextView registerButton;
    public TextView hintText;
    public RelativeLayout loginPanel;
    public TextView userName;
    public TextView loginType;
    public TextView changeButton;
    public TextView hintText2;
    public LinearLayout levelPanel;

    public MoreUserView(Context context) {
        super(context);
    }

    public MoreUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MoreUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When logged in, the avatar URL is loaded asynchronously, turned into a round bitmap and
     * shown. If the URL is empty, the method returns and the current image stays. When logged out,
     * the bitmap is cleared and the default icon is shown as the background instead.
     */
    private void loadUserIcon(boolean isLogin) {
        if (isLogin) {
            if (CommonUtils.isEmpty(UserInfoHelper.getUserIcon()))
                return;
            ImageLoaderHelper.loadImage(getContext(), UserInfoHelper.getUserIcon(),
                    true, new AbstractImageLoader.EmptyImageLoadListener() {

                        @Override
                        public void onSuccess(Bitmap bitmap, String url) {
                            if (bitmap == null) return;
                            Bitmap newBitmap = CommonUtils.toRoundBitmap(bitmap);
                            userIcon.setImageBitmap(newBitmap);
                            // Clears the background drawable so the default icon from the
                            // logged-out state does not stay behind the loaded avatar.
                            userIcon.setBackgroundResource(0);
                        }
                    });
        } else {
            userIcon.setImageBitmap(null);
            userIcon.setBackgroundResource(R.drawable.p_vip_default_icon);
        }
    }

    /**
     * Only the logged-out branch of updateView calls this. The handlers look up callback when
     * clicked, so the callback may be set after binding.
     */
    private void bindClickListeners() {
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLoginClick();
            }
        });
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRegisterClick();
            }
        });
    }

    /**
     * The hint follows a fixed order. A safety-middle-grade user gets the deadline hint and no
     * change button, even with a non-zero count. An empty or "0" count shows the no-VIP hint with
     * a change-account button. Any other count is put into p_pay_myviplist, so "3" gives that
     * string with 3, and the button is hidden.
     */
    private void fillUserInfo(String allTypeCounts, List<MoreVipData.SuperScripts> superList) {
        userName.setText(UserInfoHelper.getUserName());
        String loginTypeStr = UserInfoHelper.getLoginType(getContext());
        loginType.setText(getContext().getString(R.string.p_vip_userinfo_logintype, loginTypeStr));
        if (UserInfoHelper.isSafetyMiddleGrade()) {
            hintText2.setText(getContext().getString(R.string.p_vip_userinfo_deadline_safety_middle_grade));
            changeButton.setVisibility(View.GONE);
        } else if (CommonUtils.isEmpty(allTypeCounts) || "0".equalsIgnoreCase(allTypeCounts)) {
            hintText2.setText(getContext().getString(R.string.p_vip_userinfo_logouttrips_4));
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChangeClick();
                }
            });
        } else {
            hintText2.setText(getContext()
                    .getString(R.string.p_pay_myviplist, allTypeCounts));
            changeButton.setVisibility(View.GONE);
        }

        if (superList != null && superList.size() > 0) {
            levelPanel.setVisibility(VISIBLE);
            // Cleared first because updateView can run again on the same view, which would
            // otherwise add the badges twice.
            levelPanel.removeAllViews();
            // Each badge adds two children: a 20dp square image, then a 3dp spacer. Three badges
            // give six children, with one spacer after the last icon.
            for (int i = 0; i < superList.size(); i++) {
                ImageView img = new ImageView(getContext());
                img.setMaxWidth(CommonUtils.dip2px(getContext(), 20f));
                img.setMinimumWidth(CommonUtils.dip2px(getContext(), 20f));
                img.setMaxHeight(CommonUtils.dip2px(getContext(), 20f));
                img.setMinimumHeight(CommonUtils.dip2px(getContext(), 20f));
                img.setLayoutParams(new LayoutParams(CommonUtils.dip2px(getContext(), 20f),
                        CommonUtils.dip2px(getContext(), 20f)));
                // The icon URL is stored as the image's tag, and loadImageFromTag then loads the
                // image for that view.
                img.setTag(superList.get(i).icon);
                ImageLoaderHelper.loadImageFromTag(img);
                levelPanel.addView(img);
                LayoutParams params = new LayoutParams(
                        CommonUtils.dip2px(getContext(), 3f),
                        CommonUtils.dip2px(getContext(), 20f));
                View span = new View(getContext());
                span.setLayoutParams(params);
                levelPanel.addView(span);
            }
        } else
            levelPanel.setVisibility(GONE);
    }

    public void initViews() {

        // With this view passed as the root, inflate adds the layout to this view and returns it,
        // so contentView is this view.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_more_user, this);
        userIcon = (ImageView) contentView.findViewById(R.id.cardUserIcon);
        unLoginPanel = (RelativeLayout) contentView.findViewById(R.id.cardUnLoginPannel);
        loginButton = (TextView) contentView.findViewById(R.id.cardLoginButton);
        registerButton = (TextView) contentView.findViewById(R.id.cardRegisterButton);
        hintText = (TextView) contentView.findViewById(R.id.cardHint);
        loginPanel = (RelativeLayout) contentView.findViewById(R.id.cardLoginPannel);
        userName = (TextView) contentView.findViewById(R.id.cardUserName);
        loginType = (TextView) contentView.findViewById(R.id.cardLoginType);
        changeButton = (TextView) contentView.findViewById(R.id.cardChangeButton);
        hintText2 = (TextView) contentView.findViewById(R.id.cardHint2);
        levelPanel = (LinearLayout) contentView.findViewById(R.id.cardLevelPannel);
    }

    /**
     * The list and count are only used when logged in. In the logged-out state the arguments are
     * ignored and only the click listeners are bound.
     */
    public void updateView(String allTypeCounts, List<MoreVipData.SuperScripts> superList) {
        if (UserInfoHelper.isLogin()) {
            unLoginPanel.setVisibility(GONE);
            loginPanel.setVisibility(VISIBLE);
            loadUserIcon(true);
            fillUserInfo(allTypeCounts, superList);
        } else {
            unLoginPanel.setVisibility(VISIBLE);
            loginPanel.setVisibility(GONE);
            loadUserIcon(false);
            bindClickListeners();
        }
    }

    public void setOnMoreUserCallback(MoreUserCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the header's taps. Login and register come from the logged-out panel, and change
     * comes from the logged-in panel's change button.
     */
    public interface MoreUserCallback {
        void onLoginClick();

        void onRegisterClick();

        void onChangeClick();
    }
}
