/*
 * Gives FileProvider its own subclass with no added behaviour and exposes an authority suffix
 * constant.
 */
package com.iqiyi.feeds.upgrade;

import android.support.v4.content.FileProvider;

public class UpgradeProvider extends FileProvider {
    public static final String AUTH_POSTFIX = ".upgrade.fileprovider";

    public UpgradeProvider() {
    }
}
