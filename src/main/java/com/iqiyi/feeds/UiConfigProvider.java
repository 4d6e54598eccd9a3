package com.iqiyi.feeds;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * UiHelper的实现
 */

public class UiConfigProvider implements UiConfig {

    /**
     * Flags backed by DeviceSwitches are read on every call. Every other flag in this class is a
     * fixed answer that ignores device or account state.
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

    /**
     * Countdown and withdraw are fixed off, while the show* entries are fixed on.
     */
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

    /**
     * Colors are "#rrggbb" strings. Most come from Constants, but dark text, button text and
     * background are fixed here, so changing Constants does not affect those three.
     */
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
        // Needs BackPopConditions.appContext to be set before the SDK asks for the icon.
        return ContextCompat.getDrawable(BackPopConditions.appContext, com.iqiyi.feeds.passport.R.drawable.m_app_icon);
    }

    @Override
    public int getThemeMode() {
        // Always 0, whatever the system theme.
        return 0;
    }
}
