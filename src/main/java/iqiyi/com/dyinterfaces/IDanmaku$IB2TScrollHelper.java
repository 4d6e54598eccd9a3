/*
 * Contract for a helper that takes danmu items, singly with a delay in milliseconds or as a list,
 * and can be cleared, released and given a line count.
 */
package iqiyi.com.dyinterfaces;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public interface IDanmaku$IB2TScrollHelper {
  void addDanmuList(List<IDanmaku$IDanmu> danmuList);

  void addDanmaku(IDanmaku$IDanmu danmu, long delayInMs);

  void clear();

  void release();

  void setLines(int lines);

  void setStopWhenFadeOut();
}
