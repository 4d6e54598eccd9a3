/*
 * Exposes GphonePassportClient under this package with no added members; @Keep preserves it from
 * shrinking.
 */
package org.velreren.android.passport;

import android.support.annotation.Keep;

import com.iqiyi.feeds.GphonePassportClient;

@Keep
public class GphoneClient extends GphonePassportClient {
}
