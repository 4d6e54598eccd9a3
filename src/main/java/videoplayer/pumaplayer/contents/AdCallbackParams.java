/*
 * A plain holder of ad callback parameters, filled field by field, with no constructor.
 */
package videoplayer.pumaplayer.contents;

import android.support.annotation.Keep;

/**
 * 贴片广告回调给puma的参数
 */
@Keep
public class AdCallbackParams {
	// 是否展示广告控制参数，0为不显示，1为显示
	public int show;
	// 广告位类型type
	public int slot_type;
	// p序
	public int mid_ad_time;
	/**
	 * Named values for show; static but not final, so they can be reassigned.
	 */
	public static int show_type_hide_ad = 0;
	public static int show_type_show_ad = 1;
}
