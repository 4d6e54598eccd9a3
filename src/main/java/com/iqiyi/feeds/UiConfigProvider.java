/*
 * Supplies the passport UI with feature switches, colours and icons. Four switches read
 * DeviceSwitches on every call. hasSession reads PassportFacade.isLoggedIn, and
 * isOperatorLoginOpen depends on the operator key of the config PassportFacade holds. Every other
 * switch is fixed. Colours are hex strings, taken either from Constants or written literally.
 * Several level and alias getters reuse the same Constants value, so editing one constant changes
 * all of those getters together.
 */
package com.iqiyi.feeds;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;

/**
 * UiHelper的实现
 */

public class UiConfigProvider implements UiConfig {

    /**
     * Read from DeviceSwitches on each call and not cached here, so a switch change shows up on
     * the next query.
     */
    @Override
    public boolean isMasterDeviceOpen() {
        return DeviceSwitches.isMasterDeviceOpen();
    }

    @Override
    public boolean isAccountProtectOpen() {
        return DeviceSwitches.isAccountProtectOpen();
    }

    @Override
    public boolean isEditPhoneOpen() {
        return DeviceSwitches.isEditPhoneOpen();
    }

    @Override
    public boolean showCloseApp() {
        return true;
    }

    @Override
    public boolean showModifyNickname() {
        return true;
    }

    @Override
    public boolean isAppealSysOpen() {
        return DeviceSwitches.isAppealSysOpen();
    }

    @Override
    public boolean showNightMode() {
        return true;
    }

    @Override
    public boolean showPlayRecord() {
        return true;
    }

    @Override
    public boolean supportCountdown() {
        return false;
    }

    @Override
    public boolean supportWithdraw() {
        return false;
    }

    @Override
    public boolean showPointsShortage() {
        return true;
    }

    @Override
    public boolean showAccountProtect() {
        return true;
    }

    @Override
    public boolean showSecurityCenter() {
        return true;
    }

    @Override
    public boolean showContactService() {
        return true;
    }

    @Override
    public boolean showTeenMode() {
        return true;
    }

    @Override
    public boolean showTeenModePassword() {
        return true;
    }

    @Override
    public boolean isQiSvcEnabled() {
        return false;
    }

    @Override
    public String getThemeColor() {
        return Constants.THEME_COLOR;
    }

    @Override
    public String getThemePressedColor() {
        return Constants.THEME_PRESSED_COLOR;
    }

    @Override
    public String getTitleBarColor() {
        return Constants.TITLE_BAR_COLOR;
    }

    @Override
    public String getTitleTextColor() {
        return Constants.TITLE_TEXT_COLOR;
    }

    @Override
    public String getTextColor() {
        return Constants.TEXT_COLOR;
    }

    @Override
    public String getDarkTextColor() {
        return "#222222";
    }

    @Override
    public String getSubTextColor() {
        return Constants.SUB_TEXT_COLOR;
    }

    @Override
    public String getHintTextColor() {
        return Constants.HINT_TEXT_COLOR;
    }

    @Override
    public String getDividerColor() {
        return Constants.DIVIDER_COLOR;
    }

    @Override
    public String getButtonColor() {
        return Constants.BUTTON_COLOR;
    }

    @Override
    public String getButtonDisabledColor() {
        return Constants.BUTTON_DISABLED_COLOR;
    }

    @Override
    public String getButtonTextColor() {
        return "#ffffff";
    }

    @Override
    public String getBackgroundColor() {
        return "#ffffff";
    }

    @Override
    public Drawable getAppIcon() {
        // Needs QyContext.appContext to be set before the SDK asks for the icon.
        return ContextCompat.getDrawable(QyContext.appContext, com.iqiyi.feeds.passport.R.drawable.m_app_icon);
    }

    @Override
    public int getThemeMode() {
        return 0;
    }
    @Override
    public boolean canSkipSetPwd() {
        return true;
    }

    @Override
    public boolean hasSession() {
        // Login state is read live from PassportFacade each time, with no local copy.
        return PassportFacade.isLoggedIn();
    }

    @Override
    public boolean isLoginSwitchOn() {
        return true;
    }

    @Override
    public boolean isOperatorLoginOpen() {
        // True only for a non-empty operator key; TextUtils.isEmpty counts null as empty. With
        // DeviceInfoProvider as the config, getOperatorKey returns "" and this is false.
        return !TextUtils.isEmpty(PassportFacade.getPassportConfig().getOperatorKey());
    }

    @Override
    public boolean isHelpEnabled() {
        return true;
    }

    @Override
    public boolean isFeedbackEnabled() {
        return true;
    }

    @Override
    public boolean isEditInfoAfterRegisterEnabled() {
        return true;
    }

    @Override
    public boolean isAvatarEnabled() {
        return true;
    }

    @Override
    public boolean isBirthdayEnabled() {
        return true;
    }

    @Override
    public boolean isGenderEnabled() {
        return true;
    }

    @Override
    public boolean isNicknameEnabled() {
        return true;
    }

    @Override
    public boolean isSignEnabled() {
        return true;
    }

    @Override
    public boolean isEmailSupported() {
        return true;
    }

    @Override
    public boolean isForgetPwdEnabled() {
        return true;
    }

    @Override
    public boolean isLoginExitVisible() {
        return true;
    }

    @Override
    public boolean isOnlineServiceEnabled() {
        // Follows showContactService, so both flags change together.
        return showContactService();
    }

    @Override
    public boolean isSnsEnabled() {
        return true;
    }

    @Override
    public boolean isSocialEnabled() {
        return true;
    }

    @Override
    public boolean isThirdPartyEnabled() {
        return true;
    }

    @Override
    public String getTextColorLevel1() {
        // Levels 1 to 3 reuse TEXT_COLOR, SUB_TEXT_COLOR and HINT_TEXT_COLOR, matching
        // getTextColor, getSubTextColor and getHintTextColor exactly. Levels 4 to 6 are fixed
        // values.
        return Constants.TEXT_COLOR;
    }

    @Override
    public String getTextColorLevel2() {
        return Constants.SUB_TEXT_COLOR;
    }

    @Override
    public String getTextColorLevel3() {
        return Constants.HINT_TEXT_COLOR;
    }

    @Override
    public String getTextColorLevel4() {
        return "#bbbbbb";
    }

    @Override
    public String getTextColorLevel5() {
        return "#dddddd";
    }

    @Override
    public String getTextColorLevel6() {
        return "#ffffff";
    }

    @Override
    public String getDividerColorLevel1() {
        // Level 1 is the same constant as getDividerColor. Levels 2 and 3 are fixed hex values.
        return Constants.DIVIDER_COLOR;
    }

    @Override
    public String getDividerColorLevel2() {
        return "#f0f0f0";
    }

    @Override
    public String getDividerColorLevel3() {
        return "#f7f7f7";
    }

    @Override
    public String getDarkBackgroundColor() {
        return "#f5f5f5";
    }

    @Override
    public String getGreenTextColor() {
        return Constants.THEME_COLOR;
    }

    @Override
    public String getWhiteTextColor() {
        return "#ffffff";
    }

    @Override
    public String getLinkColor() {
        return "#4e78bc";
    }

    @Override
    public String getCustomTopBarBgColor() {
        return Constants.TITLE_BAR_COLOR;
    }

    @Override
    public int getThemeOverrideColor() {
        return 0;
    }

    @Override
    public Drawable getLogoDrawable() {
        // Both logo getters go through getAppIcon. They show the same icon and share its need for
        // QyContext.appContext.
        return getAppIcon();
    }

    @Override
    public Drawable getLoginLogo() {
        return getAppIcon();
    }
}
