/*
 * Serializable holder of two counts alongside a Followable list and a list of fastjson JSONObject
 * values.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class FollowTopDataEntity implements Serializable{
	public int wemediaCount;
	public int starCount;
	public ArrayList<Followable> mFollowList;
	public ArrayList<JSONObject> list;
}
