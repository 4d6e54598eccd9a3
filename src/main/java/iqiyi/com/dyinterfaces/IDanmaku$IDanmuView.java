/*
 * Contract for a danmu view that exposes standard ViewGroup layout params and accepts one
 * IDanmaku$IDanmuView$IPauseCallback.
 */
package iqiyi.com.dyinterfaces;

import android.support.annotation.Keep;
import android.view.ViewGroup;

@Keep
public interface IDanmaku$IDanmuView {
  void setLayoutParams(ViewGroup.LayoutParams params);
  ViewGroup.LayoutParams getLayoutParams();
  void setCommenCallback(IDanmaku$IDanmuView$IPauseCallback callback);
}
