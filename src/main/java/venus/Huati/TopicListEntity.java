/*
 * One page of topics in ugcTopic, with hasMore flagging further pages.
 */
package venus.Huati;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class TopicListEntity {
    public boolean hasMore;
    public List<HuatiInfoBean> ugcTopic;
}
