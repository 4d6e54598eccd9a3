/*
 * Serializable, @Keep episode record in which every field, ids, times, lengths and pay or VIP
 * markers included, is kept as a String rather than a number or boolean, so callers parse values
 * themselves.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Episodes implements Serializable {
	public String is_pay;
	public String is_vip;
	public String itemHImage;
	public String itemLink;
	public String itemTitle;
	public String publishTime;
	/**
	 * 视频ID
	 */
	public String qipu_id;
	public String timeLength;
	public String albumId;
    public String itemNumber;
	public String displayTitle;
	public String initialIssueTime;



}
