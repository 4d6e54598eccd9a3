/*
 * Lists only getters, with no setters or default bodies, so every implementer answers all of them
 * and the interface itself holds no state or call order. Feature switches return booleans, colours
 * return Strings, the theme mode and override colour return ints, and the icon and logos return
 * Drawables.
 */
package com.iqiyi.feeds;

import android.graphics.drawable.Drawable;

/**
 * How the account pages look and which of their features are on: theme and text colours, the
 * logo, and the switches for help, feedback, profile editing and the login ways.
 */
public interface UiConfig {
    /**
     * Each boolean up to isQiSvcEnabled, and again from canSkipSetPwd, is an independent switch;
     * none is derived from another here.
     */
    boolean isMasterDeviceOpen();

    boolean isAccountProtectOpen();

    boolean isEditPhoneOpen();

    boolean showCloseApp();

    boolean showModifyNickname();

    boolean isAppealSysOpen();

    boolean showNightMode();

    boolean showPlayRecord();

    boolean supportCountdown();

    boolean supportWithdraw();

    boolean showPointsShortage();

    boolean showAccountProtect();

    boolean showSecurityCenter();

    boolean showContactService();

    boolean showTeenMode();

    boolean showTeenModePassword();

    boolean isQiSvcEnabled();

    /**
     * Colour Strings carry no format rule in this interface; their form is whatever the callers
     * parse.
     */
    String getThemeColor();

    String getThemePressedColor();

    String getTitleBarColor();

    String getTitleTextColor();

    String getTextColor();

    String getDarkTextColor();

    String getSubTextColor();

    String getHintTextColor();

    String getDividerColor();

    String getButtonColor();

    String getButtonDisabledColor();

    String getButtonTextColor();

    String getBackgroundColor();

    Drawable getAppIcon();

    int getThemeMode();

    boolean canSkipSetPwd();

    boolean hasSession();

    boolean isLoginSwitchOn();

    boolean isOperatorLoginOpen();

    boolean isHelpEnabled();

    boolean isFeedbackEnabled();

    boolean isEditInfoAfterRegisterEnabled();

    boolean isAvatarEnabled();

    boolean isBirthdayEnabled();

    boolean isGenderEnabled();

    boolean isNicknameEnabled();

    boolean isSignEnabled();

    boolean isEmailSupported();

    boolean isForgetPwdEnabled();

    boolean isLoginExitVisible();

    boolean isOnlineServiceEnabled();

    boolean isSnsEnabled();

    boolean isSocialEnabled();

    boolean isThirdPartyEnabled();

    /**
     * The numbered text and divider levels stand beside the single getTextColor and
     * getDividerColor; nothing here relates one to the other.
     */
    String getTextColorLevel1();

    String getTextColorLevel2();

    String getTextColorLevel3();

    String getTextColorLevel4();

    String getTextColorLevel5();

    String getTextColorLevel6();

    String getDividerColorLevel1();

    String getDividerColorLevel2();

    String getDividerColorLevel3();

    String getDarkBackgroundColor();

    String getGreenTextColor();

    String getWhiteTextColor();

    String getLinkColor();

    String getCustomTopBarBgColor();

    /**
     * An int, unlike the String colours, so it needs no parsing by callers.
     */
    int getThemeOverrideColor();

    Drawable getLogoDrawable();

    Drawable getLoginLogo();
}
