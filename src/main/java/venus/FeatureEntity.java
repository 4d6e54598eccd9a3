/*
 * Serializable holder of one UGCEntity; toString prints it under the label ugcEntity.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class FeatureEntity implements Serializable {
  // used to parse json
  public UGCEntity ugc;

  @Override public String toString() {
    return "FeatureEntity{" + " ugcEntity=" + ugc + "}";
  }
}
