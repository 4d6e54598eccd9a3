/*
 * Response wrapper whose BaseDataBean payload is a TopicListEntity.
 */
package venus.Huati;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class TopicListBean extends BaseDataBean<TopicListEntity> {
}
