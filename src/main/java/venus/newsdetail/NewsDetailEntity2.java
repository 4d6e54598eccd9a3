/*
 * Typed BaseDataBean with FeedJSONObject data, declared separately from NewsDetailEntity.
 */
package venus.newsdetail;

import android.support.annotation.Keep;

import venus.BaseDataBean;
import venus.FeedJSONObject;

@Keep
public class NewsDetailEntity2 extends BaseDataBean<FeedJSONObject> {
}
