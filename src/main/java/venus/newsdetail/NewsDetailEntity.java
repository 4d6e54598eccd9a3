/*
 * Typed BaseDataBean whose data type parameter is FeedJSONObject; adds no members.
 */
package venus.newsdetail;

import android.support.annotation.Keep;

import venus.BaseDataBean;
import venus.FeedJSONObject;

@Keep
public class NewsDetailEntity extends BaseDataBean<FeedJSONObject> {
}
