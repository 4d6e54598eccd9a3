/*
 * One feed response's card list plus its global data as raw JSON.
 */
package venus;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FeedsEntity extends BaseEntity {

    public List<CardEntity> cards;
    public JSONObject globalData;

}
