/*
 * Has no fields or methods; @Keep protects the name from shrinking tools.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

@Keep
public class MillionareRespond {
}
