/*
 * Accessor contract for topic info: title, description, two ids and a settable block-pingback
 * flag.
 */
package venus.Huati;

import android.support.annotation.Keep;

@Keep
public interface IHuatiInfoBean {
    String _getBajieTopicId();

    String _getDescription();

    long _getId();

    boolean _getSendBlockPingBack();

    String _getTitle();

    void _setSendBlockPingBack(boolean blockPingBack);
}
