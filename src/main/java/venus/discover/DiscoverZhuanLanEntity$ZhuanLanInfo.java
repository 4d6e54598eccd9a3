/*
 * Column header: id, title, subtitle, topic strings, more-info text, promote reason, order and a
 * show start time kept as a long.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverZhuanLanEntity$ZhuanLanInfo implements Serializable {
    public long showStartTime;
    public String id;
    public String subTitle;
    public String columnTopic;
    public String title;
    public String moreInfoContent;
    public String topic;
    public String promoteReason;
    public int order;
}
