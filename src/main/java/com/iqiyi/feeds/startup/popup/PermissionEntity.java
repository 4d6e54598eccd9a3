/*
 * Holds a group of permission names and compares it with another array as an unordered set.
 */
package com.iqiyi.feeds.startup.popup;

import android.support.annotation.Keep;

import java.util.Arrays;
import java.util.HashSet;

@Keep
public class PermissionEntity {
  public String[] permissions;

  public PermissionEntity(String... permissions) {
    this.permissions = permissions;
  }

  /**
   * Returns false when either side is null or empty, and true only for equal lengths with the same
   * distinct names in any order. Because duplicates collapse, {a, a, b} matches {a, b, b}.
   */
  public static boolean isPermissionsEqual(PermissionEntity entity, String[] permissions) {
    if (entity == null || entity.permissions == null || entity.permissions.length <= 0
        || permissions == null || permissions.length <= 0) {
      return false;
    }
    if (entity.permissions.length != permissions.length) {
      return false;
    }
    HashSet<String> setA = new HashSet<>(Arrays.asList(entity.permissions));
    HashSet<String> setB = new HashSet<>(Arrays.asList(permissions));
    return setA.equals(setB);
  }
}
