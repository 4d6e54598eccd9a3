/*
 * Empty marker type with no fields or methods.
 */
package com.iqiyi.jsbridgecore.model;

import android.support.annotation.Keep;

@Keep
public class DataResponse {
}
