/*
 * Serializable holder of string fields for an ad entry plus one int, isEmptyOrder; @Keep stops
 * code shrinking from removing or renaming the public fields that reflection-based mapping fills.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ADDataBean implements Serializable{

	public String title;

    public String url;

    public String timeSlice;

    public String appName;

    public String adZoneID;

    public String adResponse;

    public String adResponseKey;

    public String buttonTitle;

    public String account;

    public String appIcon;

    public String portrait;

    public String detailPage;

    public int isEmptyOrder;

    public String needAdBadge;

    public String firstUrl;

    public String secondUrl;

    public String thirdUrl;
}
