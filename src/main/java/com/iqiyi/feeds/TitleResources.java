/*
 * Five fixed lowercase string constants; nothing else is held or computed here.
 */
package com.iqiyi.feeds;

/**
 * The names of the app's on-demand modules (splits).
 */
public final class TitleResources {
    public static final String aiAppsTitle = "aiapps";
    public static final String bdlocTitle = "bdloc";
    public static final String compkgTitle = "compkg";
    public static final String debugBackdoorTitle = "debugbackdoor";
    public static final String walletTitle = "wallet";

    /**
     * Private, so no instance is ever made.
     */
    private TitleResources() {
    }
}
