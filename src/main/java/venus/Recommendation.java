package venus;

import java.io.Serializable;

/**
 * Title: Recommendation
 * <p>
 * Description: 推荐给用户的UP主和有效号列表
 * <p/>
 */
public class Recommendation implements Serializable{
    /**
     * Holds only this flag; no list is parsed into this class.
     */
    public  boolean hasMoreData;
}
