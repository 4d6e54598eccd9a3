/*
 * Contract for one danmu item: a long id, a type kept both as a String and as an int, text
 * content, avatar id and URL, and a user id.
 */
package iqiyi.com.dyinterfaces;

import android.support.annotation.Keep;

@Keep
public interface IDanmaku$IDanmu {
  /**
   * Two int constants, 0 and 1, declared on the interface.
   */
  int TYPE_DEFAULT = 0;
  int TYPE_PIN = 1;

  void setId(long id);

  long getId();

  void setType(String str);

  String getType();

  void setIntType(int type);

  int getIntType();

  void setContent(String s);

  String getContent();

  void setAvatarId(int avatarId);

  int getAvatarId();

  void setAvatarUrl(String url);

  String getAvatarUrl();

  void setUserId(int userId);

  int getUserId();
}
