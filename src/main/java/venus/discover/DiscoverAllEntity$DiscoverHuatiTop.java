/*
 * Header of a topic card, exposed through IHuatiInfoBean by mapping topicId, title and desc to the
 * id, title and description getters.
 */
package venus.discover;

import android.support.annotation.Keep;

import venus.Huati.IHuatiInfoBean;

@Keep
public class DiscoverAllEntity$DiscoverHuatiTop implements IHuatiInfoBean {
    public boolean hasTypical;
    public long topicId;
    public String desc;
    public String title;
    public int total;

    @Override
    public long _getId() {
        return topicId;
    }

    @Override
    public String _getTitle() {
        return title;
    }

    @Override
    public String _getDescription() {
        return desc;
    }

    /**
     * The ping-back flag is not stored: this setter does nothing and the getter below always
     * returns false.
     */
    @Override
    public void _setSendBlockPingBack(boolean sendBlockPingBack) {
    }

    @Override
    public boolean _getSendBlockPingBack() {
        return false;
    }

    /**
     * Always null here.
     */
    @Override
    public String _getBajieTopicId() {
        return null;
    }

}
