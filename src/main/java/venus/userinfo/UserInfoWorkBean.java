/*
 * Serializable holder that pairs a list of FeedsInfo items and a lastRecordTime value with one
 * DataBean in ugcHangInAir.
 */
package venus.userinfo;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.FeedsInfo;

@Keep public class UserInfoWorkBean implements Serializable {

    public List<FeedsInfo> feeds;
    public long lastRecordTime;

    public DataBean ugcHangInAir;

}
