/*
 * Single-method callback handed to a danmu view through setCommenCallback.
 */
package iqiyi.com.dyinterfaces;

import android.support.annotation.Keep;

@Keep
  public interface IDanmaku$IDanmuView$IPauseCallback {
    void callback();
  }
