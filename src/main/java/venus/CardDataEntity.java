/*
 * Extends BaseEntity with one FeedJSONObject field named data.
 */
package venus;

public class CardDataEntity extends BaseEntity {
    //实际数据
    public FeedJSONObject data;
}
