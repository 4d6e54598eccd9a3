package venus.search;

import android.support.annotation.Keep;

import venus.BaseDataBean;

/**
 * Response bean of the search page's hot lists.
 */
@Keep
public class SearchMiddleDataBean extends BaseDataBean<SearchMiddleDataEntity> {
}
