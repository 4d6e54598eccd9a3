/*
 * Binds BaseDataBean's type parameter to SearchVideoResultEntity and adds no members of its own.
 */
package venus.search;

import venus.BaseDataBean;

public class SearchVideoResultBean extends BaseDataBean<SearchVideoResultEntity> {
}
