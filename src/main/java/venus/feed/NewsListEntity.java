package venus.feed;

import android.support.annotation.Keep;

import venus.BaseDataBean;
import venus.NewsListData;

/** A page of a feed list, as the older feed API answers it. */
@Keep
public class NewsListEntity extends BaseDataBean<NewsListData> {
}
